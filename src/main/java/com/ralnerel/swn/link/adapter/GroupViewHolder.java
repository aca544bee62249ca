/*
 * Caches the views of one group row: five icon layouts, four cards wrapping icons two to five, a
 * more indicator and a delete icon. The constructor looks them up once. It fills the more and
 * delete images from SmartGroupsRecyclerAdapter's static bitmaps, which that adapter's constructor
 * loads, so an adapter must be built before any holder is.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swn.smartwearnotification.R;

/**
 * Holds the views for adding it to row and click handling
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    /**
     * The first icon has no card because bindGroup always fills it, so it needs no visibility
     * toggle.
     */
    RelativeLayout iconLayout1;
    RelativeLayout iconLayout2;
    RelativeLayout iconLayout3;
    RelativeLayout iconLayout4;
    RelativeLayout iconLayout5;
    /**
     * bindGroup sets these cards INVISIBLE, not GONE, when a group has too few icons, so the row
     * keeps its layout space.
     */
    CardView iconCard2;
    CardView iconCard3;
    CardView iconCard4;
    CardView iconCard5;
    ImageView moreImage;
    ImageView deleteImage;

    public GroupViewHolder(View v) {
        super(v);
        itemView = v;
        iconLayout1 = (RelativeLayout) itemView.findViewById(R.id.icone1);
        iconLayout2 = (RelativeLayout) itemView.findViewById(R.id.icone2);
        iconLayout3 = (RelativeLayout) itemView.findViewById(R.id.icone3);
        iconLayout4 = (RelativeLayout) itemView.findViewById(R.id.icone4);
        iconLayout5 = (RelativeLayout) itemView.findViewById(R.id.icone5);
        iconCard2 = (CardView) itemView.findViewById(R.id.cicone2);
        iconCard3 = (CardView) itemView.findViewById(R.id.cicone3);
        iconCard4 = (CardView) itemView.findViewById(R.id.cicone4);
        iconCard5 = (CardView) itemView.findViewById(R.id.cicone5);
        moreImage = (ImageView) itemView.findViewById(R.id.more);
        moreImage.setImageBitmap(SmartGroupsRecyclerAdapter.moreBitmap);
        deleteImage = (ImageView) itemView.findViewById(R.id.delete);
        deleteImage.setImageBitmap(SmartGroupsRecyclerAdapter.deleteBitmap);
    }
}
