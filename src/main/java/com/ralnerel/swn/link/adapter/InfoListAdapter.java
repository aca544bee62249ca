/*
 * Shows one line of text per list item. In "projects" mode each item is shown as it is; in any
 * other mode a field is taken from a semicolon-separated string. Each row is inflated once, its
 * InfoHolder is kept in the view tag, and the row is reused.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnerel.swn.link.item.ThemeTypeface;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends ArrayAdapter {
    private String className;
    List items;
    private String logTag;
    int layoutResId;
    Context context;
    /**
     * Picks how items are read in getView. It is compared with equals, so a null mode throws
     * NullPointerException on the first bind.
     */
    private String mode;
    private ThemeTypeface repository;

    public InfoListAdapter(Context context, int layoutResouceId, List items, String mode) {
        super(context, layoutResouceId, items);
        className = getClass().getSimpleName();
        this.items = new ArrayList();
        logTag = "";
        layoutResId = layoutResouceId;
        this.context = context;
        this.items = items;
        this.mode = mode;
        logTag = "CustomListViewAdapterTaskerTasks";
        repository = AppUtils.getThemeTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        InfoHolder holder;

        if (row == null) {
            // The cast requires the context to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new InfoHolder();
            holder.infoText = (TextView) row.findViewById(R.id.info);
            row.setTag(holder);
        }
        else
            holder = (InfoHolder)row.getTag();

        // In projects mode the items are CharSequences passed to setText directly, so any styling
        // spans they carry stay intact.
        if(mode.equals("projects")){

            CharSequence currentItem = (CharSequence)this.items.get(position);
            holder.infoText.setText(currentItem);

        }else{

            String currentItem = (String)this.items.get(position);
            // Only the second ;-separated field is shown, so "12;Backup" displays "Backup". An
            // item with no ';' splits into a single field, and index 1 then throws
            // ArrayIndexOutOfBoundsException.
            String[] currentItemArray = currentItem.split(";");

            holder.infoText.setText(currentItemArray[1]);
        }

        return row;
    }
}
