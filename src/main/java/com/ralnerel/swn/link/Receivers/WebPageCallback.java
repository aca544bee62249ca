/*
 * Result callback for the "/newwebpage" data item put by sendWebPage. It logs "echec" or "succes"
 * under "sendWebPage" and nothing else.
 */
package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class WebPageCallback implements ResultCallback<Result> {

    final SendMessageService service ;

    WebPageCallback(SendMessageService outerService) {
        this.service = outerService;
    }

    @Override
    public void onResult(Result result) {
        onWebPageResult((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void onWebPageResult(com.google.android.gms.wearable.DataApi.DataItemResult dataItemResult) {
        // getStatus().isSuccess() alone picks between the two log lines. No retry follows a
        // failure.
        if (!dataItemResult.getStatus().isSuccess()) {
            AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendWebPage", "echec");
        } else {
            AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendWebPage", "succes");
        }
    }

}
