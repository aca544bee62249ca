package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class WatchUpdateCallback implements x {

    final SendMessageService service ;

    WatchUpdateCallback(SendMessageService outerService) {
        this.service = outerService;
    }

    @Override
    public void a(w result) {
        onWatchUpdateResult((com.google.android.gms.wearable.h) result);
    }

    public void onWatchUpdateResult(com.google.android.gms.wearable.h dataItemResult) {
        // Only logs "succes" or "echec" from dataItemResult.a().isSuccess(). No retry follows either
        // outcome.
        if (!dataItemResult.a().isSuccess()) {
            AppUtils.logContext(SendMessageService.appContext, SendMessageService.logTag, "askWatchForUpdate","echec");
        } else {
            AppUtils.logContext(SendMessageService.appContext, SendMessageService.logTag, "askWatchForUpdate","succes");
        }
    }

}
