/*
 * Displays SwipeArea items as swipeable rows. Each row has six action slots with arrow images, an
 * enable switch, move and resize buttons, and a grey background when selected. The constructor
 * loads every icon bitmap into static fields. createAreaHolder attaches the position-reading
 * listeners once per holder, while bindArea attaches listeners tied to a specific area or position
 * on each bind. Slot taps reach SetSwipeAreaFragment through sendButtonClick, and the other
 * buttons send string messages through AppUtils.sendMessage.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swn.link.item.AreaSlot;
import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.SetSwipeAreaFragment;

import java.util.List;

/**
 *
 * adapts list of touch areas for display, handles swipe and click actions
 *
 */
public class TouchAreasRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Every element must be a SwipeArea, since bindArea and SwipeAreaListener cast it.
     */
    List items;
    private int layoutResId;
    /**
     * Static and reassigned by each constructor, so every instance and listener uses the context
     * of the adapter built last.
     */
    static Context context;
    String logTag = "TouchAreasRecyclerAdapter";
    /**
     * All bitmaps are static and reloaded by each constructor, and bindIconSlot and
     * pickArrowBitmap read them from here.
     */
    static Bitmap addBitmap;
    static Bitmap deleteBitmap;
    static Bitmap moveUpBitmap;
    static Bitmap moveDownBitmap;
    static Bitmap moveRightBitmap;
    static Bitmap moveLeftBitmap;
    static Bitmap lateralLeftArrowBitmap;
    static Bitmap lateralArrowBitmap;
    static Bitmap widthUpBitmap;
    static Bitmap heightUpBitmap;
    static Bitmap widthDownBitmap;
    static Bitmap heightDownBitmap;
    /**
     * Receives slot taps through selectTouchSwipe.
     */
    SetSwipeAreaFragment listener;
    static Bitmap arrowBitmap;
    static Bitmap shortArrowBitmap;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArea((SwipeViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAreaHolder(parent,viewType);
    }


    public TouchAreasRecyclerAdapter(Context context, List itemList, int layoutId, SetSwipeAreaFragment listener) {
        items = itemList;
        layoutResId = layoutId;
        this.context = context;
        this.listener = listener;
        deleteBitmap = AppUtils.loadBitmap(context,"delete");
        addBitmap = AppUtils.loadBitmap(context,"addsmall");

        arrowBitmap = AppUtils.loadBitmap(context,"swipearrow2");
        shortArrowBitmap = AppUtils.loadBitmap(context,"swipearrowshort");

        lateralLeftArrowBitmap = AppUtils.loadBitmap(context,"swipearrowlateralleft");
        lateralArrowBitmap = AppUtils.loadBitmap(context,"swipearrowlateral");
        moveUpBitmap = AppUtils.loadBitmap(context,"moveup");
        moveDownBitmap = AppUtils.loadBitmap(context,"movedown");
        moveRightBitmap = AppUtils.loadBitmap(context,"moveright");
        moveLeftBitmap = AppUtils.loadBitmap(context,"moveleft");
        widthUpBitmap = AppUtils.loadBitmap(context,"widthup");
        heightUpBitmap = AppUtils.loadBitmap(context,"heigthup");
        widthDownBitmap = AppUtils.loadBitmap(context,"widthdown");
        heightDownBitmap = AppUtils.loadBitmap(context,"heightdown");
    }


    /**
     * Create a list view holder for inflating the custom layout
     *
     * @param parent
     *            the ViewGroup
     * @param viewType
     *            the view type
     * @return a new {@link SwipeViewHolder}
     */
    public SwipeViewHolder createAreaHolder(ViewGroup parent, int viewType) {
        // for ViewHolder, inflate the item view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        SwipeViewHolder viewHolder = new SwipeViewHolder(itemView);

        // In LayDown mode the bottom view stays in place and is revealed as the surface slides
        // away.
        viewHolder.swipeLayout.setShowMode(com.daimajia.swipe.SwipeLayout.ShowMode.LayDown);

        // Handling different events when swiping
        viewHolder.swipeLayout.addSwipeListener(new SwipeAreaListener(this, viewHolder));

        //attach listeners
        viewHolder.icon1.setOnClickListener(new ActionOneClickListener(this, viewHolder));
        // Like icon1's listener, this one reads the holder's adapter position at tap time, so it
        // can be set once per holder instead of on each bind.
        viewHolder.icon2.setOnClickListener(new ActionTwoClickListener(this, viewHolder));
        viewHolder.icon3.setOnClickListener(new SwipeAction3Listener(this, viewHolder));
        viewHolder.icon4.setOnClickListener(new SwipeAction4Listener(this, viewHolder));
        viewHolder.icon5.setOnClickListener(new SwipeAction5Listener(this, viewHolder));
        viewHolder.icon6.setOnClickListener(new SwipeAction6Listener(this, viewHolder));

        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, viewHolder));
        viewHolder.switchButton.setOnClickListener(new EnableSwitchListener(this, viewHolder));

        return viewHolder;
    }


    /**
     * binds the icons, arrows and buttons of a touch area to the view
     *
     * @param swipeViewHolder
     *            the view holder
     * @param position
     *            the position in the views list
     */
    public void bindArea(SwipeViewHolder swipeViewHolder, int position) {

        // A new select listener is made on each bind because it stores the position it is given.
        // Reusing one would send a stale position after recycling.
        swipeViewHolder.itemView.setOnClickListener(new AreaSelectClickListener(this, position));
        swipeViewHolder.swipeLayout.setOnClickListener(new AreaNoopClickListener(this));

        SwipeArea area = (SwipeArea) items.get(position);
        // Negated so the arrow rotates opposite to the base angle. For example, baseAngle 90 gives
        // rotation -90 on slots one to four.
        int angle = -area.baseAngle();

        // Slots are keyed by (dist, rot): icon1 (1,0), icon2 (2,0), icon3 (1,2), icon4 (1,-2),
        // icon5 (1,1) and icon6 (1,-1). pickArrowBitmap uses the same pair to choose the arrow.
        bindIconSlot(swipeViewHolder.icon1Container, swipeViewHolder.icon1, area, 1, 0);
        swipeViewHolder.icon1Gray.setImageBitmap(pickArrowBitmap(1,0));
        swipeViewHolder.icon1Gray.setRotation(angle);

        bindIconSlot(swipeViewHolder.icon2Container, swipeViewHolder.icon2, area, 2, 0);
        swipeViewHolder.icon2Gray.setImageBitmap(pickArrowBitmap(2,0));
        swipeViewHolder.icon2Gray.setRotation(angle);

        bindIconSlot(swipeViewHolder.icon3Container, swipeViewHolder.icon3, area, 1, 2);
        swipeViewHolder.icon3Gray.setImageBitmap(pickArrowBitmap(1,2));
        swipeViewHolder.icon3Gray.setRotation(angle);

        bindIconSlot(swipeViewHolder.icon4Container, swipeViewHolder.icon4, area, 1,-2);
        swipeViewHolder.icon4Gray.setImageBitmap(pickArrowBitmap(1,-2));
        swipeViewHolder.icon4Gray.setRotation(angle);

        // Slots five and six take their own angles from getAngle(1) and getAngle(-1), also negated
        // when applied.
        angle = area.getAngle(1);
        bindIconSlot(swipeViewHolder.icon5Container, swipeViewHolder.icon5, area, 1,1);
        swipeViewHolder.icon5Gray.setImageBitmap(pickArrowBitmap(1,1));
        swipeViewHolder.icon5Gray.setRotation(-angle);

        angle = area.getAngle(-1);
        bindIconSlot(swipeViewHolder.icon6Container, swipeViewHolder.icon6, area,1,-1);
        swipeViewHolder.icon6Gray.setImageBitmap(pickArrowBitmap(1,-1));
        swipeViewHolder.icon6Gray.setRotation(-angle);

        swipeViewHolder.switchButton.setChecked(area.isEnabled());

        // Same grey as SwipeAreaListener.onOpen, taken from the area's stored flag so a recycled
        // row never keeps the previous row's colour.
        if (area.isSelected()) {
            swipeViewHolder.background1.setBackgroundColor(Color.parseColor("#DDDDDD"));
            swipeViewHolder.background2.setBackgroundColor(Color.parseColor("#DDDDDD"));
            swipeViewHolder.background3.setBackgroundColor(Color.parseColor("#DDDDDD"));
        } else {
            swipeViewHolder.background1.setBackgroundColor(Color.WHITE);
            swipeViewHolder.background2.setBackgroundColor(Color.WHITE);
            swipeViewHolder.background3.setBackgroundColor(Color.WHITE);
        }

        //move buttons
        swipeViewHolder.moveUpButton.setOnClickListener(new MoveUpClickListener(this, area));
        // Move and resize listeners hold the SwipeArea itself, so they are replaced on every bind
        // like the select listener.
        swipeViewHolder.moveDownButton.setOnClickListener(new MoveDownClickListener(this, area));
        swipeViewHolder.moveRightButton.setOnClickListener(new MoveRightClickListener(this, area));
        swipeViewHolder.moveLeftButton.setOnClickListener(new MoveLeftClickListener(this, area));
        swipeViewHolder.widthUpButton.setOnClickListener(new WidthUpClickListener(this, area));
        swipeViewHolder.heightUpButton.setOnClickListener(new HeightUpClickListener(this, area));
        swipeViewHolder.widthDownButton.setOnClickListener(new WidthDownClickListener(this, area));
        swipeViewHolder.heightDownButton.setOnClickListener(new HeightDownClickListener(this, area));

        //store for button handling
        swipeViewHolder.itemView.setTag(area);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /********************** button handling *****************/

    void sendButtonClick(int position, int slot) {
        // ActionOneClickListener and ActionTwoClickListener call this with slot 1 or 2. It logs
        // the position, then hands the position and slot to the fragment's selectTouchSwipe.
        AppUtils.contextLogNumber(context, logTag,"buttonClicked position", position);
        listener.selectTouchSwipe(position, slot);
    }


    /********************** set icons bitmaps to buttons *****************/

    private void bindIconSlot(RelativeLayout slotLayout, ImageView slotImage, SwipeArea area, int dist, int rot) {

        // findSlot returns null when the area has no action at this (dist, rot). In that case the
        // layout is cleared and the add icon is shown instead.
        AreaSlot areaSlot = area.findSlot(dist,rot);
        if(areaSlot != null) {
            WidgetItem wi = areaSlot.getAction();
            wi.setColor("#000000");

            // The action is drawn into the slot layout at 35 dp converted to pixels, and the slot
            // image is then cleared so only the widget shows.
            AppUtils.showWidgetItem(slotLayout,wi,AppUtils.dpToPx(context, 35));
            AppUtils.logNumber(logTag, "layout.getHeight()", slotLayout.getHeight());
            slotImage.setImageBitmap(null);
        } else {
            slotLayout.removeAllViews();
            slotImage.setImageBitmap(addBitmap);
        }
    }

    private Bitmap pickArrowBitmap(int dist, int rot) {
        // For example, rot 2 gives the lateral-left arrow and rot -2 the lateral arrow. Otherwise
        // dist 1 gives the short arrow and any other dist the long one, so icon1, icon5 and icon6
        // get short arrows and icon2 the long one.
        if(Math.abs(rot) == 2) {
            if(rot == 2) {
                return lateralLeftArrowBitmap;
            }
            return lateralArrowBitmap;
        }
        if(dist == 1) {
            return shortArrowBitmap;
        }
        return arrowBitmap;
    }

}
