/*
 * An ArrayAdapter for a grid of colored background thumbnails, one per item string. Each getView
 * builds a PNG name from a path resource, the adapter's colorName and the item, then resolves it
 * through AppUtils.getStorageDir and decodes it on the calling thread. Rows are reused through a
 * MaterialBackgroundViewHolder kept in the tag.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;

public class MaterialBackgroundGridAdapter extends ArrayAdapter {

    Context context;
    private String logTag = "";

    int itemLayoutId;

    ArrayList items = new ArrayList();

    private String className = this.getClass().getSimpleName();

    String colorName;

    public MaterialBackgroundGridAdapter(Context context, int itemLayoutId, ArrayList items, String aColorName) {
        super(context, itemLayoutId, items);
        this.itemLayoutId = itemLayoutId;
        this.context = context;
        this.items = items;
        this.colorName = aColorName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Resources res = context.getResources();
        final String item = (String) items.get(position);
        logTag = "CustomGridViewAdapterIcons";
        MaterialBackgroundViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(itemLayoutId, parent, false);
            holder = new MaterialBackgroundViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.image);
            row.setTag(holder);
        } else {
            holder = (MaterialBackgroundViewHolder) row.getTag();
        }

        String filePath;

        // With colorName "red" and item "3", the file name ends in "backgroundcoloredred3.png".
        filePath = context.getString(R.string.materialbackgroundspath) + "backgroundcolored" + colorName + item + ".png";
        Bitmap image;
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // image empty.
        image = BitmapFactory.decodeFile(AppUtils.getStorageDir(context, filePath).getPath());
        holder.imageView.setImageBitmap(image);

        return row;
    }
}
