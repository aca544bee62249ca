/*
 * Runnable that IconReceiver posts with a one-second delay; when run it sets TaskerIconActivity's
 * listFilter to All.
 */
package com.ralnerel.swn.smartwearnotification;

class DelayedSetAllTask implements Runnable{
  final IconReceiver receiverOwner;
  
  DelayedSetAllTask(IconReceiver r){
    this.receiverOwner = r;
  }
  
  @Override
  public void run(){
    receiverOwner.activity.listFilter = "All";
  } // run
} // DelayedSetAllTask
