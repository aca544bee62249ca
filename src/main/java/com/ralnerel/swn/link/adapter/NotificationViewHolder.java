/*
 * Holds the title, message, status and icon views of one notification history row, looked up once
 * from the inflated layout so NotificationAppAdapter can rebind them directly.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView titleView;
    TextView messageView;
    TextView statusView;
    ImageView iconView;

    /**
     * Each cast assumes the layout defines these ids with matching widget types.
     */
    public NotificationViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        titleView = (TextView) itemView.findViewById(R.id.titre);
        messageView = (TextView) itemView.findViewById(R.id.message);
        statusView = (TextView) itemView.findViewById(R.id.status);
        iconView = (ImageView) itemView.findViewById(R.id.icone);
    }
}
