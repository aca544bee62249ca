/*
 * A RecyclerView adapter listing AppItems, each with an icon, a name and, for packages with
 * notification settings, sound details and an enabled switch. The constructor reads the enabled
 * package list once. bindViewHolder checks each item's package against it and looks up its
 * NotifItem to decide which controls to show, and refreshEnabledPackages re-reads the list and
 * rebinds all rows. Listeners created per holder report to the ApplicationsFragment passed in.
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
import com.ralnerel.swn.link.item.AppItem;
import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.smartwearnotification.ApplicationsFragment;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.List;

public class LongPressAdapter extends RecyclerView.Adapter {

    String logTag = "";
    private int itemLayoutId;
    private List items;

    /**
     * Static and shared by every instance; each constructor recolors and replaces them.
     */
    static Bitmap speakerBitmap;
    static Bitmap speakingBitmap;
    static Bitmap musicBitmap;

    ApplicationsFragment actionListener;

    /**
     * Static; the context from the latest constructor is used for icon paths and Glide loads.
     */
    static Context appContext;

    String tag;

    String enabledPackages;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((AppViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    public LongPressAdapter(final Context aContext, final List aItems, final int aItem_layout_id, final ApplicationsFragment aInterface) {
        items = aItems;
        itemLayoutId = aItem_layout_id;
        appContext = aContext;
        actionListener = aInterface;

        speakerBitmap = AppUtils.getColoredIcon(aContext, "speaker", Color.BLACK);
        speakingBitmap = AppUtils.getColoredIcon(aContext, "speak", Color.BLACK);
        musicBitmap = AppUtils.getColoredIcon(aContext, "musicnote", Color.BLACK);
        enabledPackages = AppUtils.getEnabledPackages();
        AppUtils.debugLog(aContext, logTag, "onwatchfaces", tag);
    }

    public AppViewHolder2 createHolder(final ViewGroup parent, final int viewType) {
        View view = null;
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        } catch (OutOfMemoryError e) {
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        }
        AppViewHolder2 sth = new AppViewHolder2(view);
        // Attached once per holder, not per bind.
        sth.itemView.setOnClickListener(new PositionClickListener(this, sth));
        sth.itemView.setOnLongClickListener(new SoundLongClickListener(this, sth));
        sth.soundName.setOnClickListener(new ItemClickListener(this, sth));
        sth.soundIcon.setOnClickListener(new ItemSelectListener(this, sth));
        sth.enabledSwitch.setOnClickListener(new AppSwitchListener(this, sth));
        return sth;
    }

    public void bindViewHolder(final AppViewHolder2 holder, final int position) {
        AppItem item = (AppItem) items.get(position);
        String filePath = item.getLabel(appContext);
        filePath = "file://" + Environment.getExternalStorageDirectory() + filePath;
        AppUtils.debugLog(appContext, logTag, "filePath", filePath);
        Glide.with(appContext).load(filePath).into(holder.icon);
        holder.appName.setText(item.getName());
        // Cleared first so a recycled row keeps no speech text when the branches below set none.
        holder.soundName.setText("");

        // enabledPackages is the string read at construction or at the last
        // refreshEnabledPackages; the package name is searched in it with String.contains.
        if (enabledPackages.contains(item.getPkg())) {

            NotifItem notifItem = AppUtils.findNotifItem(item.getPkg());
            // Without a NotifItem, or with a silent one, the row hides the switch, info area and
            // speak-out icon, just as for a package that is not enabled.
            if (notifItem == null || notifItem.isSilent()) {
                AppUtils.setVisible(holder.enabledSwitch, false);
                AppUtils.setVisible(holder.info, false);
                AppUtils.setVisible(holder.speakOutIcon, false);
            } else {
                // A sound file wins over text-to-speech; with neither, the icon is cleared.
                if (notifItem.hasNotifSound()) {
                    holder.soundIcon.setImageBitmap(musicBitmap);
                } else if (notifItem.hasTextToSpeech()) {
                    holder.soundIcon.setImageBitmap(speakingBitmap);
                } else {
                    holder.soundIcon.setImageBitmap(null);
                }
                holder.soundName.setText(notifItem.getSpeech());

                // Every view hidden by the other branches is set again here, since the holder may
                // come from a row that hid them.
                AppUtils.setVisible(holder.speakOutIcon, notifItem.isReadNotif());
                AppUtils.setVisible(holder.info, true);
                AppUtils.setVisible(holder.enabledSwitch, true);
                holder.enabledSwitch.setChecked(notifItem.isEnabled2());
            }
        } else {
            AppUtils.setVisible(holder.enabledSwitch, false);
            AppUtils.setVisible(holder.info, false);
            AppUtils.setVisible(holder.speakOutIcon, false);
        }
    }

    @Override
    public int getItemCount() {
        // Assumes items is non-null.
        return items.size();
    }

    public void refreshEnabledPackages() {
        enabledPackages = AppUtils.getEnabledPackages();
        // Rebinds every row against the new list.
        notifyDataSetChanged();
    }
}
