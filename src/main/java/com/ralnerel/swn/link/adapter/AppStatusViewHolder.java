/*
 * Looks up and keeps the child views of one call-settings row, so binding does not search the
 * layout each time. The inflated layout must contain the ids info, appname, soundname, icone,
 * soundicon, enabled and speakout with matching view types. A wrong type fails the casts here; a
 * missing id leaves a null field that fails later when the adapter uses it.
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

public class AppStatusViewHolder extends RecyclerView.ViewHolder {
    Switch enabledSwitch;
    CircularImageView iconView;
    /**
     * Hides the inherited itemView field; both hold the same row root.
     */
    View itemView;
    TextView appNameView;
    ImageView soundIconView;
    TextView soundNameView;
    ImageView speakOutView;
    LinearLayout infoLayout;

    public AppStatusViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.infoLayout = (LinearLayout) itemView.findViewById(R.id.info);
        this.appNameView = (TextView) itemView.findViewById(R.id.appname);
        this.soundNameView = (TextView) itemView.findViewById(R.id.soundname);
        this.iconView = (CircularImageView) itemView.findViewById(R.id.icone);
        this.soundIconView = (ImageView) itemView.findViewById(R.id.soundicon);
        this.enabledSwitch = (Switch) itemView.findViewById(R.id.enabled);
        this.speakOutView = (ImageView) itemView.findViewById(R.id.speakout);
    }

}
