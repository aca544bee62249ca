package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;
import com.ralnerel.swn.smartwearnotification.SetSmartGroupFragment;

import java.util.List;

/**
 *
 * adapts list of watchfaces for display in grid
 *
 */
public class SmartFacesGridAdapter extends RecyclerView.Adapter {
    private List items;
    private int layoutResId;
    static Context context;
    float iconSize;
    SetSmartGroupFragment listener;
    private String logTag = "SmartFacesGridAdapter";
    public boolean[] selected;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFace((FaceImageViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFaceHolder(parent,viewType);
    }


    /**
     * Context is kept in a static field, so the most recently constructed adapter sets it for
     * every instance.
     */
    public SmartFacesGridAdapter(Context context, List itemList, int layoutId, float iconSize, SetSmartGroupFragment listener) {
        items = itemList;
        layoutResId = layoutId;
        this.context = context;
        this.iconSize = iconSize;
        this.listener = listener;
        // One flag per item, sized once here; the array does not grow if itemList changes later.
        selected = new boolean[itemList.size()];
    }


    /**
     * Create a watchface view holder for inflating the custom layout
     *
     * @param parent
     *            the ViewGroup
     * @param viewType
     *            the view type
     * @return a new {@link FaceImageViewHolder}
     */
    public FaceImageViewHolder createFaceHolder(ViewGroup parent, int viewType) {
        // for ViewHolder, inflate the item view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        FaceImageViewHolder viewHolder = new FaceImageViewHolder(itemView);

        // Forces a square icon of iconSize; the float is truncated, so 47.8 becomes 47 pixels.
        viewHolder.iconImage.getLayoutParams().height = (int) iconSize;
        viewHolder.iconImage.getLayoutParams().width = (int) iconSize;

        //attach listener
        viewHolder.iconImage.setOnLongClickListener(new FaceLongClickListener(this, viewHolder));

        return viewHolder;
    }


    /**
     * Loads the watchface preview image into the view
     *
     * @param faceImageViewHolder
     *            the view holder
     * @param position
     *            the position in the views list
     */
    public void bindFace(FaceImageViewHolder faceImageViewHolder, int position) {
        // Every item must be a WidgetItem of a face; its icon name names the preview file.
        String watchmaker = ((WidgetItem) items.get(position)).getFaceData().getIconName() + ".jpg";

        String watchmakerIconsPath = context.getString(R.string.watchmakericonspath);

        //set image to the view
        String filePath = "file://" + Environment.getExternalStorageDirectory() + "/BeautifulWatches/preview/" + watchmaker;
        // The preview path is a fixed folder under external storage plus that name, logged before
        // loading.
        AppUtils.contextLogText(context, logTag, "filePath", filePath);
        Glide.with(context).load(filePath).into(faceImageViewHolder.iconImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
