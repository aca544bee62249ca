/*
 * On click, stores the owning FaceData's selectedItem the same way, then opens SelectIconActivity
 * with parent set to SelectTaskertActivity, rather than closing activities.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.SelectIconActivity;

class SelectTaskerFallbackListener implements View.OnClickListener {
    final FaceData owner;
    final Context context;

    SelectTaskerFallbackListener(FaceData owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View v) {
        AppUtils.setSelectedItem(context, owner.selectedItem);
        AppUtils.startActivity(context, SelectIconActivity.class, "parent", "SelectTaskertActivity");
    }
}
