package com.example.suoang.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.SOSInfo;
import com.example.suoang.community.until.ShowListener;
import com.example.suoang.community.view.MessageShowView;

import java.util.HashMap;
import java.util.List;

public class SosAdapter extends BaseAdapter {
    private List<SOSInfo> mSosInfoList;
    private Context       mContext;
    private ShowListener  mListener;
    /**
     * Keys are list positions; because entries are never removed, a shorter list after notisData
     * leaves unused views in the map.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public SosAdapter(List<SOSInfo> sosInfoList, Context context) {
        this.mSosInfoList = sosInfoList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSosInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSosInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (lmap.get(position) == null) {
            // Shares iteam_message with the message list, so layout changes there affect SOS rows
            // too.
            convertView = View.inflate(mContext, R.layout.iteam_message, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            lmap.put(position, convertView);
        } else {
            convertView = lmap.get(position);
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The tag carries the row index as an Integer on the inner show view.
        viewHolder.mMessageShowView.setTag(position);

        SOSInfo sosInfo = (SOSInfo) getItem(position);
        // SOS entries are bound through the SOSInfo form of setData, the counterpart of the one
        // used for message rows.
        viewHolder.mMessageShowView.setData(sosInfo);


        return convertView;
    }

    /**
     * Accepts a raw List; anything in it that is not an SOSInfo fails at the cast in getView.
     */
    public void notisData(List sosInfos) {
        mSosInfoList = sosInfos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        MessageShowView mMessageShowView;

        public ViewHolder(View convertView) {
            mMessageShowView = (MessageShowView) convertView.findViewById(R.id.iteam_message_shows);
        }
    }
}
