package com.example.suoang.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.VolunteerActivityInfo;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.ShowListener;
import com.example.suoang.community.until.picUntil.GlideUtil;

import java.util.HashMap;
import java.util.List;

public class VolunteerAdapter extends BaseAdapter {
    private List<VolunteerActivityInfo> mVolunteerActivityInfos;
    private Context       mContext;
    private ShowListener  mListener;
    /**
     * Position-to-view cache; views persist for the adapter's lifetime and are reused for whatever
     * item sits at that position.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public VolunteerAdapter(List<VolunteerActivityInfo> volunteerActivityInfos, Context context) {
        this.mVolunteerActivityInfos = volunteerActivityInfos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mVolunteerActivityInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mVolunteerActivityInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The offered convertView is never reused; a row view only comes from this map or from a
        // fresh inflation.
        if (lmap.get(position) == null) {
            convertView = View.inflate(mContext, R.layout.iteam_volunteer_activity, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            lmap.put(position, convertView);
        } else {
            convertView = lmap.get(position);
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VolunteerActivityInfo volunteerActivityInfo = (VolunteerActivityInfo) getItem(position);
        viewHolder.name.setText(volunteerActivityInfo.getName());
        // The Chinese prefixes read planned participant count, person in charge and contact phone;
        // each value is appended by string concatenation, so a null getter prints the word null.
        viewHolder.num.setText("计划参与人数："+volunteerActivityInfo.getOverall());
        viewHolder.people.setText("负责人："+volunteerActivityInfo.getInitiateName());
        viewHolder.tel.setText("联系电话："+volunteerActivityInfo.getInitiateTel());
        // The address is Macro.picUrl plus getImg with no separator added, so any slash between
        // them must come from one of the two values.
        GlideUtil.showAngleImageOfFitCenter(mContext,
            Macro.picUrl+volunteerActivityInfo.getImg(),viewHolder.pic);
        viewHolder.type.setText(volunteerActivityInfo.getType());
        // Prefixes read start time and deadline; the times are shown as the getters return them,
        // with no formatting.
        viewHolder.time1.setText("开始时间:"+volunteerActivityInfo.getStartTime());
        viewHolder.time2.setText("截止时间:"+volunteerActivityInfo.getEndTime());

        return convertView;
    }

    public void notisData(List volunteerActivityInfos) {
        mVolunteerActivityInfos = volunteerActivityInfos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView name;//活动主题
        TextView type;
        TextView people;
        TextView num;
        TextView tel;
        TextView time1;
        TextView time2;
        ImageView pic;

        /**
         * All eight views are looked up once when the row is first inflated; the holder then lives
         * in the row's tag.
         */
        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.activity_name);
            type = (TextView) convertView.findViewById(R.id.activity_type);
            people = (TextView) convertView.findViewById(R.id.activity_people);
            num = (TextView) convertView.findViewById(R.id.activity_num);
            tel = (TextView) convertView.findViewById(R.id.activity_tel);
            time1 = (TextView) convertView.findViewById(R.id.activity_time1);
            time2 = (TextView) convertView.findViewById(R.id.activity_time2);
            pic = (ImageView) convertView.findViewById(R.id.activity_img);
        }
    }
}
