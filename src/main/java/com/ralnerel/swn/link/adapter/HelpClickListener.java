/*
 * When a row's help icon is clicked, sends a showhelp message to EditIconActivity. The row index,
 * fixed when the icon was bound, travels as a string under the "Help" key.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class HelpClickListener implements View.OnClickListener {
    final IconEditAdapter owner;
    final int position;

    HelpClickListener(IconEditAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AppUtils.sendMessage(owner.context, "EditIconActivity", "Message", "showhelp", "Help", String.valueOf(position));
    }
}
