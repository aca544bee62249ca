/*
 * Shows each item of a list of asset file names as an image. Glide loads each row's ImageView from
 * the app's assets, using the folder given at construction. Each row is inflated once, its
 * SingleImageHolder is kept in the view tag, and the row is then reused.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;

public class AssetImageAdapter extends ArrayAdapter {
    private String placeholder;
    private String logTag;
    ArrayList items;
    int layoutResId;
    Context context;
    String assetFolder;

    public AssetImageAdapter(Context context, int layoutResourceId, ArrayList items, String assetFolder) {

        super(context, layoutResourceId, items);
        placeholder = "";
        logTag = getClass().getSimpleName();
        this.items = new ArrayList();
        layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
        this.assetFolder = assetFolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SingleImageHolder holder;
        // The result of getResources is discarded, so this call has no effect on the row.
        context.getResources();
        String item = (String) items.get(position);

        if (row == null) {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException on the first inflation.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new SingleImageHolder();
            holder.image = (ImageView) row.findViewById(R.id.image);
            row.setTag(holder);
        }
        else
            holder = (SingleImageHolder)row.getTag();

        String path = "file:///android_asset/" + assetFolder + item;
        Glide.with(context).load(path).into(holder.image);

        return row;
    }

}
