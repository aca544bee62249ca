/*
 * Holds the label and eighteen icon views of one icon group row, found once from the inflated
 * layout so SelectIconAdapter can fill them on each bind.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.R;

public class SelectIconViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView label;

    /**
     * icon1 to icon18 pair with ids i1 to i18 and receive the first to the eighteenth asset file
     * of the group, in that order; a layout lacking one of these ids leaves the matching field
     * null.
     */
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    ImageView icon6;
    ImageView icon7;
    ImageView icon8;
    ImageView icon9;
    ImageView icon10;
    ImageView icon11;
    ImageView icon12;
    ImageView icon13;
    ImageView icon14;
    ImageView icon15;
    ImageView icon16;
    ImageView icon17;
    ImageView icon18;


    /**
     * The number of fields here must match the eighteen fixed loads in
     * SelectIconAdapter.onBindViewHolder, so adding or removing an icon means changing both
     * classes.
     */
    public SelectIconViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Receives the group's localized name on each bind.
        label = (TextView) itemView.findViewById(R.id.label);

        icon1 = (ImageView) itemView.findViewById(R.id.i1);
        icon2 = (ImageView) itemView.findViewById(R.id.i2);
        icon3 = (ImageView) itemView.findViewById(R.id.i3);
        icon4 = (ImageView) itemView.findViewById(R.id.i4);
        icon5 = (ImageView) itemView.findViewById(R.id.i5);
        icon6 = (ImageView) itemView.findViewById(R.id.i6);
        icon7 = (ImageView) itemView.findViewById(R.id.i7);
        icon8 = (ImageView) itemView.findViewById(R.id.i8);
        icon9 = (ImageView) itemView.findViewById(R.id.i9);
        icon10 = (ImageView) itemView.findViewById(R.id.i10);
        icon11 = (ImageView) itemView.findViewById(R.id.i11);
        icon12 = (ImageView) itemView.findViewById(R.id.i12);
        icon13 = (ImageView) itemView.findViewById(R.id.i13);
        icon14 = (ImageView) itemView.findViewById(R.id.i14);
        icon15 = (ImageView) itemView.findViewById(R.id.i15);
        icon16 = (ImageView) itemView.findViewById(R.id.i16);
        icon17 = (ImageView) itemView.findViewById(R.id.i17);
        icon18 = (ImageView) itemView.findViewById(R.id.i18);
    }
}
