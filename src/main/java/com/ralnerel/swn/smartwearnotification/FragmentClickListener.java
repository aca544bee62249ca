/*
 * Click handler that dismisses the static ContactsFragment.activeDialog, so that field must hold a
 * dialog before any click arrives.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final ContactsFragment fragment;
    
    FragmentClickListener(ContactsFragment contactsfragment)
    {
        fragment = contactsfragment;
    }

    @Override
    public void onClick(View view)
    {
        ContactsFragment.activeDialog.dismiss();
    }
}
