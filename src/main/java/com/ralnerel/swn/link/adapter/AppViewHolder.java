/*
 * Holds the root, name, sound text and round icon of a simpler app row, each found once by id so
 * binding can reuse them without new lookups.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.kongnannan.circularavatar.CircularImageView;

import com.ralnerel.swn.smartwearnotification.R;

public class AppViewHolder extends RecyclerView.ViewHolder {
    TextView appName;
    TextView soundName;
    CircularImageView icon;

    View rootView;

    public AppViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        appName = (TextView) itemView.findViewById(R.id.appname);
        soundName = (TextView) itemView.findViewById(R.id.soundname);
        icon = (CircularImageView) itemView.findViewById(R.id.icone);
    }
}
