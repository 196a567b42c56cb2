package com.example.suoang.community.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that lays out every row of its adapter one under another, with no scrolling and no
 * recycling, so it fits inside a row of another list. It is meant for short lists such as the
 * replies under a post.
 */
public class RigidListView extends LinearLayout {

    private ListAdapter mAdapter;

    /**
     * 行间距（像素）
     */
    private int mDividerHeight = 0;

    private OnItemClickListener mOnItemClickListener;

    private OnLongItemClickListener mOnLongItemClickListener;

    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindLinearLayout();
        }

        @Override
        public void onInvalidated() {
            bindLinearLayout();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, ListAdapter adpater, int position);
    }

    public interface OnLongItemClickListener {
        void onItemLongClick(View view, ListAdapter adpater, int i);
    }

    public RigidListView(Context context) {
        this(context, null);
    }

    public RigidListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows every row of the adapter at once; a null adapter empties the list. Later
     * notifyDataSetChanged calls on the adapter rebuild the rows.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        bindLinearLayout();
    }

    /**
     * Space between two rows, in pixels.
     */
    public void setDivider(int dividerHeight) {
        mDividerHeight = dividerHeight;
        bindLinearLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        bindListeners();
    }

    public void setOnLongItemClickListener(OnLongItemClickListener listener) {
        mOnLongItemClickListener = listener;
        bindListeners();
    }

    /**
     * Rebuilds all rows from the adapter. Child i is always row i.
     */
    private void bindLinearLayout() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View row = mAdapter.getView(i, null, this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.topMargin = mDividerHeight;
            }
            addView(row, params);
        }
        bindListeners();
    }

    /**
     * Rows get click handlers only while a listener is set, so they do not swallow taps otherwise.
     */
    private void bindListeners() {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            View row = getChildAt(i);
            if (mOnItemClickListener != null) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, mAdapter, position);
                        }
                    }
                });
            } else {
                row.setOnClickListener(null);
                row.setClickable(false);
            }
            if (mOnLongItemClickListener != null) {
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnLongItemClickListener != null) {
                            mOnLongItemClickListener.onItemLongClick(v, mAdapter, position);
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                row.setOnLongClickListener(null);
                row.setLongClickable(false);
            }
        }
    }
}
