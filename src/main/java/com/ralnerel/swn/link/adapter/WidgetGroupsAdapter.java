/*
 * Lists saved webpages or widget groups as screenshot cards, each item a reference string. The
 * type given to the constructor chooses both the edit message sent when a card is tapped and the
 * file pattern used to find the card's screenshot on external storage, which Glide loads with a
 * placeholder. A cache signature read at construction is attached to every Glide load, so a new
 * adapter with a different signature makes Glide load the files again instead of reusing cached
 * images.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.List;

import static com.ralnerel.swn.smartwearnotification.AppUtils.getCacheSignature;
import static com.ralnerel.swn.smartwearnotification.AppUtils.loadBitmap;
import static com.ralnerel.swn.smartwearnotification.AppUtils.logValue;

public class WidgetGroupsAdapter extends RecyclerView.Adapter {
    static Bitmap deleteIcon;
    static Bitmap editIcon;
    static Context context;
    String type;
    String basePath;
    List items;
    private int layoutRes;
    private String logTag = "WidgetGroupsFragmentAdapter";
    /**
     * WidgetGroupClickListener sends this value as the message when a card is tapped.
     */
    String editAction;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int idx) {
        return inflateViewHolder(viewGroup, idx);
    }

    public WidgetGroupsAdapter(Context context, List items, int layoutRes, String type) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.context = context;
        this.type = type;
        // editAction stays null for any type other than webpage or widgetgroup.
        if (type.equals("webpage")) {
            editAction = "editwebpage";
        } else if (type.equals("widgetgroup")) {
            editAction = "editwidgetgroup";
        }

        deleteIcon = loadBitmap(context, "delete");
        editIcon = loadBitmap(context, "edit");
        // Read once per adapter; every bind uses this value as the Glide signature.
        basePath = getCacheSignature();
    }

    public WidgetGroupViewHolder inflateViewHolder(ViewGroup viewGroup, int idx) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        WidgetGroupViewHolder holder = new WidgetGroupViewHolder(view);
        // The listener is attached once at creation and asks for the adapter position at click
        // time.
        holder.itemView.setOnClickListener(new WidgetGroupClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int idx) {
        bindViewHolder((WidgetGroupViewHolder) holder, idx);
    }

    // Loads the stored screenshot of the item
    public void bindViewHolder(WidgetGroupViewHolder holder, int pos) {
        String item = (String) items.get(pos);
        String filePath = "";
        if (type.equals("webpage")) {
            filePath = "file://" + Environment.getExternalStorageDirectory() + context.getString(R.string.webpagespath) + context.getString(R.string.webpage) + item + ".jpg";
        } else if (type.equals("widgetgroup")) {
            filePath = "file://" + Environment.getExternalStorageDirectory() + context.getString(R.string.widgetgroupspath) + context.getString(R.string.widgetgroup) + item + ".png";
        }
        logValue(context, logTag, "filePath", filePath);

        // Glide loads asynchronously and shows the spinner placeholder until the image is ready;
        // loading into an ImageView replaces any earlier request for that view, so a recycled
        // holder is not filled with the previous item's image.
        Glide.with(context)
                .load(filePath)
                .signature(new StringSignature(basePath))
                .placeholder(R.drawable.spinner9)
                .into(holder.screenshot);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
