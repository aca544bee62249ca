/*
 * Looks up the child views of one settings row by id once, at construction, so AppSettingsAdapter
 * and its click listeners can reach them without repeating findViewById on each bind. The fields
 * are package-private because the adapter and the listeners in this package read them directly.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.kongnannan.circularavatar.CircularImageView;

import com.ralnerel.swn.smartwearnotification.R;

public class AppSettingsViewHolder extends RecyclerView.ViewHolder {
    TextView appName;
    TextView soundName;
    CircularImageView icon;
    Switch enabledSwitch;
    LinearLayout infoLayout;
    ImageView speakOutIcon;
    ImageView soundIcon;

    View rootView;

    public AppSettingsViewHolder(View itemView) {
        super(itemView);

        // rootView is the whole row; the adapter puts both the row click and long-click listeners
        // on it.
        rootView = itemView;
        infoLayout = (LinearLayout) itemView.findViewById(R.id.info);
        appName = (TextView) itemView.findViewById(R.id.appname);
        soundName = (TextView) itemView.findViewById(R.id.soundname);
        icon = (CircularImageView) itemView.findViewById(R.id.icone);
        soundIcon = (ImageView) itemView.findViewById(R.id.soundicon);
        enabledSwitch = (Switch) itemView.findViewById(R.id.enabled);
        speakOutIcon = (ImageView) itemView.findViewById(R.id.speakout);
    }
}
