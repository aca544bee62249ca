package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class EnabledToggleListener implements View.OnClickListener{
  final SwipeAreaFragment fragment;
  
  EnabledToggleListener(SwipeAreaFragment f){
    this.fragment = f;
  }
  
  @Override
  public void onClick(View c){
    // The switch has already turned when its click arrives: it stores the state now shown, as
    // onActivityCreated sets the switch straight from isShowLabel.
    fragment.swipeSettings.setShowLabel(fragment.enabledSwitch.isChecked());
    fragment.applyPadding();
    fragment.swipeSettings.apply(SwipeAreaFragment.appContext);
  }
  
} // EnabledToggleListener
