/*
 * Lists widget presets, each item a comma-separated string whose first part names a preview image
 * in the app's assets and whose second part is the title. Previews are loaded with Glide from the
 * presets asset folder, with a _square suffix when the remote display is not round. A tap sends
 * the item to PhoneActivity through WidgetPresetClickListener.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import static com.ralnerel.swn.smartwearnotification.AppUtils.getCacheSignature;
import static com.ralnerel.swn.smartwearnotification.AppUtils.isRemote360;
import static com.ralnerel.swn.smartwearnotification.AppUtils.isRemoteRound;
import static com.ralnerel.swn.smartwearnotification.AppUtils.loadBitmap;

public class WidgetPresetsAdapter extends RecyclerView.Adapter {
    static Context context;
    String type;
    List items;
    String basePath;
    private int layoutRes;
    private String logTag = "WidgetPresetsFragmentAdapter";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int idx) {
        return inflateViewHolder(viewGroup, idx);
    }

    public WidgetPresetsAdapter(Context context, List items, int layoutRes, String type) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.context = context;
        this.type = type;
        basePath = getCacheSignature();
    }

    public WidgetPresetViewHolder inflateViewHolder(ViewGroup viewGroup, int idx) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        WidgetPresetViewHolder holder = new WidgetPresetViewHolder(view);
        holder.itemView.setOnClickListener(new WidgetPresetClickListener(this, holder));

        // The mask depends only on the remote display's shape, not on the item, so it is set once
        // per holder: shown with the 360 variant or the plain one on round displays, gone
        // otherwise.
        if (isRemoteRound(context)) {
            holder.roundMask.setVisibility(View.VISIBLE);
            if (isRemote360(context)) {
                holder.roundMask.setImageBitmap(loadBitmap(context, "masquerond360"));
            } else {
                holder.roundMask.setImageBitmap(loadBitmap(context, "masquerond"));
            }
        } else {
            holder.roundMask.setVisibility(View.GONE);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int idx) {
        bindViewHolder((WidgetPresetViewHolder) holder, idx);
    }

    // Loads the preset preview from the app's assets
    public void bindViewHolder(WidgetPresetViewHolder holder, int pos) {
        String item = (String) items.get(pos);
        // An item such as "clock,Clock" gives bits[0] clock and the title Clock; with no comma,
        // bits[1] throws ArrayIndexOutOfBoundsException.
        String[] bits = item.split(",");
        holder.title.setText(bits[1]);

        String newFileName = "";
        if (!isRemoteRound(context)) {
            newFileName += "_square";
        }
        String filePath = "presets/" + bits[0] + newFileName + ".png";
        filePath = "file:///android_asset/" + filePath;
        Glide.with(context)
                .load(filePath)
                .into(holder.screenshot);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
