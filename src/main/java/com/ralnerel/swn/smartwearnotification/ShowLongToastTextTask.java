package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class ShowLongToastTextTask implements Runnable {
    private final Context context;
    private final String text;

    ShowLongToastTextTask(final Context context, final String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        // Prepares a looper for this thread and then loops while the toast shows. Passes 3500,
        // against 2000 in the short variants.
        Looper.prepare();
        com.github.a.a.f.a(context, text, 3500).a();
        // The loop ends a second after the toast's time, once it has hidden, and the thread with it.
        new Handler().postDelayed(new QuitLooperTask(), 4500);
        Looper.loop();
    }
}
