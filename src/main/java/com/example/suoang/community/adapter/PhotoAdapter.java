/*
 * Feeds a RecyclerView with the picked photo files plus a trailing add cell. onBindViewHolder
 * shows the add icon when the position equals the photo count and a Glide-loaded file otherwise.
 * Taps go back to the CallBanck with the row's current adapter position: delete from a photo's
 * delete button, showItem from any cell. The adapter never edits the list itself; the caller
 * changes it and notifies.
 */
package com.example.suoang.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.suoang.community.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picked photos of a new post, followed by one "add" cell at position size(). The list is the
 * caller's own, so its changes show after notifyDataSetChanged.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private Context           mContext;
    private ArrayList<String> mPaths;
    private CallBanck         mCallBanck;

    /**
     * delete gets the position of the photo whose delete button was tapped; showItem gets the
     * tapped position, which is size() for the add cell.
     */
    public interface CallBanck {
        void delete(int i);

        void showItem(int i);
    }

    public PhotoAdapter(Context context, ArrayList<String> paths, CallBanck callBanck) {
        this.mContext = context;
        this.mPaths = paths;
        this.mCallBanck = callBanck;
    }

    /**
     * A null list counts as zero photos, so the grid then holds only the add cell; e.g. 3 paths
     * give 4 items, with the add cell at position 3.
     */
    private int size() {
        return mPaths == null ? 0 : mPaths.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The position is read again on each tap, because rows move when a photo is deleted.
        final PhotoViewHolder viewHolder = holder;
        if (position == size()) {
            // 添加按钮
            Glide.clear(holder.photo);
            holder.photo.setScaleType(ImageView.ScaleType.CENTER);
            holder.photo.setImageResource(android.R.drawable.ic_input_add);
            holder.addText.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            // Drops the delete handler left from when this view showed a photo.
            holder.delete.setOnClickListener(null);
        } else {
            // Scale type is set on every bind because the same view may have shown the add icon
            // with CENTER before.
            holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(new File(mPaths.get(position)))
                    .centerCrop()
                    .placeholder(R.drawable.default_pic)
                    .into(holder.photo);
            holder.addText.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getAdapterPosition();
                    // pos < size() stops a stale tap from reporting the add cell; e.g. after the
                    // only photo is removed, the old row maps to position 0 while size() is 0, so
                    // nothing is sent.
                    if (mCallBanck != null && pos != RecyclerView.NO_POSITION && pos < size()) {
                        mCallBanck.delete(pos);
                    }
                }
            });
        }
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewHolder.getAdapterPosition();
                // The add cell passes this check too, with pos equal to size().
                if (mCallBanck != null && pos != RecyclerView.NO_POSITION) {
                    mCallBanck.showItem(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return size() + 1;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView delete;
        TextView  addText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo_image);
            delete = (ImageView) itemView.findViewById(R.id.photo_delete);
            addText = (TextView) itemView.findViewById(R.id.photo_add_text);
        }
    }
}
