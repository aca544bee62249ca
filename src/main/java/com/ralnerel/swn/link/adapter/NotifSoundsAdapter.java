/*
 * Lists notification sounds for a SelectNotifRingDialog, one row per entry of the sounds list.
 * Each row shows a cleaned sound name, plus one view for every notification that
 * AppUtils.getNotifsForSound returns for that name. Row taps go to the dialog. The watch play icon
 * sends the raw sound entry to the watch through SoundPlayClickListener, and the other play icon
 * uses FaceItemClickListener.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swn.link.dialogs.SelectNotifRingDialog;
import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class NotifSoundsAdapter extends RecyclerView.Adapter<FaceViewHolder> {
    private String logTag = "NotifSoundsAdapter";
    List<String> sounds;
    private int layoutRes;

    String[] soundNames;

    /**
     * Static, so the newest adapter's context and icons are shared by every instance.
     */
    static Context appContext;
    static Bitmap playIcon;
    static Bitmap playIcon2;

    SelectNotifRingDialog listener;

    public NotifSoundsAdapter(Context ctxt, List<String> sounds, int layoutRes, SelectNotifRingDialog listener) {
        this.sounds = sounds;
        this.layoutRes = layoutRes;
        this.appContext = ctxt;
        this.listener = listener;
        playIcon = AppUtils.getIcon("playwatch", Color.BLACK);
        playIcon2 = AppUtils.getIcon("play2", Color.BLACK);
        soundNames = ctxt.getResources().getStringArray(R.array.sounds);
    }


    // Total number of rows = sounds list size
    @Override
    public int getItemCount() {
        return sounds.size();
    }



    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        FaceViewHolder holder = new FaceViewHolder(view);

        holder.itemView.setOnClickListener(new NotifSoundClickListener(this, holder));
        holder.playWatchImage.setOnClickListener(new SoundPlayClickListener(this, holder));
        holder.playImage.setOnClickListener(new FaceItemClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(FaceViewHolder holder, int position) {
        // The cleaned name, not the raw entry, is both displayed and used as the key for looking
        // up matching notifications.
        String name = cleanSoundName(sounds.get(position));
        holder.nameText.setText(name);

        ArrayList<NotifItem> notifs = (ArrayList<NotifItem>) AppUtils.getNotifsForSound(name);

        // Recycled holders still carry the previous row's notification views, so they are cleared
        // before this row's views are added.
        holder.notifsLayout.removeAllViews();

        // A null or empty result hides the container entirely.
        if (notifs != null && notifs.size() > 0) {
            holder.notifsLayout.setVisibility(View.VISIBLE);
            for (NotifItem notif: notifs) {
                holder.notifsLayout.addView(notif.buildView(appContext));
            }
        } else {
            holder.notifsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Strips the folder and extension. "notifsounds/bell0.mp3" becomes "bell", because that prefix
     * case removes "0.mp3"; "ding.mp3" becomes "ding". replace acts on every occurrence in the
     * name, not only on the suffix.
     */
    private String cleanSoundName(String filename) {
        String result;

        AppUtils.log(logTag, "getSoundName filename", filename);

        if (filename.startsWith("notifsounds/")) {
            int index = filename.lastIndexOf("/");
            if (index > -1) {
                filename = filename.substring(index + 1);
            }
            AppUtils.log(logTag, "filename", filename);
            MyApp.appContext.getResources().getStringArray(R.array.sounds);
            result = filename.replace("0.mp3", "");
        } else {
            result = filename.replace(".mp3", "");
        }

        AppUtils.log(logTag, "getSoundName file", result);
        return result;
    }
}
