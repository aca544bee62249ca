/*
 * Binds notification records to the rows of a HistoryDialog list, each row showing the posting
 * app's icon, title, text and a status line. Glide loads the icon from a path under external
 * storage built from the package name. NotificationAppClickListener hands tapped positions back to
 * the dialog's showItemDialog.
 */
package com.ralnerel.swn.link.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.link.dialogs.HistoryDialog;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.List;

public class NotificationAppAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    String logTag = "";

    private List<Notification2> items;
    private int layoutRes;



    /**
     * Static, so it holds the context of the most recently constructed adapter.
     */
    static Context appContext;


    HistoryDialog listener;

    public NotificationAppAdapter(Context context, List<Notification2> items, int layoutRes , HistoryDialog listener) {

        this.items=items;
        this.layoutRes=layoutRes;

        this.appContext = context;
        this.listener = listener;

    }


    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view= LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);


        NotificationViewHolder holder=new NotificationViewHolder(view);

        holder.itemView.setOnClickListener(new NotificationAppClickListener(this, holder));


        return(holder);
    }


    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification2 notification =items.get(position);


        // The package name is passed for both arguments; the returned path is appended to the
        // external storage directory to form a file URI.
        String localPath = AppUtils.getIconPath(appContext, notification.getPackageName(), notification.getPackageName());
        String filePath = "file://" + Environment.getExternalStorageDirectory() + localPath;
        AppUtils.logWithContext(appContext, logTag, "filePath", filePath);


        Glide.with(appContext).load(filePath).into(holder.iconView);

        holder.titleView.setText(notification.getTitle());

        holder.messageView.setText(notification.getText());

        // equals is called on the result, so a null status would throw a NullPointerException.
        String status = notification.getStatus();

        // Without a current status, the last entry of the status history is shown
        if (status.equals("")) {
            if (notification.getStatusHistory().equals("")) {
                holder.statusView.setText("");
            } else {
                // For a history of "sent;read" the split yields two entries and "read" is shown;
                // split drops trailing empty strings, so "sent;read;" also shows "read".
                String[] statuses = notification.getStatusHistory().split(";");
                String lastStatus = statuses[statuses.length - 1];
                holder.statusView.setText(lastStatus);
            }
        } else {
            holder.statusView.setText(status);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
