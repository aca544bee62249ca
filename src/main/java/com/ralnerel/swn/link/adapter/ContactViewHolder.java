/*
 * Holds the views of one filter row, looked up once from the inflated layout so ContactsAdapter
 * can rebind them on each scroll without searching the hierarchy again.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.kongnannan.circularavatar.CircularImageView;

import com.ralnerel.swn.smartwearnotification.R;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView appNameView;
    TextView soundNameView;
    CircularImageView iconView;
    ImageView secondIconView;
    /**
     * Shows the include or exclude mark, switched between the add and remove drawables on every
     * bind from the filter's isIncluded flag.
     */
    ImageView includeView;
    ImageView deleteView;

    /**
     * Each cast assumes the layout handed to ContactsAdapter defines these ids with these widget
     * types; an id missing from the layout leaves its field null.
     */
    public ContactViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        appNameView = (TextView) itemView.findViewById(R.id.appname);
        soundNameView = (TextView) itemView.findViewById(R.id.soundname);
        iconView = (CircularImageView) itemView.findViewById(R.id.icone);
        secondIconView = (ImageView) itemView.findViewById(R.id.icone2);
        deleteView = (ImageView) itemView.findViewById(R.id.delete);
        includeView = (ImageView) itemView.findViewById(R.id.include);
    }
}
