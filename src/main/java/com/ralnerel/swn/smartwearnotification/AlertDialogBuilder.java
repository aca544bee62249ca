package com.ralnerel.swn.smartwearnotification;

import android.content.Context;

/**
 * ConfirmDialog under the name the page-set editor's notices give it.
 */
public class AlertDialogBuilder extends ConfirmDialog {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
