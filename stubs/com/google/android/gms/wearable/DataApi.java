// Stand-in for Google Play services (DataApi, data items shared by the devices): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** putDataItem is accepted while the client is connected; no listener of data items exists in the app. */
public class DataApi {

    public interface DataItemResult extends Result {
        Status getStatus();
    }

    DataApi() {
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        return new PendingResult<DataItemResult>(new Put(Wearable.check(client, null)));
    }

    private static final class Put implements DataItemResult {
        private final Status status;

        Put(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
