/*
 * On click, stores the owning FaceData's selectedItem through AppUtils, then asks AppUtils to
 * finish the activities named SelectTaskerActivity.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SelectTaskerClickListener implements View.OnClickListener {
    final FaceData owner;
    final Context context;

    SelectTaskerClickListener(FaceData owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View v) {
        AppUtils.setSelectedItem(context, owner.selectedItem);
        AppUtils.finishActivities(new String[]{"SelectTaskerActivity"});
    }
}
