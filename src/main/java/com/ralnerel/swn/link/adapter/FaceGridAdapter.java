/*
 * An ArrayAdapter for a grid of face preview images, where each item string is mapped to an image
 * file on external storage and loaded with Glide. Rows are recycled through a TwoImageHolder kept
 * in the row's tag: the first image shows the preview at a fixed square size, the second is a red
 * warning icon shown only for entries marked missing. When clickable is true, each bind attaches a
 * ToggleClickListener for its position. selected holds one flag per item and is sized when the
 * adapter is built.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class FaceGridAdapter extends ArrayAdapter {

    Context context;
    String logTag = "CustomGridViewAdapterFaces";

    int itemLayoutId;

    ArrayList items = new ArrayList();

    private String className = this.getClass().getSimpleName();
    int index;
    int imageSize;
    Boolean clickable;

    /**
     * Length is fixed at construction from items.size(), so items added later have no flag.
     */
    public boolean[] selected;

    public FaceGridAdapter(Context context, int itemLayoutId, ArrayList items, Boolean aClickable, int aImageSize) {
        super(context, itemLayoutId, items);
        this.itemLayoutId = itemLayoutId;
        this.context = context;
        this.items = items;
        this.clickable = aClickable;
        imageSize = aImageSize;
        selected = new boolean[items.size()];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Resources res = context.getResources();
        final String item = (String) items.get(position);
        TwoImageHolder holder = null;
        if (row == null) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(itemLayoutId, parent, false);
            holder = new TwoImageHolder();
            holder.firstImage = (ImageView) row.findViewById(R.id.image);
            // The square size is set once when the row is inflated; recycled rows keep it.
            holder.firstImage.getLayoutParams().width = imageSize;
            holder.firstImage.getLayoutParams().height = imageSize;
            holder.secondImage = (ImageView) row.findViewById(R.id.selected);
            // The warning bitmap is created once per inflated row; later binds only change its
            // visibility.
            Bitmap errorIcon = AppUtils.getColoredIcon(context, "exclamationmark", Color.RED);
            holder.secondImage.setImageBitmap(errorIcon);
            row.setTag(holder);
        } else {
            holder = (TwoImageHolder) row.getTag();
        }
        // clickable is a Boolean unboxed here, so it must not be null.
        if (clickable) {
            // Set on every bind, so a recycled row toggles the item it now shows.
            holder.firstImage.setOnClickListener(new ToggleClickListener(this, position));
        }
        String filePath;

        String facePop = (String) items.get(position);
        // The 7 characters removed are the prefix "missing": "missingOcean" gives
        // BeautifulWatches/preview/Ocean.jpg.
        if (facePop.startsWith("missing")) {
            facePop = facePop.substring(7);
            filePath = "/BeautifulWatches/preview/" + facePop + ".jpg";
            holder.secondImage.setVisibility(View.VISIBLE);
        } else {
            holder.secondImage.setVisibility(View.GONE);
            if (facePop.contains("swsface")) {
                // Expects at least one ';' and works on the second field: for "x;abcswsfaceBlue"
                // the match is at 3, end is 10 and the name is "Blue".
                String[] params = facePop.split(";");
                //SWS
                int index = params[1].indexOf("swsface");
                int end = index + 7;
                String name = params[1].substring(end);
                filePath = "/BeautifulWatches/preview/" + name + ".jpg";
            } else if (facePop.contains("watchmakerface")) {
                //Watchmaker
                String[] params = facePop.split(";");
                // Takes the text from index 3 up to where "watchmakerface" starts:
                // "wm/Clockwatchmakerface" gives "Clock".
                int index = params[1].indexOf("watchmakerface");
                String path = params[1].substring(3, index);
                filePath = "/BeautifulWatches/preview/" + path + ".jpg";
            } else if (facePop.contains("jpg")) {
                // Any other entry containing "jpg" is taken as a file name inside the preview
                // folder.
                filePath = "/BeautifulWatches/preview/" + facePop;
            } else {
                //Facer
                filePath = "/Facer/" + facePop + "/preview.png";
            }
        }
        filePath = "file://" + Environment.getExternalStorageDirectory() + filePath;
        // Glide loads asynchronously and, bound to this ImageView, replaces any load still pending
        // from the row's earlier item.
        Glide.with(context).load(filePath).into(holder.firstImage);

        return row;
    }

}
