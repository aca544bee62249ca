package com.ralnerel.swn.link.swipe;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils2;
import com.ralnerel.swn.link.item.FaceData;
import com.ralnerel.swn.smartwearnotification.SelectIconActivity;

/**
 * Click handler that stores the picker's selection, then starts SelectIconActivity with the string
 * extra "parent" set to "SelectTaskertActivity", as the other Tasker pickers do.
 */
class TaskerParentClickListener implements View.OnClickListener{
    final FaceData parent;
    final Context context;

    TaskerParentClickListener(FaceData parent, Context context)
    {

         this.parent = parent;
         this.context = context;
         
    }

    @Override
    public void onClick(View v) {
        
                       AppUtils2.setSelectedItem(context, parent.selectedItem);
                  AppUtils2.startActivityWithExtras(context, SelectIconActivity.class, "parent",
          "SelectTaskertActivity");
    }
  }
