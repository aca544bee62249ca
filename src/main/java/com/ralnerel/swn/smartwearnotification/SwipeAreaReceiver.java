/*
 * Receives the fragment's local broadcasts and drops repeats: an intent whose id equals the last
 * one seen is only logged as old, and a new id is stored in intentId. Intents without an id are
 * only logged, and the intent must carry extras.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SwipeAreaReceiver extends BroadcastReceiver {
  final SwipeAreaFragment owner;
  
  SwipeAreaReceiver(SwipeAreaFragment f){
    this.owner = f;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {  
    Bundle extras = intent.getExtras();
    String aMessage = extras.getString("Message");
    AppUtils.logMessage(context, owner.logTag, "SetSwipeAreaFragment mMessageReceiver", aMessage);
    String id = extras.getString("id");
    if(id != null){
      AppUtils.logMessage(context, owner.logTag, "id", id);
      AppUtils.logMessage(context, owner.logTag, "intentId", owner.intentId);
      // For example, ids 7 then 7: the first is stored, the second is logged as old intent.
      if(!id.equals(owner.intentId)){
        owner.intentId = id;
        if(aMessage.equals("aim")){
        }
      }
      else{
        AppUtils.logMessage(context, owner.logTag, "ref", "old intent");
      } 
    }
  } // onReceive  
  
} // SwipeAreaReceiver
