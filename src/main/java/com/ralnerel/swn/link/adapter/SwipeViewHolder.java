/*
 * Holds the views of one swipeable touch-area row: a SwipeLayout, three background panels, six
 * icon slots that each have a container, a normal and a gray image, and a set of edit buttons for
 * delete, enabling, moving and resizing. The constructor looks every view up once by id and sets
 * the delete, move and resize button images from static bitmaps on TouchAreasRecyclerAdapter. The
 * swipe listeners in this package read the holder's adapter position, and EnableSwitchListener
 * also repaints its backgrounds.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.swipe.SwipeLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swn.smartwearnotification.R;

// Used for the swiping view with multiple actions
public class SwipeViewHolder extends RecyclerView.ViewHolder {
    SwipeLayout swipeLayout;
    View itemView;

    /**
     * These three panels are painted gray together by EnableSwitchListener when its switch changes
     * an item's enabled state.
     */
    RelativeLayout background1;
    RelativeLayout background2;
    RelativeLayout background3;
    /**
     * Each of the six slots is looked up from a container id, a normal image id and a gray image
     * id with the slot number in it.
     */
    RelativeLayout icon1Container;
    ImageView icon1;
    ImageView icon1Gray;
    RelativeLayout icon2Container;
    ImageView icon2;
    ImageView icon2Gray;
    RelativeLayout icon3Container;
    ImageView icon3;
    ImageView icon3Gray;
    RelativeLayout icon4Container;
    ImageView icon4;
    ImageView icon4Gray;
    RelativeLayout icon5Container;
    ImageView icon5;
    ImageView icon5Gray;
    RelativeLayout icon6Container;
    ImageView icon6;
    ImageView icon6Gray;
    ImageView deleteButton;

    /**
     * This is the switchbutton library's SwitchButton rather than the platform Switch;
     * EnableSwitchListener casts its clicked view to this type.
     */
    SwitchButton switchButton;
    ImageView moveUpButton;
    ImageView moveDownButton;
    ImageView moveRightButton;
    ImageView moveLeftButton;
    ImageView widthUpButton;
    ImageView heightUpButton;
    ImageView widthDownButton;
    ImageView heightDownButton;

    // Swipable card
    public SwipeViewHolder(View itemView) {
        // super stores the view as RecyclerView's itemView; the field assigned next refers to the
        // same object.
        super(itemView);
        this.itemView = itemView;

        background1 = (RelativeLayout) itemView.findViewById(R.id.background);
        background2 = (RelativeLayout) itemView.findViewById(R.id.background2);
        background3 = (RelativeLayout) itemView.findViewById(R.id.background3);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
        icon1Container = (RelativeLayout) itemView.findViewById(R.id.icone1r);
        icon1 = (ImageView) itemView.findViewById(R.id.icone1);
        icon1Gray = (ImageView) itemView.findViewById(R.id.iconeg1);
        icon2Container = (RelativeLayout) itemView.findViewById(R.id.icone2r);
        icon2 = (ImageView) itemView.findViewById(R.id.icone2);
        icon2Gray = (ImageView) itemView.findViewById(R.id.iconeg2);
        icon3Container = (RelativeLayout) itemView.findViewById(R.id.icone3r);
        icon3 = (ImageView) itemView.findViewById(R.id.icone3);
        icon3Gray = (ImageView) itemView.findViewById(R.id.iconeg3);
        icon4Container = (RelativeLayout) itemView.findViewById(R.id.icone4r);
        icon4 = (ImageView) itemView.findViewById(R.id.icone4);
        icon4Gray = (ImageView) itemView.findViewById(R.id.iconeg4);
        icon5Container = (RelativeLayout) itemView.findViewById(R.id.icone5r);
        icon5 = (ImageView) itemView.findViewById(R.id.icone5);
        icon5Gray = (ImageView) itemView.findViewById(R.id.iconeg5);
        icon6Container = (RelativeLayout) itemView.findViewById(R.id.icone6r);
        icon6 = (ImageView) itemView.findViewById(R.id.icone6);
        icon6Gray = (ImageView) itemView.findViewById(R.id.iconeg6);
        deleteButton = (ImageView) itemView.findViewById(R.id.delete);
        // The bitmap is read from the static field at construction, so this holder keeps the image
        // it was built with even if the field is later replaced.
        deleteButton.setImageBitmap(TouchAreasRecyclerAdapter.deleteBitmap);

        switchButton = (SwitchButton) itemView.findViewById(R.id.switchButton);
        moveUpButton = (ImageView) itemView.findViewById(R.id.moveup);
        moveUpButton.setImageBitmap(TouchAreasRecyclerAdapter.moveUpBitmap);
        moveDownButton = (ImageView) itemView.findViewById(R.id.movedown);
        moveDownButton.setImageBitmap(TouchAreasRecyclerAdapter.moveDownBitmap);
        moveRightButton = (ImageView) itemView.findViewById(R.id.moveright);
        moveRightButton.setImageBitmap(TouchAreasRecyclerAdapter.moveRightBitmap);
        moveLeftButton = (ImageView) itemView.findViewById(R.id.moveleft);
        moveLeftButton.setImageBitmap(TouchAreasRecyclerAdapter.moveLeftBitmap);
        widthUpButton = (ImageView) itemView.findViewById(R.id.widthup);
        widthUpButton.setImageBitmap(TouchAreasRecyclerAdapter.widthUpBitmap);
        heightUpButton = (ImageView) itemView.findViewById(R.id.heigthup);
        heightUpButton.setImageBitmap(TouchAreasRecyclerAdapter.heightUpBitmap);
        widthDownButton = (ImageView) itemView.findViewById(R.id.widthdown);
        widthDownButton.setImageBitmap(TouchAreasRecyclerAdapter.widthDownBitmap);
        heightDownButton = (ImageView) itemView.findViewById(R.id.heigthdown);
        heightDownButton.setImageBitmap(TouchAreasRecyclerAdapter.heightDownBitmap);
    }
}
