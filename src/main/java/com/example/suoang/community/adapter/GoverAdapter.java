package com.example.suoang.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.Moudle;

import java.util.List;

public class GoverAdapter extends BaseAdapter {
    private Context         context;
    private List<Moudle> moudeList;

    public GoverAdapter(Context context, List<Moudle> moudeList) {
        this.context = context;
        this.moudeList = moudeList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return moudeList == null ? 0 : moudeList.size();
    }

    @Override
    public Object getItem(int i) {
        return moudeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing parent with false lets the row take its layout params from the parent
            // without attaching it; the list attaches it itself.
            convertView = inflater.inflate(R.layout.vertical_grid_iteam, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.govergrid_img = (ImageView) convertView.findViewById(R.id.govergrid_img);
            viewHolder.govergrid_txt = (TextView) convertView.findViewById(R.id.govergrid_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getPic must return a drawable resource id, since it goes to setImageResource rather than
        // to an image loader.
        viewHolder.govergrid_img.setImageResource(moudeList.get(position).getPic());
        viewHolder.govergrid_txt.setText(moudeList.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        ImageView govergrid_img;
        TextView govergrid_txt;
    }
}
