/*
 * Connects the pull gestures of ApplicationsFragment's MaterialRefreshLayout to the app: a refresh
 * pull reloads the app list through AppUtils, while a load-more pull is only logged.
 */
package com.ralnerel.swn.smartwearnotification;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

class RefreshListener extends MaterialRefreshListener {
  final ApplicationsFragment owner;
  
  RefreshListener(ApplicationsFragment o){
    owner = o;
  }
  
  @Override
  public void onRefresh(MaterialRefreshLayout refreshLayout){
    AppUtils.refreshApps(ApplicationsFragment.fragmentContext);
    AppUtils.logMessage(owner.tag, "onRefresh", "onRefresh");
  }
  
  @Override
  public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout){
    AppUtils.logMessage(owner.tag, "onRefreshLoadMore", "onRefreshLoadMore");
  }
} // RefreshListener
