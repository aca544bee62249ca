/*
 * Caches the views of one app row so binding and click wiring need not search the layout again;
 * each field is looked up once by id in the constructor.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.R;

public class AppViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Set to the same view that super stores as RecyclerView's own itemView.
     */
    View itemView;
    TextView appName;
    TextView soundName;
    ImageView icon;
    Switch enabledSwitch;
    ImageView soundIcon;
    ImageView speakOutIcon;
    LinearLayout info;

    public AppViewHolder2(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Each lookup returns null if the inflated layout lacks that id, so the layout must
        // provide all seven ids for the fields to be usable.
        info = (LinearLayout) itemView.findViewById(R.id.info);
        appName = (TextView) itemView.findViewById(R.id.appname);
        soundName = (TextView) itemView.findViewById(R.id.soundname);
        icon = (ImageView) itemView.findViewById(R.id.icone);
        soundIcon = (ImageView) itemView.findViewById(R.id.soundicon);
        enabledSwitch = (Switch) itemView.findViewById(R.id.enabled);
        speakOutIcon = (ImageView) itemView.findViewById(R.id.speakout);
    }
}
