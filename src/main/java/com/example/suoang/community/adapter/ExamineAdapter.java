/*
 * Feeds a list widget with rows that each show an ExamineInfo's name and a text form of its audit
 * status. Rows are recycled in the standard way: a view is inflated only when the list passes
 * none, and its ViewHolder rides in the view's tag so later passes skip the findViewById lookups.
 */
package com.example.suoang.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.ExamineInfo;

import java.util.List;

public class ExamineAdapter extends BaseAdapter {
    public                  List<ExamineInfo> mList;
    public                  Context           context;

    public ExamineAdapter(List<ExamineInfo> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the widget shows no rows instead of failing.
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
        ViweHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            viewHolder = new ViweHolder();
            convertView = inflater.inflate(R.layout.iteam_examine_list, parent, false);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.examine_name);
            viewHolder.mAudit = (TextView) convertView.findViewById(R.id.examine_audit);
            // The holder must be stored here because the else branch reads it back from the tag
            // when this view is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViweHolder) convertView.getTag();
        }
        viewHolder.mName.setText(mList.get(position).getName());

        // Status 0 reads as under review, 1 as approved and -1 as failed; any other value leaves
        // the text empty, which also clears text left from a recycled row.
        String audit = "";
        int auditStatus = mList.get(position).getAudit();
        if (auditStatus == 0) {
            audit = "正在审核";
        } else if (auditStatus == 1) {
            audit = "审核通过";
        } else if (auditStatus == -1) {
            audit = "审核失败";
        }
        viewHolder.mAudit.setText(audit);
        return convertView;
    }

    class ViweHolder {
        TextView mName;
        TextView mAudit;
    }
}
