/*
 * Shows a thumbnail per item, choosing one of three sources for each. A coloured background PNG on
 * external storage is loaded through Glide. Other short names become a bitmap read from app
 * assets, and longer strings become a bitmap built from the item text itself. Each row is inflated
 * once, its ThumbnailHolder is kept in the view tag, and the row is reused.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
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

public class ThumbnailAdapter extends ArrayAdapter {
    private String placeholder;
    private String logTag;
    ArrayList items;
    int layoutResId;
    Context context;
    String folder;

    public ThumbnailAdapter(Context context, int layoutResourceId, ArrayList items, String folder) {

        super(context, layoutResourceId, items);
        placeholder = "";
        logTag = getClass().getSimpleName();
        this.items = new ArrayList();
        layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
        this.folder = folder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ThumbnailHolder holder;
        context.getResources();
        // Items must be Strings, or the cast throws ClassCastException.
        String item = (String) items.get(position);

        if (row == null) {
            // The cast requires the context to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ThumbnailHolder();
            holder.image = (ImageView) row.findViewById(R.id.image);
            row.setTag(holder);
        }
        else
            holder = (ThumbnailHolder)row.getTag();

        // Items shorter than 50 characters are looked up by name. Items of 50 or more are handed
        // whole to AppUtils.decodeBitmap instead.
        if((item.length() < 50)){
            // Only the exact folder string "backgrounds/" takes this branch; it loads a PNG from
            // materialbackgroundspath named after the item and the current background colour.
            if(folder.equals("backgrounds/")){
                String backgroundColor = AppUtils.getPreference(context, "currentbgdcolor", "#f44336");
                // The '#' is stripped from the stored colour, so with the default "#f44336" and
                // item "2" the file is backgroundcolored2f44336.png.
                String path = context.getString(R.string.materialbackgroundspath) + "backgroundcolored" + item + backgroundColor.replace("#", "") + ".png";
                String detailFileURL = "file://" + Environment.getExternalStorageDirectory() + path;

                Glide.with(context).load(detailFileURL).into(holder.image);
            }else{
                Bitmap image;
                // Any item containing "number" is read from the numbers/ asset folder, whatever
                // folder the adapter was given.
                if(item.contains("number"))
                    image = AppUtils.loadAssetBitmap(context, "numbers/" + item);
                else
                    image = AppUtils.loadAssetBitmap(context, folder + item);

                holder.image.setImageBitmap(image);
            }

        }else {
            // The bitmap is set directly on the view, with no Glide request for this branch.
            holder.image.setImageBitmap(AppUtils.decodeBitmap(item));
        }

        return row;
    }

}
