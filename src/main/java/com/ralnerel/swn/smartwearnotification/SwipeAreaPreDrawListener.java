package com.ralnerel.swn.smartwearnotification;

import android.view.ViewTreeObserver;

/**
 * Records the background's measured height on the first draw pass.
 */
class SwipeAreaPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
  final SwipeAreaFragment fragment;
  
  SwipeAreaPreDrawListener(SwipeAreaFragment f){
    this.fragment = f;
  }
  
  @Override
  public boolean onPreDraw(){
    // Remove after the first run so subsequent layout passes do not trigger the listener.
    fragment.backgroundLayout.getViewTreeObserver().removeOnPreDrawListener(this);
    // By pre-draw the layout has been measured, so the height is final; returning true lets this
    // frame draw.
    fragment.screenHeight = fragment.backgroundLayout.getMeasuredHeight();
    AppUtils.logInt(SwipeAreaFragment.appContext, fragment.logTag, "screenheight", fragment.screenHeight);
    return true;
  } // onPreDraw
  
} // SwipeAreaPreDrawListener
