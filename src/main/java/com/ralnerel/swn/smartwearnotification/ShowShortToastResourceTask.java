package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class ShowShortToastResourceTask implements Runnable {
    private final Context context;
    private final int resourceId;

    ShowShortToastResourceTask(final Context context, final int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    @Override
    public void run() {
        // The looper is prepared before the call. getString throws Resources.NotFoundException for
        // an unknown id. Passes 2000.
        Looper.prepare();
        com.github.a.a.f.a(context, context.getString(resourceId), 2000).a();
        // The loop ends a second after the toast's time, once it has hidden, and the thread with it.
        new Handler().postDelayed(new QuitLooperTask(), 3000);
        Looper.loop();
    }
}
