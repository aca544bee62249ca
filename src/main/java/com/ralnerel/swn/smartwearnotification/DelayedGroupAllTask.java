/*
 * Runnable that GroupPickerReceiver posts with a one-second delay; when run it sets the picker
 * activity's listFilter to All.
 */
package com.ralnerel.swn.smartwearnotification;

class DelayedGroupAllTask implements Runnable{
  final GroupPickerReceiver receiverOwner;
  
  DelayedGroupAllTask(GroupPickerReceiver r){
    this.receiverOwner = r;
  }
  
  @Override
  public void run(){
    receiverOwner.activity.listFilter = "All";
  } // run
} // DelayedGroupAllTask
