package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class WebPageCallback implements x {

    final SendMessageService service ;

    WebPageCallback(SendMessageService outerService) {
        this.service = outerService;
    }

    @Override
    public void a(w result) {
        onWebPageResult((com.google.android.gms.wearable.h) result);
    }

    public void onWebPageResult(com.google.android.gms.wearable.h dataItemResult) {
        // Only logs the outcome of the web page put, with no retry and no change to the service
        // state.
        if (!dataItemResult.a().isSuccess()) {
            AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendWebPage", "echec");
        } else {
            AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendWebPage", "succes");
        }
    }

}
