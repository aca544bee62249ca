/*
 * Selects icon size 2 when its icon is tapped, then re-pads the grid, saves the settings and
 * re-tints the option icons so that only this size keeps its colors.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SizeTwoClickListener implements View.OnClickListener{
  final SwipeAreaFragment fragment;
  
  SizeTwoClickListener(SwipeAreaFragment f){
    this.fragment = f;
  }
  
  @Override
  public void onClick(View v){
      fragment.swipeSettings.setSize("2");
      fragment.applyPadding();
      fragment.swipeSettings.apply(SwipeAreaFragment.appContext);
      fragment.updateIcons();
  }
  
} // SizeTwoClickListener
