/*
 * Lists contacts with a photo and the name. Contacts in the enabled list that have an active
 * notification setting also get a sound icon, the speech text, a read-aloud marker and an on/off
 * switch. The constructor loads the three shared icons and caches the enabled list;
 * onCreateViewHolder inflates a row and wires five listeners that report row positions to a
 * ContactsFragment; onBindViewHolder fills the row. Because the enabled list is cached, refresh
 * must be called after settings change so rows are redrawn against the reloaded list.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swn.link.item.ContactItem;
import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.ContactsFragment;

import java.util.ArrayList;
import java.util.List;

public class AppSettingsAdapter2 extends RecyclerView.Adapter {
    String tag = "";
    private List items;
    private int layoutId;
    String enabledApps;
    ContactsFragment settingsListener;
    String defaultValue;
    /**
     * Static: the most recently constructed adapter's context and icons are the ones every
     * instance of this class uses.
     */
    static Context context;
    static Bitmap speakerIcon;
    static Bitmap speakIcon;
    static Bitmap musicNoteIcon;

    // Binds the row at the given position.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((AppSettingsViewHolder2) viewHolder, position);
    }

    // Creates the holder for a new row.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    public AppSettingsAdapter2(Context context, List items, int layoutId, ContactsFragment settingsListener) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
        this.settingsListener = settingsListener;
        AppSettingsAdapter2.speakerIcon = AppUtils.getColoredIcon(context, "speaker", Color.BLACK);
        AppSettingsAdapter2.speakIcon = AppUtils.getColoredIcon(context, "speak", Color.BLACK);
        AppSettingsAdapter2.musicNoteIcon = AppUtils.getColoredIcon(context, "musicnote", Color.BLACK);
        this.enabledApps = AppUtils.getAppEnabledList();
        AppUtils.log(context, tag, "onwatchfaces", defaultValue);
    }

    public AppSettingsViewHolder2 inflateItem(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        AppSettingsViewHolder2 vh = new AppSettingsViewHolder2(root);
        // A row tap, a sound-name tap and a sound-icon tap all go to onItemClick; a long press
        // goes to onItemLongClick; the switch reports its new state through updateSpeakerFlag.
        vh.itemView.setOnClickListener(new AppSettingsItemClickListener(this, vh));
        vh.itemView.setOnLongClickListener(new AppSettingsLongClickListener(this, vh));
        vh.soundNameView.setOnClickListener(new AppSettingsSoundNameClickListener(this, vh));
        vh.soundIconView.setOnClickListener(new AppSettingsSoundIconClickListener(this, vh));
        vh.enabledSwitch.setOnClickListener(new AppSettingsSwitchListener(this, vh));
        return vh;
    }

    public void bindItem(AppSettingsViewHolder2 holder, int position) {
        ContactItem contactItem = (ContactItem) items.get(position);
        ArrayList bitmapList = new ArrayList();
        if (AppUtils.hasContactPhoto(context, contactItem.getName())) {
            Bitmap bitmap = AppUtils.getContactPhoto(context, contactItem.getName());
            // A photo can be reported present yet come back null; the row then hides the image
            // rather than showing an empty avatar.
            if (bitmap != null) {
                bitmapList.add(bitmap);
                holder.iconView.setImageBitmaps(bitmapList);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        holder.appNameView.setText(contactItem.getName());
        // Cleared first because holders are recycled, so the previous row's speech text does not
        // carry over into a row that sets none.
        holder.soundNameView.setText("");
        // Membership is a substring test on the cached enabled string, so a name matches wherever
        // it appears in it.
        if (enabledApps.contains(contactItem.getName())) {
            NotifItem notifItem = AppUtils.getContactNotif(contactItem.getName());
            // A contact with no notification setting or a silent one gets the switch, read-aloud
            // marker and info area hidden, the same as a contact that is not enabled.
            if (notifItem == null || notifItem.isSilent()) {
                AppUtils.setVisible(holder.enabledSwitch, false);
                AppUtils.setVisible(holder.speakOutView, false);
                AppUtils.setVisible(holder.infoLayout, false);
            } else {
                // A notification sound takes priority over text to speech: when both are set, the
                // music note icon is shown.
                if (notifItem.hasNotifSound()) {
                    holder.soundIconView.setImageBitmap(musicNoteIcon);
                } else if (notifItem.hasTextToSpeech()) {
                    holder.soundIconView.setImageBitmap(speakIcon);
                } else {
                    holder.soundIconView.setImageBitmap(null);
                }
                holder.soundNameView.setText(notifItem.getSpeech());
                AppUtils.setVisible(holder.speakOutView, notifItem.isReadNotif());
                AppUtils.setVisible(holder.infoLayout, true);
                AppUtils.setVisible(holder.enabledSwitch, true);
                // setChecked does not fire the switch's click listener, so rebinding never reports
                // a change back to the fragment.
                holder.enabledSwitch.setChecked(notifItem.isEnabled2());
            }
        } else {
            AppUtils.setVisible(holder.enabledSwitch, false);
            AppUtils.setVisible(holder.speakOutView, false);
            AppUtils.setVisible(holder.infoLayout, false);
        }
    }

    // Number of rows.
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Reloads the enabled list and redraws the rows.
    public void refresh() {
        // notifyDataSetChanged rebinds every visible row against the reloaded list.
        enabledApps = AppUtils.getAppEnabledList();
        notifyDataSetChanged();
    }

}
