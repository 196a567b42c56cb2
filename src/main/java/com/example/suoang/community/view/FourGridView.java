/*
 * Shows a post's picture paths as square thumbnails in a grid that grows to fit all its rows,
 * never more than four cells. setAdapter copies the paths, picks one or two columns and sets the
 * grid width from the per-picture size fixed in the constructor; GridAdapter then reads that same
 * copy for each cell. The tap listener hands the copy and the tapped position to
 * ImagePagerActivity.
 */
package com.example.suoang.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.suoang.community.AppConfig;
import com.example.suoang.community.R;
import com.example.suoang.community.activity.ImagePagerActivity;
import com.example.suoang.community.until.picUntil.GlideUtil;

import java.util.ArrayList;

/**
 * Up to four picture thumbnails in two columns, for message board rows. A tap opens every picture
 * of the row in ImagePagerActivity at the tapped one.
 */
public class FourGridView extends FrameLayout {

    /**
     * 最多显示的图片张数
     */
    public static final int PIC_MAX_SIZE = 4;

    /**
     * 图片间隙（像素）
     */
    private static final int SPACING = 10;

    private CommonGridView mGridView;

    private ArrayList<String> mPaths = new ArrayList<>();

    private Context mContext;

    /**
     * 图片的宽高
     */
    private int width;

    public FourGridView(Context context) {
        this(context, null);
    }

    public FourGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The inflated layout must hold a CommonGridView with id four_gridview, which is found and
        // cast right after.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.four_grid_view, this, true);
        mGridView = (CommonGridView) findViewById(R.id.four_gridview);
        // SPACING is in pixels and also enters the width sum in setAdapter, so the two change
        // together.
        mGridView.setHorizontalSpacing(SPACING);
        mGridView.setVerticalSpacing(SPACING);
        mGridView.setOnItemClickListener(mOnItemClickListener);

        // A third of the screen per picture; before the screen size is known, 100 dp.
        int screenWidth = AppConfig.screenWidth;
        if (screenWidth > 0) {
            width = screenWidth / 3;
        } else {
            width = (int) (100 * getResources().getDisplayMetrics().density);
        }
    }

    /**
     * Shows the first four of paths (a copy of the list is kept). One picture takes one column,
     * more take two. A null list shows nothing.
     */
    public void setAdapter(ArrayList<String> paths) {
        // A fresh list each call, so later changes to the caller's list do not alter the shown
        // cells or the list handed to the pager.
        mPaths = new ArrayList<>();
        if (paths != null) {
            mPaths.addAll(paths);
        }
        int count = Math.min(mPaths.size(), PIC_MAX_SIZE);
        // Zero pictures also gives two columns; the grid then has no cells.
        int column = count == 1 ? 1 : 2;
        mGridView.setNumColumns(column);
        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        // With a 1080 px screen width is 360, so two columns take 360*2+10 = 730 px and one column
        // 360 px.
        params.width = width * column + SPACING * (column - 1);
        mGridView.setLayoutParams(params);
        mGridView.setAdapter(new GridAdapter());
    }

    /**
     * 点击监听
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            // The whole copied list goes to the pager, including pictures past the fourth that the
            // grid does not show; i matches their index since cells follow list order.
            intent.putExtra(ImagePagerActivity.KEY_IMAGE_LIST, mPaths);
            intent.putExtra(ImagePagerActivity.KEY_IMAGE_INDEX, i);
            // Same request code as NineGridView; ImagePagerActivity always answers 11.
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, 11);
            } else {
                // Starting an activity from a context that is not an Activity requires the
                // new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    };

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the cells at PIC_MAX_SIZE, so getItem and getView are only asked for positions
            // below this count.
            return Math.min(mPaths.size(), PIC_MAX_SIZE);
        }

        @Override
        public Object getItem(int i) {
            return mPaths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView iv;
            // A recycled cell is reused as is; only a new ImageView gets the square width-by-width
            // size and center crop.
            if (view instanceof ImageView) {
                iv = (ImageView) view;
            } else {
                iv = new ImageView(mContext);
                iv.setLayoutParams(new AbsListView.LayoutParams(width, width));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            GlideUtil.showAngleImageWithNoCenterCrop(mContext, mPaths.get(i), iv);
            return iv;
        }
    }
}
