package com.ralnerel.swn.smartwearnotification;

import android.os.Looper;

/** Posted to a worker thread's own looper: ends its loop, and so the thread. */
class QuitLooperTask implements Runnable {
    public void run() {
        Looper.myLooper().quit();
    }
}
