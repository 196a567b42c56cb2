/*
 * Lays out a post's pictures in a grid and opens a full-screen pager when one is tapped.
 * setAdapter copies the paths, picks the columns and cell width from their count, builds a
 * GridAdapter over the copy and resizes this view so its height fits the rows.
 * notifyDataSetChanged swaps the contents inside that same copy. With add true, at most
 * PIC_MAX_SIZE cells are shown, and the last one carries a "+N" count of the rest. Cell size is
 * the shared width field, which both the height calculation and every cell the adapter builds
 * read.
 */
package com.example.suoang.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.suoang.community.AppConfig;
import com.example.suoang.community.R;
import com.example.suoang.community.activity.ImagePagerActivity;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.picUntil.GlideUtil;

import java.util.ArrayList;

public class NineGridView extends FrameLayout {

    /**
     * Whether the grid is capped at PIC_MAX_SIZE cells. getCount and setLayoutParams both read it,
     * so they agree on the cell count.
     */
    private boolean add = true;

    public boolean isAdd() {
        return add;
    }

    /**
     * 设置是否最多显示PIC_MAX_SIZE张，并在最后一张上显示剩余数量
     *
     * @param add 是否限制
     */
    public void setAdd(boolean add) {
        this.add = add;
    }

    /**
     * 网格视图
     */
    private CommonGridView mGridView;

    /**
     * 网格适配器
     */
    private GridAdapter mAdapter;
    /**
     * 图片的宽高
     */
    private int width;
    /**
     * 图片的列数
     */
    private int column;
    /**
     * 图片的间隙
     */
    private int spacing;
    /**
     * 图片的加载地址
     */
    private ArrayList<String> mPaths;
    private Context mContext;
    public static final String KEY_IMAGE_LIST = "images";
    public static final String KEY_SELECT_IMAGE_LIST = "select_images";
    public static final String KEY_IMAGE_INDEX = "index";
    public static final String KEY_NEED_DOWNLOAD = "need_download";
    /**
     * Static and not final, so a change applies to every grid in the process.
     */
    public static int PIC_MAX_SIZE = 9;
    private boolean need_download = false;



    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.nine_grid_view, this, true);
        mContext = context;

        mGridView = (CommonGridView) findViewById(R.id.nine_gridview);
        // 初始化为三列网格
        mGridView.setOnItemLongClickListener(mOnItemLongClickListener);
        // The grid starts with three columns and 10 px spacing until setAdapter chooses a layout
        // by picture count.
        init(3, 10);

    }

    /**
     * 初始化，调用完此便可以用了
     *
     * @param column
     * @param space
     */
    public void init(int column, int space) {
        this.column = column;
        this.spacing = space;

        // Example: screenWidth 1080, 3 columns and spacing 10 give 0.8 × 1080 = 864, then (864 −
        // 20) / 3 = 281 px per cell.
        int screenWidth = AppConfig.screenWidth;
        double unitWidth = 0.8 * screenWidth;
        width = (int) ((unitWidth - (spacing * (column - 1))) / column);

        mGridView.setNumColumns(column);
        mGridView.setHorizontalSpacing(space);
        mGridView.setVerticalSpacing(space);
        // init reinstalls the built-in tap listener, and setAdapter calls init for lists whose
        // size is not one. A listener set through setOnItemClickListener is therefore replaced by
        // such a later setAdapter.
        mGridView.setOnItemClickListener(mOnItemClickListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mGridView.setOnItemClickListener(onItemClickListener);
    }

    public void setAdapter(int screenWidth, ArrayList<String> paths) {
        // Example: screenWidth 400 with 3 columns and spacing 10 gives (392 × 2 − 20) / 3 = 254.
        int allWidth = screenWidth - 8; // 去掉外边边。
        int unitWidth = allWidth * 2;
        width = (unitWidth - spacing * (column - 1)) / column;

        setAdapter(paths);
    }

    /**
     * 配置适配器
     *
     * @param paths
     */
    public void setAdapter(ArrayList<String> paths) {
        // A fresh copy is made on each call, so the caller may clear or refill its own list
        // afterwards without changing this grid. A null list gives an empty grid and keeps the
        // current columns and width.
        mPaths = new ArrayList<>();
        if (paths != null) {
            mPaths.addAll(paths);
            // One picture gets a single 150 dp cell, two pictures get two 120 dp cells, and any
            // other count gets three columns at the computed width.
            if (paths.size() == 1) {
                width = Util.dp2px(mContext, 150.0f);
                mGridView.setNumColumns(1);
            } else if (paths.size() == 2) {
                init(2, -180);
                width = Util.dp2px(mContext, 120.0f);

            } else {
                init(3, 10);
            }
        }

        mAdapter = new GridAdapter(mPaths);
        mGridView.setAdapter(mAdapter);
        setLayoutParams();
    }

    /**
     * 刷新数据
     *
     * @param paths
     */
    public void notifyDataSetChanged(ArrayList<String> paths) {
        // Requires an earlier setAdapter. GridAdapter holds this same list, so refilling it
        // changes the adapter's data. Columns and width are not recomputed for the new count.
        mPaths.clear();
        mPaths.addAll(paths);
        mAdapter.notifyDataSetChanged();
        setLayoutParams();
    }

    private void setLayoutParams() {
        // Example: 12 paths with add true, 3 columns, width 281 and spacing 10 give count 9, rows
        // 3 and height 281 × 3 + 20 + 15 = 878. With no paths the top margin is 0.
        boolean expand = this.add && mPaths.size() > PIC_MAX_SIZE;
        int count = expand ? PIC_MAX_SIZE : mPaths.size();
        int row = (count / column) + ((count % column) == 0 ? 0 : 1);
        int height = width * row + (spacing * (row - 1)) + 15; // 额外加15像素
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (count == 0) {
            p.topMargin = 0;
        } else {
            p.topMargin = (int) (12 * AppConfig.density);
        }
        setLayoutParams(p);
    }

    /**
     * 点击监听
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The full path list is passed, including pictures beyond the cap, together with the
            // tapped index. Request code 11 is used when the context is an Activity.
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.putExtra(KEY_IMAGE_LIST, mPaths);
            intent.putExtra(KEY_IMAGE_INDEX, i);
            intent.putExtra(KEY_NEED_DOWNLOAD, need_download);
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, 11);
            } else {
                mContext.startActivity(intent);
            }
        }
    };


    /**
     * 长按监听
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Returning true consumes the long press, so no tap follows it.
            return true;
        }
    };

    /**
     * 设置需要下载
     *
     * @param need
     */
    public void setNeedDownload(boolean need) {
        need_download = need;
    }

    public class GridAdapter extends BaseAdapter {
        private ArrayList<String> mPaths;


        public GridAdapter(ArrayList<String> mPaths) {
            this.mPaths = mPaths;
        }

        @Override
        public int getCount() {

            // Uses the same cap as setLayoutParams, so the adapter never offers more cells than
            // the view's height allows for.
            return add && mPaths.size() > PIC_MAX_SIZE ? PIC_MAX_SIZE : mPaths.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The cell is inflated anew on each call, and the image, the count text and the
            // overlay are all sized to the square width.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_nine_gridview, viewGroup, false);
            ImageView iv = (ImageView) view.findViewById(R.id.imageview);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = width;
            iv.setLayoutParams(layoutParams);

            TextView tv = (TextView) view.findViewById(R.id.textview);

            ViewGroup.LayoutParams textParams = tv.getLayoutParams();
            textParams.height = width;
            textParams.width = width;
            tv.setLayoutParams(textParams);

            View overlay = view.findViewById(R.id.view);

            ViewGroup.LayoutParams overlayParams = overlay.getLayoutParams();
            overlayParams.height = width;
            overlayParams.width = width;
            overlay.setLayoutParams(overlayParams);
            // "+N"
            if (add && mPaths.size() > PIC_MAX_SIZE && i == getCount() - 1) {
                overlay.setVisibility(VISIBLE);
                tv.setVisibility(VISIBLE);
                // Example: with 12 paths and a cap of 9, the ninth cell (index 8) shows "+4",
                // because its own picture is covered too and counts among the rest.
                tv.setText("+" + (mPaths.size() - PIC_MAX_SIZE + 1));
            } else {
                overlay.setVisibility(GONE);
                tv.setVisibility(GONE);
            }


            String path = mPaths.get(i);
            if (path.indexOf(".mp4") == -1) {
                if (!path.startsWith("file://")) {
                    path = getResizeMediaString(width, width, path);
                }
                GlideUtil.showAngleImageWithNoCenterCrop(mContext, path, iv);
            }

            return view;
        }

    }

    /**
     * 返回原始地址，不做尺寸处理
     *
     * @param width
     * @param height
     * @param body
     * @return
     */
    public static String getResizeMediaString(int width, int height, String body) {
        return body + "";
    }

}
