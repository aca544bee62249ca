/*
 * Runnable that calls refresh on its SettingsList when run.
 */
package com.ralnerel.swn.smartwearnotification;

class RefreshRunnable implements Runnable
{
    final SettingsList outer;

    RefreshRunnable(SettingsList outer)
    {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run()
    {
        this.outer.refresh();
    }
}
