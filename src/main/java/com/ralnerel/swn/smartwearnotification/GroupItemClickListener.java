/*
 * Turns a tap on a group or web-page tile into the shortcut for the icon being edited. It saves
 * that shortcut as the current widget item and opens TaskerIconActivity so an icon can be chosen
 * for it.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swn.link.item.ItemShortCut;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.WidgetItem;

class GroupItemClickListener implements AdapterView.OnItemClickListener{
  final WidgetGroupPickerActivity activity;
  
  GroupItemClickListener(WidgetGroupPickerActivity act){
    this.activity = act;
  }
  
  @Override
  public void onItemClick(AdapterView<?> l, View view, int position, long id){
    // position indexes activity.groups, the same list handed to the grid's adapter, so the tapped
    // tile and the entry match.
    String groupRef = (String)activity.groups.get(position);
    ItemShortCut sc = null;
    if(WidgetGroupPickerActivity.groupType.equals("webpage")){
      sc = AppUtils.getShortCut(WidgetGroupPickerActivity.appContext, groupRef);
    }
    else if(WidgetGroupPickerActivity.groupType.equals("widgetgroup")){
      // A widget-group shortcut refers to the loaded set by its ref and uses the name of the set's
      // first item as its icon.
      PageSet group = AppUtils.loadPageSet(WidgetGroupPickerActivity.appContext, groupRef, true);
      String groupId = group.getRef(); 
      sc = new ItemShortCut(groupId, "widgetgroup"); 
      sc.setIcon(group.getFirstItemName());
    } 
    WidgetItem config = new WidgetItem(WidgetGroupPickerActivity.iconRef, sc);
    // The item is committed before the icon picker starts, since TaskerIconActivity reads it with
    // getWidgetItem in onCreate.
    AppUtils.commitWidgetItem(WidgetGroupPickerActivity.appContext, config);
    AppUtils.startActivity(WidgetGroupPickerActivity.appContext, TaskerIconActivity.class);
    activity.finish(); 
  } // onItemClick
  
} // GroupItemClickListener
