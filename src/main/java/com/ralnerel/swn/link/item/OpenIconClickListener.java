/*
 * On click, sends a local message to PhoneActivity asking it to start an activity, passing
 * "EditIconActivityaddwidget" as the class and the owning widget's icon reference.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class OpenIconClickListener implements View.OnClickListener {
	final WidgetItem owner;
	final Context context;

	OpenIconClickListener(WidgetItem tail, Context _context) {
		owner = tail;
		context = _context;
	}

	@Override
	public void onClick(View view) {
		AppUtils.sendLocal(context, "PhoneActivity", "Message", "startActivity", "classe", "EditIconActivity"+"addwidget", "iconref", owner.getIconRef());
	}
}
