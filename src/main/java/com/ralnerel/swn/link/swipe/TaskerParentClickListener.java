package com.ralnerel.swn.link.swipe;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils2;
import com.ralnerel.swn.smartwearnotification.TaskerListActivity;

/**
 * Click handler that stores the picker's selection, then starts TaskerListActivity with the string
 * extra "parent" set to the value given.
 */
class TaskerParentClickListener implements View.OnClickListener{
    final TaskerPicker parent;
    final Context context;

    TaskerParentClickListener(TaskerPicker parent, Context context)
    {

         this.parent = parent;
         this.context = context;
         
    }

    @Override
    public void onClick(View v) {
        
                       AppUtils2.storeSelection(context, parent.selection);
                  AppUtils2.startActivityWithExtra(context, TaskerListActivity.class, "parent",
          "SelectTaskertActivity");
    }
  }
