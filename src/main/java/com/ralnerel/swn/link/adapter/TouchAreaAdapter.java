/*
 * Lists touch-area layouts, one row per number string: values below 5 show three area images
 * turned in 90° steps, and 5 or more show two images facing opposite ways. Tapping an image emits
 * a "row:area" type through the area click listeners, which either call selectAreaType or send the
 * SelectDefTouchAreaType message directly. An image whose type key already occurs in the stored
 * IconsData string is drawn tinted light grey. Bitmaps and that stored string are read once in the
 * constructor, and getView and selectAreaType both use them from these fields.
 */
package com.ralnerel.swn.link.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class TouchAreaAdapter extends ArrayAdapter {
    private String className;
    List items;
    private String logTag;
    /**
     * A type counts as saved when its "::type::row:area::type::" key occurs anywhere in this
     * string.
     */
    String savedTypes;
    /**
     * Scratch field rebuilt for each image in getView; it holds only the last key built.
     */
    String typeKey;
    /**
     * Parsed from the item of the row being bound; after getView it holds the last row's value.
     */
    int areaCount;
    int layoutResId;
    Context context;
    /**
     * swipeBitmap is loaded only for round remotes and is drawn only there, on the mask images.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4, swipeBitmap;

    public TouchAreaAdapter(Context context, int layoutResouceId, List items) {
        super(context, layoutResouceId, items);
        className = getClass().getSimpleName();
        this.items = new ArrayList();
        logTag = "";
        layoutResId = layoutResouceId;
        this.context = context;
        this.items = items;
        logTag = "CustomListViewAdapterSelectAreaPosition";

        AppUtils.logBoolean(context, logTag, "H.isRemoteRound(context)", AppUtils.isRemoteRound(context));

        // Round remotes use the R variants for areas 1, 3 and 4 plus the swipe mask; area 2 uses
        // one bitmap for both shapes.
        if(AppUtils.isRemoteRound(context)){
            bitmap1 = AppUtils.getIconBitmap(context, "settouchpos1R");
            bitmap3 = AppUtils.getIconBitmap(context, "settouchpos3R");
            bitmap4 = AppUtils.getIconBitmap(context, "settouchpos4R");
            swipeBitmap = AppUtils.getIconBitmap(context, "swipearearound");
        }else{
            bitmap1 = AppUtils.getIconBitmap(context, "settouchpos1");
            bitmap3 = AppUtils.getIconBitmap(context, "settouchpos3");
            bitmap4 = AppUtils.getIconBitmap(context, "settouchpos4");
        }

        bitmap2 = AppUtils.getIconBitmap(context, "settouchpos2");

        // Read once from stored key "IconsData-2;0"; tint checks in getView and the check in
        // selectAreaType all use this copy.
        savedTypes = AppUtils.getStoredString(context, "IconsData-2;"+0, "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TouchAreaHolder holder;


        if (row == null) {
            // The cast requires the context to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new TouchAreaHolder();
            holder.firstImage = (ImageView)row.findViewById(R.id.i1);
            holder.secondImage = (ImageView)row.findViewById(R.id.i2);
            holder.thirdImage = (ImageView)row.findViewById(R.id.i3);
            holder.card = (CardView)row.findViewById(R.id.c4);
            holder.locationLayout = (LinearLayout)row.findViewById(R.id.rlocation);

            // Masks are found, shown and filled only when the row is inflated, and only for round
            // remotes; recycled rows keep them as set.
            if(AppUtils.isRemoteRound(context)) {
                holder.maskImage1 = (ImageView) row.findViewById(R.id.masque1);
                holder.maskImage1.setVisibility(View.VISIBLE);
                holder.maskImage2 = (ImageView) row.findViewById(R.id.masque2);
                holder.maskImage2.setVisibility(View.VISIBLE);
                holder.maskImage3 = (ImageView) row.findViewById(R.id.masque3);
                holder.maskImage3.setVisibility(View.VISIBLE);

                holder.maskImage1.setImageBitmap(swipeBitmap);
                holder.maskImage2.setImageBitmap(swipeBitmap);
                holder.maskImage3.setImageBitmap(swipeBitmap);
            }

            row.setTag(holder);

        }
        else
            holder = (TouchAreaHolder)row.getTag();

        // Items must be decimal integer strings; anything else throws NumberFormatException.
        areaCount = Integer.parseInt((String)this.items.get(position));

        if(areaCount < 5) {
            // Each step turns the images by 90°: 1 gives 0°, 2 gives 90°, 4 gives 270°.
            int areaRotation = (areaCount - 1) * 90;

            // Row 0 builds "::type::1:1::type::", the same key selectAreaType builds from the
            // "1:1" sent by FirstAreaClickListener.
            typeKey = "::type::" + String.valueOf((position+1)) + ":1::type::";
            if (savedTypes.contains(typeKey)) {
                // A saved type is drawn tinted; otherwise the plain bitmap is set, which also
                // replaces a tinted one left on a recycled row.
                Bitmap bitmap = AppUtils.tintBitmap(context, bitmap1, Color.LTGRAY);
                holder.firstImage.setImageBitmap(bitmap);
            }else{
                holder.firstImage.setImageBitmap(bitmap1);
            }


            holder.firstImage.setRotation(areaRotation);
            // A new listener on each bind replaces the one carried over from the recycled row's
            // former position.
            holder.firstImage.setOnClickListener(new FirstAreaClickListener(this, position));

            typeKey = "::type::" + String.valueOf((position+1)) + ":2::type::";
            if (savedTypes.contains(typeKey)) {
                Bitmap bitmap = AppUtils.tintBitmap(context, bitmap2, Color.LTGRAY);
                holder.secondImage.setImageBitmap(bitmap);
            }else{
                holder.secondImage.setImageBitmap(bitmap2);
            }
            holder.secondImage.setRotation(areaRotation);
            holder.secondImage.setOnClickListener(new SecondAreaClickListener(this, position));

            typeKey = "::type::" + String.valueOf((position+1)) + ":3::type::";
            if (savedTypes.contains(typeKey)) {
                Bitmap bitmap = AppUtils.tintBitmap(context, bitmap3, Color.LTGRAY);
                holder.thirdImage.setImageBitmap(bitmap);
            }else{
                holder.thirdImage.setImageBitmap(bitmap3);
            }
            holder.thirdImage.setRotation(areaRotation);
            holder.thirdImage.setOnClickListener(new ThirdAreaClickListener(this, position));

            // The three-area layout shows the card and splits the row weights into 3; the other
            // branch hides the card and uses 2.
            holder.card.setVisibility(View.VISIBLE);
            holder.locationLayout.setWeightSum(3);
        }else{
            // The base rotation restarts at 5, so 5 gives 0° and 6 gives 90°.
            int areaRotation = (areaCount - 5) * 90;
            typeKey = "::type::" + String.valueOf((position+1)) + ":1::type::";
            if (savedTypes.contains(typeKey)) {
                Bitmap bitmap = AppUtils.tintBitmap(context, bitmap4, Color.LTGRAY);
                holder.firstImage.setImageBitmap(bitmap);
            }else{
                holder.firstImage.setImageBitmap(bitmap4);
            }
            holder.firstImage.setRotation(areaRotation);
            // This image goes through FourthAreaClickListener, which sends "row+1:1" without the
            // saved check that selectAreaType makes.
            holder.firstImage.setOnClickListener(new FourthAreaClickListener(this, position));

            // The second image turns a further 180° so the two face opposite ways; count 6 gives
            // 90° and 270°.
            areaRotation += 180;

            // Both images here use bitmap4, and this key uses position+3, so row 0 checks
            // "::type::3:2::type::".
            typeKey = "::type::" + String.valueOf((position+3)) + ":2::type::";
            if (savedTypes.contains(typeKey)) {
                Bitmap bitmap = AppUtils.tintBitmap(context, bitmap4, Color.LTGRAY);
                holder.secondImage.setImageBitmap(bitmap);
            }else{
                holder.secondImage.setImageBitmap(bitmap4);
            }
            holder.secondImage.setRotation(areaRotation);
            holder.secondImage.setOnClickListener(new FifthAreaClickListener(this, position));

            holder.card.setVisibility(View.GONE);
            holder.locationLayout.setWeightSum(2);
        }

        return row;
    }

    /**
     * Wraps the "row:area" type as "::type::row:area::type::" and sends the select message only
     * when that key is absent from savedTypes. A type already saved sends nothing.
     */
    final void selectAreaType(String type) {
        String key = "::type::" + type + "::type::";
        if (!savedTypes.contains(key)) {
            AppUtils.sendMessage(context, "SelectDefTouchAreaType",
                    "Message", "select", "type", type);
        }
    }
}
