/*
 * Shows each PageSet as a row of up to five widget icons plus a more indicator, and routes taps
 * through GroupItemClickListener and GroupRemoveClickListener. The constructor loads the more and
 * delete bitmaps into static fields that GroupViewHolder reads when it is built. It also stores
 * the context in a static field that bindGroup and the listeners use. parentName decides whether
 * the delete icon shows and which message a row tap sends.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.List;

/**
 *
 * adapts list of groups for display, handles click actions
 *
 */
public class SmartGroupsRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements must all be PageSet, since bindGroup and GroupItemClickListener cast
     * them.
     */
    List items;
    private int layoutResId;
    static Bitmap moreBitmap;
    static Bitmap deleteBitmap;
    /**
     * Static and overwritten by each constructor, so every instance and listener uses the context
     * of the most recently built adapter.
     */
    static Context context;
    String logTag = "SmartGroupsRecyclerAdapter";
    /**
     * Name of the hosting screen, matched against "SelectSmartGroupActivity" and
     * "SelectSmartGroupFragment". It must not be null, because createGroupHolder calls equals on
     * it.
     */
    String parentName;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent,viewType);
    }


    public SmartGroupsRecyclerAdapter(Context context, List itemList, int layoutId, String parent) {
        items = itemList;
        layoutResId = layoutId;
        this.context = context;
        this.parentName = parent;
        moreBitmap = AppUtils.loadBitmap(context,"moreh");
        deleteBitmap = AppUtils.loadBitmap(context,"delete");
    }


    /**
     * Create a group view holder for inflating the custom layout
     *
     * @param parent
     *            the ViewGroup
     * @param viewType
     *            the view type
     * @return a new {@link GroupViewHolder}
     */
    public GroupViewHolder createGroupHolder(ViewGroup parent, int viewType) {
        // for ViewHolder, inflate the item view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        GroupViewHolder viewHolder = new GroupViewHolder(itemView);

        //attach listeners
        viewHolder.itemView.setOnClickListener(new GroupItemClickListener(this, viewHolder));

        // GONE removes the delete icon from layout and from touch. The remove listener below is
        // still attached but cannot be reached.
        if(parentName.equals("SelectSmartGroupActivity")) {
            //hide delete button
            viewHolder.deleteImage.setVisibility(View.GONE);
        }

        viewHolder.deleteImage.setOnClickListener(new GroupRemoveClickListener(this, viewHolder));

        return viewHolder;
    }


    /**
     * breaks down pageset attributes and first 5 icons and binds them to view
     *
     * @param groupViewHolder
     *            the view holder
     * @param position
     *            the position in the views list
     */
    public void bindGroup(GroupViewHolder groupViewHolder, int position) {
        PageSet group = ((PageSet) items.get(position));
        // bindGroup reads at least the first element, so a group with no icons throws
        // IndexOutOfBoundsException at get(0).
        List<WidgetItem> iconList = group.getFirstItemFrames();

        // Each icon's active flag is cleared before its view is created below.
        for (WidgetItem ci: iconList) {
            ci.setActive(false);
        }


        AppUtils.logNumber(logTag, "iconlist.size()", iconList.size());

        // removeAllViews before addView keeps a recycled row from stacking the previous group's
        // icon views.
        groupViewHolder.iconLayout1.removeAllViews();
        groupViewHolder.iconLayout1.addView(iconList.get(0).createView(context, 850, null));

        // Slots two to five follow one pattern. For example, with 3 icons, cards 2 and 3 are shown
        // and refilled, while cards 4 and 5 go INVISIBLE and keep their old children hidden.
        if (iconList.size() > 1) {
            groupViewHolder.iconCard2.setVisibility(View.VISIBLE);
            groupViewHolder.iconLayout2.removeAllViews();
            groupViewHolder.iconLayout2.addView(iconList.get(1).createView(context, 850, null));
        } else {
            groupViewHolder.iconCard2.setVisibility(View.INVISIBLE);
        }

        if (iconList.size() > 2) {
            groupViewHolder.iconCard3.setVisibility(View.VISIBLE);
            groupViewHolder.iconLayout3.removeAllViews();
            groupViewHolder.iconLayout3.addView(iconList.get(2).createView(context, 850, null));
        } else {
            groupViewHolder.iconCard3.setVisibility(View.INVISIBLE);
        }

        if (iconList.size() > 3) {
            groupViewHolder.iconCard4.setVisibility(View.VISIBLE);
            groupViewHolder.iconLayout4.removeAllViews();
            groupViewHolder.iconLayout4.addView(iconList.get(3).createView(context, 850, null));
        } else {
            groupViewHolder.iconCard4.setVisibility(View.INVISIBLE);
        }

        if (iconList.size() > 4) {
            groupViewHolder.iconCard5.setVisibility(View.VISIBLE);
            groupViewHolder.iconLayout5.removeAllViews();
            groupViewHolder.iconLayout5.addView(iconList.get(4).createView(context, 850, null));
        } else {
            groupViewHolder.iconCard5.setVisibility(View.INVISIBLE);
        }

        // The more indicator shows only when there are icons beyond the fifth. For example, 6
        // icons show it, while exactly 5 hide it.
        if (iconList.size() > 5) {
            groupViewHolder.moreImage.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.moreImage.setVisibility(View.INVISIBLE);
        }

        //store for button handling
        groupViewHolder.itemView.setTag(group);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
