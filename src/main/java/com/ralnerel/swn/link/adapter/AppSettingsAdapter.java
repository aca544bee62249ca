/*
 * A RecyclerView adapter that shows one row per NotifItem, each with preview icons, a name, a
 * speech text, sound and speak-out markers and an enabled switch. createHolder inflates the row
 * layout and attaches click listeners once per holder; they look up the row position at click time
 * and report to the CustomFiltersFragment passed in. bindViewHolder fills the holder from the item
 * at that position, and refreshEnabledPackages re-reads the enabled packages and rebinds every
 * row.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.CustomFiltersFragment;

import java.util.List;

public class AppSettingsAdapter extends RecyclerView.Adapter {

    String logTag = "";
    private int itemLayoutId;
    private List items;

    /**
     * Static, so every instance shares these icons; each constructor call recolors and replaces
     * them.
     */
    static Bitmap speakerBitmap;
    static Bitmap speakingBitmap;
    static Bitmap musicBitmap;

    CustomFiltersFragment actionListener;

    /**
     * Static and shared by every instance; the context from the latest constructor is the one used
     * when binding preview icons.
     */
    static Context appContext;

    String tag;

    String enabledPackages;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes every holder came from createHolder.
        bindViewHolder((AppSettingsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    public AppSettingsAdapter(final Context aContext, final List aItems, final int aItem_layout_id, final CustomFiltersFragment aInterface) {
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

    public AppSettingsViewHolder createHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);

        AppSettingsViewHolder sth = new AppSettingsViewHolder(view);
        // Attached once per holder rather than per bind; each listener reads getAdapterPosition
        // when clicked, so it stays correct after the row is recycled.
        sth.rootView.setOnClickListener(new AppItemClickListener(this, sth));
        sth.soundName.setOnClickListener(new AppSoundItemClickListener(this, sth));
        sth.rootView.setOnLongClickListener(new AppItemLongClickListener(this, sth));
        sth.icon.setOnClickListener(new AppIconClickListener(this, sth));
        sth.appName.setOnClickListener(new AppNameClickListener(this, sth));
        sth.enabledSwitch.setOnClickListener(new EnabledSwitchListener(this, sth));
        return sth;
    }

    public void bindViewHolder(final AppSettingsViewHolder holder, final int position) {
        // Items must be NotifItem instances; any other type fails this cast.
        NotifItem notifItem = (NotifItem) items.get(position);

        holder.icon.setImageBitmaps(notifItem.getFilterSet().getPreviewIcons(appContext));
        holder.appName.setText(notifItem.getFilterSet().getName());

        holder.soundName.setText(notifItem.getSpeech());

        AppUtils.setVisible(holder.speakOutIcon, notifItem.isReadNotif());
        holder.enabledSwitch.setChecked(notifItem.isEnabled2());

        // A sound file wins over text-to-speech; with neither, the icon is cleared so a recycled
        // row shows no leftover icon.
        if (notifItem.hasNotifSound()) {
            holder.soundIcon.setImageBitmap(musicBitmap);
        } else if (notifItem.hasTextToSpeech()) {
            holder.soundIcon.setImageBitmap(speakingBitmap);
        } else {
            holder.soundIcon.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != items ? items.size() : 0);
    }

    public void refreshEnabledPackages() {
        enabledPackages = AppUtils.getEnabledPackages();
        // notifyDataSetChanged rebinds every visible row.
        notifyDataSetChanged();
    }
}
