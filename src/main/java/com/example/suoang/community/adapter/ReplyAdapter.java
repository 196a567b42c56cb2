/*
 * Feeds a ListView with the comments under a post. Each row is item_reply's single text view,
 * reused through a ViewHolder kept in the row's tag. getView joins the commenter's name and
 * message with a full-width colon and colours only the name.
 */
package com.example.suoang.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.CommentsInfo;

import java.util.List;

/**
 * Comments under a neighbours' post, one "nickName：message" line each, the name in blue. A null
 * list shows nothing.
 */
public class ReplyAdapter extends BaseAdapter {
    private List<CommentsInfo> mList;
    private Context            mContext;

    public ReplyAdapter(List<CommentsInfo> list, Context context) {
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when none is given to recycle; a recycled row's tag already holds
        // its ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.reply = (TextView) convertView.findViewById(R.id.reply_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentsInfo commentsInfo = mList.get(position);
        // Null names or messages become empty strings, so the row never shows the word "null".
        String name = changeNullToEmpty(commentsInfo.getNickName());
        String message = changeNullToEmpty(commentsInfo.getMessage());
        SpannableString text = new SpannableString(name + "：" + message);
        // The span covers 0 to name.length(), stopping just before the colon; e.g. "Ann" with "hi"
        // gives "Ann：hi", coloured over characters 0 to 3.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#576B95")), 0, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.reply.setText(text);
        return convertView;
    }

    private String changeNullToEmpty(String oldString) {
        return oldString == null ? "" : oldString;
    }

    class ViewHolder {
        TextView reply;
    }
}
