/*
 * OK button handler for the dialog NewFileLocationClickListener shows; it reaches the fragment
 * through the parent listener's host and dismisses host.dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class NewFileLocationOkListener implements View.OnClickListener {
        final NewFileLocationClickListener parent;

        NewFileLocationOkListener(NewFileLocationClickListener listener) {
            parent = listener;
        }

        @Override
        public void onClick(View view) {
            parent.host.dialog.dismiss();
        }
    }
