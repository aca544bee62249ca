/*
 * Shows one row per icon group, each with a localized label and a strip of eighteen icons read
 * from the app's assets. Each group name serves both as a string resource name and as an asset
 * folder name under newicons. SelectIconClickListener reports taps on a row together with the
 * row's position.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectIconAdapter extends RecyclerView.Adapter<SelectIconViewHolder> {

    private List<String> iconNames;
    private int layoutRes;

    /**
     * Static, so each new adapter replaces the context used by all instances and by
     * SelectIconClickListener.
     */
    static Context appContext;
    private String text = "";

    public SelectIconAdapter(Context context, List<String> iconNames, int layoutRes) {
        this.iconNames = iconNames;
        this.layoutRes = layoutRes;
        this.appContext = context;
    }

    @Override
    public SelectIconViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);

        SelectIconViewHolder holder = new SelectIconViewHolder(view);
        holder.itemView.setOnClickListener(new SelectIconClickListener(this, holder));

        return (holder);
    }

    @Override
    public void onBindViewHolder(SelectIconViewHolder holder, int position) {
        String folderName = iconNames.get(position);

        // The folder name is looked up as a string resource of this package; getIdentifier returns
        // 0 when none exists, and getText then throws Resources.NotFoundException.
        int resId = appContext.getResources().getIdentifier(folderName, "string", appContext.getPackageName());
        holder.label.setText(appContext.getText(resId));

        // The row needs at least eighteen files in newicons/<folder>; with fewer, fileNames.get
        // throws IndexOutOfBoundsException, and any files past the eighteenth are not shown.
        ArrayList<String> fileNames = AppUtils.listAssetFiles(appContext, "newicons/" + folderName);
        String filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(0);
        Glide.with(appContext).load(filePath).into(holder.icon1);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(1);
        Glide.with(appContext).load(filePath).into(holder.icon2);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(2);
        Glide.with(appContext).load(filePath).into(holder.icon3);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(3);
        Glide.with(appContext).load(filePath).into(holder.icon4);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(4);
        Glide.with(appContext).load(filePath).into(holder.icon5);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(5);
        Glide.with(appContext).load(filePath).into(holder.icon6);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(6);
        Glide.with(appContext).load(filePath).into(holder.icon7);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(7);
        Glide.with(appContext).load(filePath).into(holder.icon8);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(8);
        Glide.with(appContext).load(filePath).into(holder.icon9);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(9);
        Glide.with(appContext).load(filePath).into(holder.icon10);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(10);
        Glide.with(appContext).load(filePath).into(holder.icon11);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(11);
        Glide.with(appContext).load(filePath).into(holder.icon12);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(12);
        Glide.with(appContext).load(filePath).into(holder.icon13);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(13);
        Glide.with(appContext).load(filePath).into(holder.icon14);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(14);
        Glide.with(appContext).load(filePath).into(holder.icon15);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(15);
        Glide.with(appContext).load(filePath).into(holder.icon16);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(16);
        Glide.with(appContext).load(filePath).into(holder.icon17);
        filePath = "file:///android_asset/newicons/" + folderName + "/" + fileNames.get(17);
        // Every view has now received a load request; Glide loads them asynchronously, so the
        // icons may appear after the row is already shown.
        Glide.with(appContext).load(filePath).into(holder.icon18);
    }

    @Override
    public int getItemCount() {
        // One row per group name; the number of icons in each row is fixed by the holder, not by
        // this count.
        return iconNames.size();
    }

}
