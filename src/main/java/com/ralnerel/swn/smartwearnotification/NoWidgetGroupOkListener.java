/*
 * OK handler of the dialog shown when no widget or smart group is left to pick: it ends the picker
 * and closes the dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class NoWidgetGroupOkListener implements View.OnClickListener{
  final WidgetGroupPickerActivity activity;
  
  NoWidgetGroupOkListener(WidgetGroupPickerActivity act){
     this.activity = act;
  }
  
  @Override
  public void onClick(View v){
    activity.finish();
    activity.dialog.dismiss();
  } // onClick 
  
} // NoWidgetGroupOkListener
