package com.example.suoang.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.FriendInfo;
import com.example.suoang.community.until.ShowListener;
import com.example.suoang.community.view.FriendShowView;

import java.util.HashMap;
import java.util.List;

public class FriendAdapter extends BaseAdapter {
    private   Context           mContext;
    /**
     * Row views keyed by position; entries are added in getView and never removed, so after
     * notisData the cached view for a position is rebound to the new item at that position.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private   ShowListener     mListener;
    private List<FriendInfo> mListfriendInfos;

    public FriendAdapter(List<FriendInfo> listfriendInfo, Context context, ShowListener listener) {
        this.mListfriendInfos = listfriendInfo;
        mContext = context;
        this.mListener = listener;

    }

    @Override
    public int getCount() {
        return mListfriendInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mListfriendInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (lmap.get(position) == null) {
            convertView = View.inflate(mContext, R.layout.iteam_friend, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            lmap.put(position, convertView);
        } else {
            convertView = lmap.get(position);
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mFriendShowView.setOnShowItemClick(mListener);
        // The tag on the inner show view holds the row position as an Integer; the ViewHolder
        // itself lives on the outer row view's tag.
        viewHolder.mFriendShowView.setTag(position);

        FriendInfo friendInfo = (FriendInfo) getItem(position);
        viewHolder.mFriendShowView.setData(friendInfo);


        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it; the raw List is accepted unchecked, so
     * any element that is not a FriendInfo fails at the cast in getView.
     */
    public void notisData(List friendInfos) {
        mListfriendInfos = friendInfos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        FriendShowView mFriendShowView;

        public ViewHolder(View convertView) {
            mFriendShowView = (FriendShowView) convertView.findViewById(R.id.iteam_shows);
        }
    }
}
