/*
 * Feeds a ListView with one text line per string from item_simple_list, reusing rows through a
 * ViewHolder stored in each row's tag.
 */
package com.example.suoang.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.suoang.community.R;

import java.util.List;

/**
 * One line of text per name, for the community choice popup. A null list shows nothing.
 */
public class SimpleAdapter extends BaseAdapter {
    private List<String> mList;
    private Context      mContext;

    /**
     * The list is kept, not copied, so later changes show after notifyDataSetChanged.
     */
    public SimpleAdapter(List<String> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its text view looked up only once; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.simple_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
