/*
 * Binds HelpItem entries to rows with an icon and a title, where the icon bitmap comes from
 * AppUtils by the item's label. When the adapter is built with row_list_editicon, each row also
 * gets a help icon, shown only for items with help text, whose click goes through
 * HelpClickListener. Each row is inflated once, its IconEditHolder is kept in the view tag, and
 * the row is reused for later positions.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swn.link.item.HelpItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;

public class IconEditAdapter extends ArrayAdapter {
    private String tag;
    private String logTag;
    ArrayList items;
    int layoutResId;
    Context context;
    /**
     * True only for the row_list_editicon layout. getView both looks up and fills the help icon
     * under this flag, so other layouts need no R.id.help view.
     */
    Boolean isEditIconLayout;

    public IconEditAdapter(Context context, int layoutResourceId, ArrayList items) {

        super(context, layoutResourceId, items);
        tag = "";
        logTag = getClass().getSimpleName();
        this.items = new ArrayList();
        layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;

        isEditIconLayout = (layoutResId == R.layout.row_list_editicon);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        IconEditHolder holder;

        if (row == null) {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new IconEditHolder();
            holder.title = (TextView) row.findViewById(R.id.text);
            holder.icon = (ImageView) row.findViewById(R.id.image);

            // The help icon's bitmap is set only when the row is inflated; recycled rows keep it
            // and only their visibility and listener change.
            if(isEditIconLayout) {
                holder.helpIcon = (ImageView) row.findViewById(R.id.help);
                holder.helpIcon.setImageBitmap(AppUtils.getIconBitmap(context, "information"));
            }

            holder.selectionLayout = (RelativeLayout) row.findViewById(R.id.selection);
            row.setTag(holder);
        }
        else
            holder = (IconEditHolder)row.getTag();

        // Each item must be a HelpItem, or the cast throws ClassCastException. Its label picks the
        // icon bitmap and its value becomes the title.
        HelpItem helpItem = (HelpItem)items.get(position);
        AppUtils.logString(context, tag,"holder.image", "holder.image");
        holder.icon.setImageBitmap(AppUtils.getIconBitmap(context, helpItem.getLabel()));
        holder.title.setText(helpItem.getValue());

        if(isEditIconLayout) {
            // Items with empty help text hide the icon with GONE. This reset is needed on recycled
            // rows, whose previous item may have made the icon visible.
            if (!helpItem.getHelp(context).equals("")) {
                holder.helpIcon.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, replacing the one a recycled row carried
                // from its former position.
                holder.helpIcon.setOnClickListener(new HelpClickListener(this, position));
            } else {
                holder.helpIcon.setVisibility(View.GONE);
            }
        }

        AppUtils.logString(context, tag,"holder.image2", "holder.image2");


        return row;
    }



}
