/*
 * Shows a list of apps as trigger rows, each item a comma-separated string whose first two parts
 * are a package name and an app name. On creation it tints three icons black into static fields
 * and reads the enabled-app list as one string. Each bind looks the package up in that string and,
 * for an app with a non-silent notification item, shows its speech text, a sound-type icon,
 * speakOutIcon and the enabled switch; otherwise it hides them. Row interactions reach the
 * TriggersFragment through the listener classes, and refresh rereads the enabled list and rebinds
 * every row.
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
import com.ralnerel.swn.smartwearnotification.TriggersFragment;

import java.util.List;

import static com.ralnerel.swn.smartwearnotification.AppUtils.getNotifItem;
import static com.ralnerel.swn.smartwearnotification.AppUtils.loadEnabledApps;
import static com.ralnerel.swn.smartwearnotification.AppUtils.getColoredIcon;
import static com.ralnerel.swn.smartwearnotification.AppUtils.loadIcon;
import static com.ralnerel.swn.smartwearnotification.AppUtils.logValue;
import static com.ralnerel.swn.smartwearnotification.AppUtils.reloadEnabledApps;
import static com.ralnerel.swn.smartwearnotification.AppUtils.setVisible;

public class TriggersAdapter extends RecyclerView.Adapter {
    /**
     * These are static, so all instances share them and each new adapter replaces them with
     * freshly tinted copies.
     */
    static Bitmap speakerIcon;
    static Bitmap speakIcon;
    static Bitmap musicNoteIcon;

    /**
     * Static, so constructing a new adapter replaces the context seen by every instance.
     */
    static Context context;
    /**
     * Each element is cast to String and split on commas when bound.
     */
    private List items;
    private int layoutRes;
    /**
     * Held as one string and tested with contains, so any occurrence of the package name inside it
     * counts as a match.
     */
    String enabledApps;
    String tag;
    /**
     * The listener classes read this field directly to deliver clicks, long clicks and switch
     * changes.
     */
    TriggersFragment listener;
    String logTag = "TriggersAdapter";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int idx) {
        return inflateViewHolder(viewGroup, idx);
    }

    public TriggersAdapter(Context context, List items, int layoutRes, TriggersFragment listener) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.context = context;
        this.listener = listener;

        speakerIcon = getColoredIcon(context, "speaker", Color.BLACK);
        speakIcon = getColoredIcon(context, "speak", Color.BLACK);
        musicNoteIcon = getColoredIcon(context, "musicnote", Color.BLACK);
        // Read once here; bindViewHolder consults only this cached copy until refresh replaces it.
        enabledApps = loadEnabledApps();
        logValue(context, logTag, "onwatchfaces", tag);
    }

    /**
     * Listeners are attached once per holder and ask for the adapter position when clicked, so a
     * recycled holder reports its current row rather than the one it was created for.
     */
    public TriggerViewHolder inflateViewHolder(ViewGroup viewGroup, int idx) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        TriggerViewHolder holder = new TriggerViewHolder(view);
        holder.itemView.setOnClickListener(new TriggerClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new TriggerLongClickListener(this, holder));
        holder.soundName.setOnClickListener(new TriggerItemClickListener(this, holder));
        holder.enabledSwitch.setOnClickListener(new TriggerSwitchListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int idx) {
        bindViewHolder((TriggerViewHolder) holder, idx);
    }

    public void bindViewHolder(TriggerViewHolder holder, int pos) {
        String item = (String) items.get(pos);
        // For an item "pkg.a,App A" pkgName is pkg.a and appName is App A; an item with no comma
        // makes index 1 throw ArrayIndexOutOfBoundsException.
        String pkgName = item.split(",")[0];
        String appName = item.split(",")[1];
        holder.icon.setImageBitmap(loadIcon(pkgName));
        holder.appName.setText(appName);
        // Cleared first because holders are reused; without this a recycled row would keep the
        // previous app's text when no notification applies.
        holder.soundName.setText("");

        if (enabledApps.contains(pkgName)) {
            NotifItem notif = getNotifItem(pkgName);
            if (notif != null && !notif.isSilent()) { // a notif exists & not silent
                holder.soundName.setText(notif.getSpeech());
                // A notification sound takes precedence over text-to-speech; with neither, the
                // sound icon is cleared.
                if (notif.hasNotifSound()) {
                    holder.soundIcon.setImageBitmap(musicNoteIcon);
                } else if (notif.hasTextToSpeech()) {
                    holder.soundIcon.setImageBitmap(speakIcon);
                } else {
                    holder.soundIcon.setImageBitmap(null);
                }
                setVisible(holder.speakOutIcon, notif.isReadNotif());
                setVisible(holder.info, true);
                // setChecked does not fire the OnClickListener on the switch, so binding never
                // reports a state change to the fragment.
                holder.enabledSwitch.setChecked(notif.isEnabled2());
                setVisible(holder.enabledSwitch, true);
            } else {
                // A row with no notification item or a silent one looks the same as an app missing
                // from the enabled list: switch, speakOutIcon and info are all hidden.
                setVisible(holder.enabledSwitch, false);
                setVisible(holder.speakOutIcon, false);
                setVisible(holder.info, false);
            }
        } else {
            setVisible(holder.enabledSwitch, false);
            setVisible(holder.speakOutIcon, false);
            setVisible(holder.info, false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Call after the enabled-app list changes elsewhere, since bindViewHolder only sees the cached
     * string; this rereads it and rebinds all rows.
     */
    public void refresh() {
        enabledApps = reloadEnabledApps();
        notifyDataSetChanged();
    }
}
