/*
 * Notified by MessageDialog when its OK button is tapped, before the dialog is dismissed.
 */
package com.ralnerel.swn.link.dialogs;

public interface MessageDialogListener {
    void onOk();
}
