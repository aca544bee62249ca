/*
 * Shows a list of contacts, each row with the contact's name and, when a photo exists, that photo,
 * and reports taps to a ContactSelectDialog. RecyclerView calls onCreateViewHolder, which inflates
 * the row layout and attaches one click listener per holder. It then calls onBindViewHolder, which
 * fills that holder from the items list for a given position. The click listener reads the
 * holder's current position and hands it to the dialog's selectContact.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swn.link.dialogs.ContactSelectDialog;
import com.ralnerel.swn.link.item.ContactItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppIconAdapter extends RecyclerView.Adapter {
    String tag = "";
    private List items;
    private int layoutId;
    String enabledApps;
    ContactSelectDialog listener;
    String defaultValue;
    /**
     * Static, so each new adapter replaces the context and icon that every instance of this class
     * reads.
     */
    static Context context;
    static Bitmap speakerIcon;

    // Binds the row at the given position.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((AppViewHolder) viewHolder, position);
    }

    // Creates the holder for a new row.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    public AppIconAdapter(Context context, List items, int layoutId, ContactSelectDialog listener) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
        this.listener = listener;
        speakerIcon = AppUtils.getColoredIcon(context, "speaker", Color.BLACK);
        this.enabledApps = AppUtils.getAppEnabledList();
        AppUtils.log(context, tag, "onwatchfaces", defaultValue);
    }



    public AppViewHolder inflateItem(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        AppViewHolder vh = new AppViewHolder(root);
        // Each holder gets one listener, created once; the listener looks up the position only
        // when tapped, since the holder is reused for other rows.
        vh.rootView.setOnClickListener(new AppIconClickListener2(this, vh));
        return vh;
    }

    public void bindItem(AppViewHolder holder, int position) {
        // Every list element must be a ContactItem; any other type fails this cast.
        ContactItem appItem = (ContactItem) items.get(position);
        ArrayList bitmapList = new ArrayList();
        if (AppUtils.hasContactPhoto(context, appItem.getName())) {
            Bitmap bitmap = AppUtils.getContactPhoto(context, appItem.getName());
            bitmapList.add(bitmap);
            holder.icon.setImageBitmaps(bitmapList);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }
        holder.appName.setText(appItem.getName());
        holder.soundName.setText("");
    }

    // Number of rows.
    @Override
    public int getItemCount() {
        return items.size();
    }
}
