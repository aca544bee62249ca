/*
 * Binds a list of Filter entries to the rows of a RecyclerView owned by an EditCustomFilterDialog.
 * Each row shows an include or exclude mark and, depending on the kind of filter, an app icon
 * loaded from external storage, a contact photo or avatar placeholder, or a text icon. Taps on a
 * row go through ContactSelectListener and taps on its delete icon go through
 * ContactRemoveListener; both read this adapter's listener field and hand the tapped position back
 * to the dialog.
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
import com.ralnerel.swn.link.dialogs.EditCustomFilterDialog;
import com.ralnerel.swn.link.item.Filter;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactViewHolder> {

    String logTag = "ContactsAdapter";

    private List<Filter> contacts;
    private int layoutRes;
    String label;
    String speakerName;


    /**
     * Static, so each new adapter overwrites the context and speaker icon that all instances
     * share.
     */
    static Context appContext;
    static Bitmap speakerIcon;


    EditCustomFilterDialog listener;

    public ContactsAdapter(Context context, List<Filter> contacts, int layoutRes , EditCustomFilterDialog listener) {
        this.contacts = contacts;
        this.layoutRes=layoutRes;

        this.appContext = context;
        this.listener = listener;
        speakerIcon = AppUtils.getColoredIcon(context, "speaker", Color.BLACK);
        speakerName = AppUtils.getSpeakerName();


        AppUtils.logWithContext(context, logTag, "onwatchfaces", label);
    }


    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view= LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);


        ContactViewHolder holder=new ContactViewHolder(view);

        // Listeners are attached once per holder rather than on each bind; they read the adapter
        // position at tap time, so a recycled holder never reports a stale index.
        holder.itemView.setOnClickListener(new ContactSelectListener(this, holder));
        holder.deleteView.setOnClickListener(new ContactRemoveListener(this, holder));



        return(holder);
    }


    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Filter contact=contacts.get(position);


        if (contact.isIncluded()) {
            holder.includeView.setImageResource(R.drawable.ic_add_black_48dp);
        } else {
            holder.includeView.setImageResource(R.drawable.ic_remove_black_48dp);
        }

        // Each branch below sets the visibility of both icon views explicitly, because a recycled
        // holder may still carry the state left by a different kind of filter.
        if (contact.isApp()) {


            // The filter value is passed as both arguments of getIconPath; the returned path is
            // appended to the external storage directory to form the file URI that Glide loads.
            String localPath = AppUtils.getIconPath(appContext, contact.getValue(), contact.getValue());
            String filePath = "file://" + Environment.getExternalStorageDirectory() + localPath;
            AppUtils.logWithContext(appContext, logTag, "filePath", filePath);





            Glide.with(appContext).load(filePath).into(holder.secondIconView);
            holder.secondIconView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.appNameView.setText(AppUtils.getAppName(appContext, contact.getValue()));

        } else if (contact.isContact()) {

            // setImageBitmaps takes a list, so the single photo is wrapped in one. If
            // getContactPhoto returns null even though hasContactPhoto was true, both icon views
            // end up hidden for this row.
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();

            if (AppUtils.hasContactPhoto(appContext, contact.getValue())) {

                Bitmap bitmap_comp = AppUtils.getContactPhoto(appContext, contact.getValue());

                if (bitmap_comp != null) {
                    bitmaps.add(bitmap_comp);
                    holder.iconView.setImageBitmaps(bitmaps);
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.INVISIBLE);
                }

                holder.secondIconView.setVisibility(View.INVISIBLE);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.secondIconView.setVisibility(View.VISIBLE);
                holder.secondIconView.setImageBitmap(AppUtils.loadIcon("avatar"));
            }
            holder.appNameView.setText(contact.getValue());


        } else {
            holder.secondIconView.setVisibility(View.VISIBLE);
            holder.secondIconView.setImageBitmap(AppUtils.loadIcon("text"));
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.appNameView.setText(contact.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }



}
