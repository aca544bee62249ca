/*
 * Binds each panel name to a row of three screenshots, loaded by Glide from that panel's save
 * folder on external storage. Each row is inflated once, its ScreenshotHolder is kept in the view
 * tag, and the row is reused. The holder, position and panel name are written to fields during
 * each getView, so they describe only the row bound last.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.link.item.ThemeTypeface;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class PanelScreenshotAdapter extends ArrayAdapter {
    private String className;
    List items;
    /**
     * This field, together with position and panelName, is overwritten on every getView call; none
     * of them belongs to a particular row.
     */
    ScreenshotHolder holder;
    int position;
    String panelName;
    private String logTag;
    int layoutResId;
    Context context;
    private ThemeTypeface dataStore;

    public PanelScreenshotAdapter(Context context, int layoutResouceId, List items) {
        super(context, layoutResouceId, items);
        className = getClass().getSimpleName();
        this.items = new ArrayList();
        logTag = "";
        layoutResId = layoutResouceId;
        this.context = context;
        this.items = items;
        logTag = "CustomListViewAdapterTaskerTasks";
        dataStore = AppUtils.getThemeTypeface(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // The holder is cleared first, then either created with a new row or taken from the
        // recycled row's tag.
        holder = null;

        if (row == null) {
            // The cast requires the context to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ScreenshotHolder();
            holder.firstImage = (ImageView)row.findViewById(R.id.photo1);
            holder.secondImage = (ImageView)row.findViewById(R.id.photo2);
            holder.thirdImage = (ImageView)row.findViewById(R.id.photo3);
            row.setTag(holder);
        }
        else
            holder = (ScreenshotHolder)row.getTag();

        // Each item is a panel name that also names the panel's folder under panelsetsavespath.
        panelName = (String)this.items.get(position);
        this.position = position;

        String requestPath, fullPath;

            // Screenshots are numbered from 0, so panel "home" loads <external
            // storage>/<panelsetsavespath>home/screenshot_0.png into the first image. _1 and _2
            // follow for the second and third images.
            requestPath = context.getString(R.string.panelsetsavespath) + panelName + "/screenshot_" + 0 + ".png";
            fullPath = "file://" + Environment.getExternalStorageDirectory() + requestPath;
            // Only the first screenshot's path is written to the log.
            AppUtils.logString(context, logTag, "filePath", fullPath);
            Glide.with(context).load(fullPath).into(holder.firstImage);
        requestPath = context.getString(R.string.panelsetsavespath) + panelName + "/screenshot_" + 1 + ".png";
        fullPath =  "file://" + Environment.getExternalStorageDirectory() + requestPath;
        Glide.with(context).load(fullPath).into(holder.secondImage);
        requestPath = context.getString(R.string.panelsetsavespath) + panelName + "/screenshot_" + 2 + ".png";
        fullPath =  "file://" + Environment.getExternalStorageDirectory() + requestPath;
        Glide.with(context).load(fullPath).into(holder.thirdImage);

        return row;
    }
}
