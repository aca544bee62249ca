/*
 * Lists items whose images are files on external storage, loading each row's image with Glide and
 * showing the item's name, and passes taps to an AppSelectDialog. onCreateViewHolder inflates a
 * row with one click listener; onBindViewHolder builds the image path and starts the load.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.link.dialogs.AppSelectDialog;
import com.ralnerel.swn.link.item.AppItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter {
    String tag = "";
    private List items;
    private int layoutId;
    String sourceName;
    /**
     * Static: the most recently constructed adapter's context is the one every instance uses for
     * loading and logging.
     */
    static Context context;
    AppSelectDialog listener;
    String defaultValue;
    static Bitmap speakerIcon;

    // Binds the row at the given position.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FileViewHolder) viewHolder, position);
    }

    // Creates the holder for a new row.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    public FileAdapter(Context context, List items, int layoutId, AppSelectDialog listener) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
        this.listener = listener;
        FileAdapter.speakerIcon = AppUtils.getColoredIcon(context, "speaker", Color.BLACK);
        this.sourceName = AppUtils.getFileEnabledList();
        AppUtils.log(context, tag, "onwatchfaces", defaultValue);
    }

    public FileViewHolder inflateItem(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        FileViewHolder vh = new FileViewHolder(root);
        vh.itemView.setOnClickListener(new FileClickListener(this, vh));
        return vh;
    }

    public void bindItem(FileViewHolder holder, int position) {
        AppItem appItem = (AppItem) items.get(position);
        String path = appItem.getLabel(context);
        String filePath = "file://" + Environment.getExternalStorageDirectory() + path;
        AppUtils.log(context, tag, "filePath", filePath);
        // Glide loads off the main thread and, on a recycled view, replaces the earlier request
        // for that ImageView, so a fast scroll does not leave an old image in place.
        Glide.with(context).load(filePath).into(holder.iconView);
        holder.appNameView.setText(appItem.getName());
        holder.soundNameView.setText("");
    }

    // Number of rows.
    @Override
    public int getItemCount() {
        return items.size();
    }
}
