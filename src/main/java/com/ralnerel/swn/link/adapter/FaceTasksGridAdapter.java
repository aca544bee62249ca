/*
 * Shows a grid of watch face previews that the user can select, keeping one boolean per item in
 * the selected array. The constructor seeds that array from MyApp.smartGroupFaces.
 * onBindViewHolder derives each preview's file path from the item string and paints the mark,
 * while FaceTaskClickListener toggles entries in place, and callers read the result through
 * getSelected. Items prefixed with "missing" show an alert mark instead and cannot be toggled.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;

import java.util.ArrayList;
import java.util.List;

public class FaceTasksGridAdapter extends RecyclerView.Adapter<FaceTaskViewHolder> {

    String logTag = "FaceTasksGridAdapter";

    Boolean isMissing = false;

    List<String> items;
    private int layoutRes;

    static Context appContext;

    static Bitmap checkedIcon;
    static Bitmap alertIcon;
    /**
     * Static: each constructor sets it, and FaceTaskViewHolder reads it when sizing cells.
     */
    static int imageSize;
    /**
     * Indexed like items and sized once in the constructor, so the items list must keep its length
     * while this adapter is in use.
     */
    public boolean[] selected;
    int selectedCount;


    List<WidgetItem> faceTasks = new ArrayList<WidgetItem>();

    public FaceTasksGridAdapter(Context context, List<String> items, int layoutRes, int imageSize) {
        this.items = items;
        this.layoutRes=layoutRes;

        this.appContext = context;
        this.imageSize = imageSize;

        selected = new boolean[items.size()];
        checkedIcon = AppUtils.getColoredIcon(context, "pchecked", Color.WHITE);
        alertIcon = AppUtils.getColoredIcon(context, "exclamationmark", Color.RED);
        markSelected();

    }

    // Marks the items that already belong to a face task as selected
    private void markSelected() {

        // indexOf matches only the first occurrence of a face key, and keys absent from items (-1)
        // are skipped.
        faceTasks = MyApp.smartGroupFaces;

        for (int i = faceTasks.size() - 1; i >= 0; i--) {

            AppUtils.log(logTag, "setGridArray getData", faceTasks.get(i).getFaceData().getName());
            int position = this.items.indexOf(faceTasks.get(i).getFaceData().getKey());

            if (position != -1) {
                selected[position] = true;
            }
        }

    }



    @Override
    public FaceTaskViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view= LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);


        FaceTaskViewHolder holder=new FaceTaskViewHolder(view);

        holder.preview.setOnClickListener(new FaceTaskClickListener(this, holder));
        return(holder);
    }


    @Override
    public void onBindViewHolder(FaceTaskViewHolder holder, int position) {

        holder.itemView.setOnClickListener(new FaceTaskNoopListener(this));

        String item=items.get(position);
        String localPath = "";
        isMissing = false;


        // Example paths: "missingabc" gives /BeautifulWatches/preview/abc.jpg. "x;fooswsfacebar"
        // gives bar.jpg, because the substring starts seven characters after swsface.
        // "x;abcNamewatchmakerface" gives Name.jpg, taken from index 3 up to watchmakerface. Any
        // other item without jpg becomes /Facer/<item>/preview.png.
        if (item.startsWith("missing")) {
            isMissing = true;
            localPath = "/" + "BeautifulWatches" + "/" + "preview" + "/" + item.substring(7) + ".jpg";
        } else if (item.contains("swsface")) {
            // The swsface and watchmakerface cases need a semicolon in the item, since parts[1]
            // must exist.
            String[] parts = item.split(";");
            int position1 = parts[1].indexOf("swsface");
            localPath = "/" + "BeautifulWatches" + "/" + "preview" + "/" + parts[1].substring(7 + position1) + ".jpg";
        } else if (item.contains("watchmakerface")) {
            String[] parts = item.split(";");
            int position1 = parts[1].indexOf("watchmakerface");
            localPath = "/" + "BeautifulWatches" + "/" + "preview" + "/" + parts[1].substring(3, position1) + ".jpg";
        } else if (item.contains("jpg")) {
            localPath = "/" + "BeautifulWatches" + "/" + "preview" + "/" + item;
        } else {
            localPath = "/" + "Facer" + "/" + item + "/" + "preview.png";
        }

        String filePath = "file://" + Environment.getExternalStorageDirectory() + localPath;

        Glide.with(appContext).load(filePath).into(holder.preview);

        if (isMissing) {
            holder.selectedMark.setImageBitmap(alertIcon);
        } else {
            holder.selectedMark.setImageBitmap(checkedIcon);
           if (selected[position]) {
                holder.selectedMark.setImageBitmap(checkedIcon);
           } else {
               holder.selectedMark.setImageBitmap(null);
           }
        }
    }


    @Override
    public int getItemCount() {
        return(items.size());
    }



    /**
     * Returns the live array, so taps made after this call are still visible to the caller.
     */
    public boolean[] getSelected() {
        return selected;
    }

}
