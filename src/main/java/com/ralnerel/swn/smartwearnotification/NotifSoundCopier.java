/*
 * Copies every file in the notifsounds asset folder to the path held in R.string.notifsoundspath,
 * skipping files already there, with log lines at start and end. NotifSoundCopyStarter runs it on
 * a plain thread, which prepares a looper before copying.
 */
package com.ralnerel.swn.smartwearnotification;

import android.os.Looper;

import java.util.ArrayList;

class NotifSoundCopier implements Runnable {
    final NotifSoundCopyStarter owner;

    NotifSoundCopier(NotifSoundCopyStarter owner) {
        this.owner = owner;
    }

    public void run() {
        Looper.prepare();
        //do your request in here so that you don't interrupt the UI thread
        String notifSoundPath;
        String notifSoundExtPath;
        ArrayList<String> assetPath = Helper.listAssetFiles(Helper.appContext, "notifsounds");
        Helper.log(Helper.logTag, "checkIfNotifSoundsCopiedToExternal", "start");
        for (String s : assetPath) {
            notifSoundPath = "notifsounds/" + s;
            // The resource string is joined directly with the file name, so for a.mp3 the target
            // is that string followed by a.mp3.
            notifSoundExtPath = Helper.getResString(R.string.notifsoundspath) + s;
            // Existing targets are left as they are, so later runs copy only new asset files.
            if (!Helper.fileExists(Helper.appContext, notifSoundExtPath))
                Helper.copyAsset(notifSoundPath, notifSoundExtPath);
        }
        Helper.log(Helper.logTag, "checkIfNotifSoundsCopiedToExternal", "end");
        // After copying, the thread blocks in the loop.
        Looper.loop();
    }
}
