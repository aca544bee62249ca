/*
 * OK handler whose only action is dismissing the WelcomeDialog it was created with.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class WelcomeOkClickListener implements View.OnClickListener {
    final WelcomeDialog dialog;
    WelcomeOkClickListener(WelcomeDialog d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
       dialog.dismiss();
    }
}
