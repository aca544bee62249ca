/*
 * Shows saved group or web-page images in a grid. Glide loads each image from external storage by
 * item name. The file path is built from the adapter's type and the item name. All loads share one
 * cache signature taken at construction. Each row is inflated once and then reused through a
 * GridImageHolder kept in the view tag.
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
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends ArrayAdapter {
    private String debugTag = "";
    private String logTag;
    List items;
    int layoutResId;
    Context context;
    String type;
    /**
     * This value is passed to every Glide load of this adapter through a StringSignature.
     */
    String signature;

    public ImageGridAdapter(Context context, int layoutResourceId, List items, String type) {

        super(context, layoutResourceId, items);
        this.items = new ArrayList();
        logTag = getClass().getSimpleName();
        layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
        this.type = type;
        // The signature is read once, so all rows of one adapter instance share the same cache key
        // suffix.
        signature = AppUtils.getCacheSignature();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        GridImageHolder holder;
        context.getResources();
        debugTag = "CustomGridViewAdapterFaces";

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new GridImageHolder();
            holder.image = (ImageView) row.findViewById(R.id.image);
            row.setTag(holder);
        }
        else
            holder = (GridImageHolder)row.getTag();

        // Items must be Strings that name the file without its extension.
        String item = (String)items.get(position);
        String filePath = "";

        if("type".equals("widgetgroup")){

        }else if("type".equals("webpage")){

        }

        // "webpage" loads a .jpg, "widgetgroup" and "smartgroup" a .png from their groups' folder.
        // Any other type leaves filePath empty.
        if(type.equals("webpage")){
            filePath = "file://" + Environment.getExternalStorageDirectory() + context.getString(R.string.webpagespath) + context.getString(R.string.webpage) + item + ".jpg";
        }else if(type.equals("widgetgroup") || type.equals("smartgroup")){
            // Only the folder resource depends on the type; both group types use the widgetgroup
            // string as the file name prefix.
            filePath = "file://" + Environment.getExternalStorageDirectory() + context.getString(type.equals("widgetgroup") ? R.string.widgetgroupspath : R.string.smartgroupspath) + context.getString(R.string.widgetgroup) + item + ".png";
        }

        // Loading into holder.image makes Glide replace any request still pending on a recycled
        // row's image view.
        Glide.with(context).load(filePath).signature(new com.bumptech.glide.signature.StringSignature(signature)).into(holder.image);

        return row;
    }



}
