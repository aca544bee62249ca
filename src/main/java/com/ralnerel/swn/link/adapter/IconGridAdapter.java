/*
 * An ArrayAdapter for a grid of images whose source depends on imageFolder. Background and
 * user-photo entries load as files through Glide, while any other folder is decoded from the app's
 * assets on the spot. Each item string is a file name joined to a path, and rows are reused
 * through an IconViewHolder kept in the row tag.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;

public class IconGridAdapter extends ArrayAdapter {

    Context context;
    int itemLayoutId;

    ArrayList items = new ArrayList();

    private String logTag = "";
    private String className = this.getClass().getSimpleName();

    String imageFolder;

    public IconGridAdapter(Context context, int itemLayoutId, ArrayList items, String aImageFolder) {
        super(context, itemLayoutId, items);
        this.itemLayoutId = itemLayoutId;
        this.context = context;
        this.items = items;
        imageFolder = aImageFolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Resources res = context.getResources();
        final String item = (String) items.get(position);
        logTag = "CustomGridViewAdapterIcons";
        IconViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(itemLayoutId, parent, false);
            holder = new IconViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.image);
            row.setTag(holder);
        } else {
            holder = (IconViewHolder) row.getTag();
        }

        // The folder is compared with equals, so it must match exactly, trailing slash included.
        if (imageFolder.equals("backgrounds/")) {
            String filePath;
            if (item.startsWith("userbgd")) {
                filePath = context.getString(R.string.userbackgroundspath) + item;
                filePath = "file://" + Environment.getExternalStorageDirectory() + filePath;
            } else {
                filePath = imageFolder + item;
                filePath = "file:///android_asset/" + filePath;
            }
            Glide.with(context).load(filePath).into(holder.imageView);
        } else if (imageFolder.equals("userpics/")) {
            String filePath = context.getString(R.string.userphotospath) + item;
            filePath = "file://" + Environment.getExternalStorageDirectory() + filePath;
            Glide.with(context).load(filePath).into(holder.imageView);
        } else {
            Bitmap image;
            // Names containing "number" come from the numbers/ asset folder, whatever imageFolder
            // is.
            if (item.contains("number")) {
                image = AppUtils.loadAssetBitmap(context, "numbers/" + item);
            } else {
                image = AppUtils.loadAssetBitmap(context, imageFolder + item);
            }
            // These bitmaps are decoded synchronously in getView, unlike the Glide branches.
            holder.imageView.setImageBitmap(image);
        }
        return row;
    }
}
