/*
 * Sends a "help" message to the "ListFragment" local broadcast. It carries the item's count as
 * prefnom and its key as preftag.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class HelpClickListener implements View.OnClickListener
{
    final SettingsList outer;
    final ConfigItem item;

    HelpClickListener(SettingsList outer, ConfigItem item)
    {
        this.outer = outer;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view)
    {
        // The count is converted to a String because all extras here are passed as strings.
        AppUtils.sendBroadcast(this.outer.context, "ListFragment", "Message", "help", "prefnom", String.valueOf(this.item.getCount()), "preftag", this.item.getKey());
    }
}
