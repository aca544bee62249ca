/*
 * Runnable that calls rebuild on its SettingsList when run.
 */
package com.ralnerel.swn.smartwearnotification;

class UpdateRunnable implements Runnable
{
    final SettingsList outer;

    UpdateRunnable(SettingsList outer)
    {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run()
    {
        this.outer.rebuild();
    }
}
