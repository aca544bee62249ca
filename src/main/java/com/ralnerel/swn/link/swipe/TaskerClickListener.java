/*
 * Click listener that, on every click, stores the FaceData's selectedItem with
 * AppUtils2.setSelectedItem before asking AppUtils2.openScreen to open SelectTaskerActivity; the
 * clicked view itself is not used.
 */
package com.ralnerel.swn.link.swipe;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.link.item.FaceData;

import com.ralnerel.swn.smartwearnotification.AppUtils2;

class TaskerClickListener implements View.OnClickListener{
    final FaceData parent;
    final Context context;

    TaskerClickListener(FaceData parent, Context context)
    {

         this.parent = parent;
         this.context = context;
         
    }

    @Override
    public void onClick(View v) {
        
                          AppUtils2.setSelectedItem(context, parent.selectedItem);
              AppUtils2.openScreen(new String[] {"SelectTaskerActivity"});
    }
  }
