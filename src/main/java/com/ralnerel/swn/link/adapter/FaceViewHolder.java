/*
 * Looks up a row's notifications layout, name text and two play icons once for each inflated view.
 * It fills both icons from NotifSoundsAdapter's static playIcon and playIcon2 bitmaps, so those
 * fields should be set before the first holder is created, or the icons are drawn empty.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.R;

public class FaceViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    LinearLayout notifsLayout;
    TextView nameText;
    ImageView playWatchImage;
    ImageView playImage;

    public FaceViewHolder(View v) {
        super(v);
        itemView = v;
        notifsLayout = (LinearLayout) itemView.findViewById(R.id.notifs);
        nameText = (TextView) itemView.findViewById(R.id.name);
        playWatchImage = (ImageView) itemView.findViewById(R.id.playwatch);
        playWatchImage.setImageBitmap(NotifSoundsAdapter.playIcon);
        playImage = (ImageView) itemView.findViewById(R.id.play);
        playImage.setImageBitmap(NotifSoundsAdapter.playIcon2);

    }
}
