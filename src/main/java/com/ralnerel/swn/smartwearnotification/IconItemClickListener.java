/*
 * Applies the tapped icon to the widget item being edited and saves it: a face gets the icon in
 * its face data, a shortcut gets it on the shortcut itself.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swn.link.item.FaceData;
import com.ralnerel.swn.link.item.ItemShortCut;

class IconItemClickListener implements AdapterView.OnItemClickListener{
  final TaskerIconActivity activity;
  
  IconItemClickListener(TaskerIconActivity act){
    this.activity = act;
  }
  
  @Override
  public void onItemClick(AdapterView<?> l, View view, int position, long id){
    // iconNames is the list the grid adapter shows, so position maps straight to the icon name.
    String iconRef = (String)activity.iconNames.get(position);
    if(activity.config.isFace()){
      FaceData iF = activity.config.getFaceData();
      iF.setIcon(iconRef); 
      activity.config.setFaceData(iF);
    }
    else if(activity.config.isShortCut()){
      ItemShortCut sc = activity.config.getItemShortCut();
      sc.setIcon(iconRef);
      activity.config.setShortCut(sc);
    }
    // An item that is neither a face nor a shortcut is saved unchanged.
    AppUtils.saveWidgetItem(TaskerIconActivity.appContext, activity.config);
    activity.finish(); 
  } // onItemClick
  
} // IconItemClickListener
