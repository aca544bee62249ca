/*
 * Reacts to the group picker's local broadcasts by their Message extra. bitmapready closes the
 * activity's dialog while bitmapPending is set, setAll shows the progress dialog and sets the
 * filter to All a second later, and endwait hides the progress dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class GroupPickerReceiver extends BroadcastReceiver {
  final WidgetGroupPickerActivity activity;
  
  GroupPickerReceiver(WidgetGroupPickerActivity act){
    this.activity = act;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {  
    // The Message extra must be present, since equals is called on it.
    String aMessage = intent.getStringExtra("Message");
    Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + aMessage);
    if(aMessage.equals("bitmapready")){
      if(WidgetGroupPickerActivity.bitmapPending) {
        activity.dialog.dismiss();
        // Clearing the flag after dismissing means a second bitmapready does nothing.
        WidgetGroupPickerActivity.bitmapPending = false; 
      }
    }
    else if(aMessage.equals("refreshlist")){
    }
    else if(aMessage.equals("setAll")){
      activity.showProgress();
      // The Handler is bound to the looper of the thread running onReceive, so the task runs there
      // after 1000 ms.
      Handler handler = new Handler();
      handler.postDelayed(new DelayedGroupAllTask(this), 1000);
    }
    else if(aMessage.equals("endwait")){
      activity.hideProgress();
    }
  } // onReceive  
  
} // GroupPickerReceiver
