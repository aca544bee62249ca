/*
 * Passes the OK press of a message dialog to ContactsCallFragment, which lowers its stored intro
 * step and may show the next step.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.MessageDialogListener;

class CallIntroListener implements MessageDialogListener {

    final ContactsCallFragment fragment;


    CallIntroListener(ContactsCallFragment contactscallfragment) {
        this.fragment = contactscallfragment;
    }

    @Override
    public void onOk() {
        fragment.markIntroStepDone();
    }
}
