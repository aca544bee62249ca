/*
 * Keeps the name, secondary text and image views of one file row. The layout must hold appname,
 * soundname and icone with those view types; otherwise the casts fail or the fields stay null.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.R;

public class FileViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    ImageView iconView;
    TextView appNameView;
    TextView soundNameView;

    public FileViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.appNameView = (TextView) itemView.findViewById(R.id.appname);
        this.soundNameView = (TextView) itemView.findViewById(R.id.soundname);
        this.iconView = (ImageView) itemView.findViewById(R.id.icone);
    }

}
