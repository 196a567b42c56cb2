package com.example.suoang.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.suoang.community.R;
import com.example.suoang.community.until.picUntil.GlideUtil;

import java.util.ArrayList;

/**
 * One page per image address for the full-screen image viewer. A tap on any image goes to the
 * listener set with setmImageOnClickListener. A null list shows no pages.
 */
public class PageAdapter extends PagerAdapter {
    private Context               mContext;
    private ArrayList<String>     mUrls;
    private View.OnClickListener  mImageOnClickListener;

    public PageAdapter(Context context, ArrayList<String> urls) {
        this.mContext = context;
        this.mUrls = urls;
    }

    /**
     * Must be set before the pager builds its pages: pages already made keep the listener they
     * got.
     */
    public void setmImageOnClickListener(View.OnClickListener listener) {
        this.mImageOnClickListener = listener;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.item_page_image, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.page_image);
        GlideUtil.showAngleImageOfFitCenter(mContext, mUrls.get(position), imageView);
        imageView.setOnClickListener(mImageOnClickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
