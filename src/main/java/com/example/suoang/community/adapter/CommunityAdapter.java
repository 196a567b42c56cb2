/*
 * Binds home page news items to item_community rows. Each row shows the item's title and its
 * picture, loaded through GlideUtil from Macro.picUrl plus the item's img. The list is raw, and
 * each element is cast to CommunityInfo while binding, so it must hold only those. A row tap hands
 * the item's link to the listener.
 */
package com.example.suoang.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.CommunityInfo;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.OnItemClickListener;
import com.example.suoang.community.until.picUntil.GlideUtil;

import java.util.List;

/**
 * Home page news rows: a picture and a title. A tap reports the item's link to the listener set
 * with setItemClickListener. A null list shows nothing.
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    private List                mList;
    private Context             mContext;
    private OnItemClickListener mListener;

    /**
     * The list is kept, not copied, so the caller's later changes to it show after a notify call.
     */
    public CommunityAdapter(List list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Can be set at any time: the click handler reads mListener on each tap, so rows already bound
     * use a listener set later.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_community, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler below reports this row's item. The handler is replaced on
        // every bind, so a recycled row never reports the item it showed before.
        final CommunityInfo item = (CommunityInfo) mList.get(position);
        holder.title.setText(item.getTitle());
        // img is a name under Macro.picUrl, like the other pictures of the app.
        GlideUtil.showAngleImage(mContext, Macro.picUrl + item.getImg(), R.drawable.default_pic, holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mListener != null) {
                    mListener.onItemClick(item.getA());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Both views are looked up once when the row is made, so binding does no findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView  title;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.community_img);
            title = (TextView) itemView.findViewById(R.id.community_title);
        }
    }
}
