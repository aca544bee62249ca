/*
 * Handles pull-to-refresh on AppSelectDialog's MaterialRefreshLayout by asking AppUtils to rebuild
 * the app list; the load-more gesture is only logged.
 */
package com.ralnerel.swn.link.dialogs;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppSelectRefreshListener extends MaterialRefreshListener {
    final AppSelectDialog dialog;

    AppSelectRefreshListener(AppSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Does not touch the dialog's list itself. AppsUpdateReceiver reloads it when an
        // "appsupdated" broadcast arrives.
        AppUtils.refreshAppList(this.dialog.context);
        AppUtils.logText(this.dialog.logTag, "onRefresh", "onRefresh");
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        AppUtils.logText(this.dialog.logTag, "onRefreshLoadMore", "onRefreshLoadMore");
    }
}
