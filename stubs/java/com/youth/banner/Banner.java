/*
 * Stand-in for the Banner library, written for this project from the app's own caller
 * (HomePageFragment). A FrameLayout that shows a rotating picture strip: one ImageView per image
 * in a ViewPager (each filled by the caller's OnLoadImageListener), a row of small dots at the
 * bottom marking the current picture, and a Handler loop that moves to the next picture every
 * delay ms (wrapping to the first). The loop starts in setImages, stops when the view is
 * detached and starts again when it is attached again.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    public interface OnLoadImageListener {
        void OnLoadImage(ImageView imageView, Object o);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<ImageView> pages = new ArrayList<>();

    // Kept as the caller set them; the dot row always sits at the bottom centre.
    private int bannerStyle;
    private int indicatorGravity;
    private int delayTime = 3000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            }
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });

        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
    }

    public void setBannerStyle(int style) {
        bannerStyle = style;
    }

    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
    }

    public void setDelayTime(int ms) {
        delayTime = ms > 0 ? ms : 3000;
    }

    /** Builds one page per image (each loaded through the listener) and starts the rotation. */
    public void setImages(Object[] images, OnLoadImageListener listener) {
        pages.clear();
        dots.removeAllViews();
        if (images != null) {
            for (Object image : images) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (listener != null) {
                    listener.OnLoadImage(imageView, image);
                }
                pages.add(imageView);

                View dot = new View(getContext());
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dlp.leftMargin = dp(3);
                dlp.rightMargin = dp(3);
                dots.addView(dot, dlp);
            }
        }
        pager.setAdapter(new ImageAdapter());
        pager.setCurrentItem(0, false);
        updateDots(0);
        startLoop();
    }

    /** Index of the picture shown now. */
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Number of pictures given to setImages. */
    public int getImageCount() {
        return pages.size();
    }

    private void startLoop() {
        handler.removeCallbacks(next);
        if (pages.size() > 1) {
            handler.postDelayed(next, delayTime);
        }
    }

    private void updateDots(int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? Color.WHITE : 0x88888888);
            dots.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = pages.get(position);
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
