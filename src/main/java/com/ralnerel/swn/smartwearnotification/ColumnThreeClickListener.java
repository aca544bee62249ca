/*
 * Sets the swipe grid to three columns when its icon is tapped, then re-pads the grid, saves the
 * settings and re-tints the option icons.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class ColumnThreeClickListener implements View.OnClickListener{
  final SwipeAreaFragment fragment;
  
  ColumnThreeClickListener(SwipeAreaFragment f){
    this.fragment = f;
  }
  
  @Override
  public void onClick(View v){
      fragment.swipeSettings.setNbColumns("3");
      // applyPadding reads getNbColumns, so it must run after the setter.
      fragment.applyPadding();
      fragment.swipeSettings.apply(SwipeAreaFragment.appContext);
      fragment.updateIcons();
  }
  
} // ColumnThreeClickListener
