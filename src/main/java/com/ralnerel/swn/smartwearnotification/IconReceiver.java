/*
 * Handles TaskerIconActivity's local broadcasts by their Message extra: setAll shows the progress
 * dialog and, through DelayedSetAllTask, sets listFilter to All one second later; endwait hides
 * the dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class IconReceiver extends BroadcastReceiver {
  final TaskerIconActivity activity;
  
  IconReceiver(TaskerIconActivity act){
    this.activity = act;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {  
    // The Message extra must be present, since equals is called on it.
    String aMessage = intent.getStringExtra("Message");
    Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + aMessage);
    if(aMessage.equals("refreshlist")){
    }
    else if(aMessage.equals("setAll")){
      activity.showProgress();
      Handler handler = new Handler();
      handler.postDelayed(new DelayedSetAllTask(this), 1000);
    }
    else if(aMessage.equals("endwait")){
      activity.hideProgress();
    }
  } // onReceive  
  
} // IconReceiver
