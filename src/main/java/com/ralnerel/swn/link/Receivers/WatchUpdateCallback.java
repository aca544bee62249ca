/*
 * Result callback for the "/testpic" data item put by sendTestImage. It turns the generic Result
 * into a DataItemResult and logs under the tag "askWatchForUpdate".
 */
package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class WatchUpdateCallback implements ResultCallback<Result> {

    final SendMessageService service ;

    WatchUpdateCallback(SendMessageService outerService) {
        this.service = outerService;
    }

    @Override
    public void onResult(Result result) {
        // The cast holds because this callback is attached only to putDataItem results, which are
        // DataItemResult.
        onWatchUpdateResult((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void onWatchUpdateResult(com.google.android.gms.wearable.DataApi.DataItemResult dataItemResult) {
        // Only logs "succes" or "echec" from dataItemResult.getStatus().isSuccess(). No retry
        // follows either outcome.
        if (!dataItemResult.getStatus().isSuccess()) {
            AppUtils.logContext(SendMessageService.appContext, SendMessageService.logTag, "askWatchForUpdate","echec");
        } else {
            AppUtils.logContext(SendMessageService.appContext, SendMessageService.logTag, "askWatchForUpdate","succes");
        }
    }

}
