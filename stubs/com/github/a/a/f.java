// Stand-in for a styled-toast library (com.github.a.a, not served here): a plain working replacement on the platform Toast.
package com.github.a.a;

import android.content.Context;
import android.widget.Toast;

public class f {
    private final Toast toast;

    private f(Toast toast) {
        this.toast = toast;
    }

    /** create(context, text, durationMillis): up to 2000 ms is a short toast, longer a long one. */
    public static f a(Context context, CharSequence text, int durationMillis) {
        int length = durationMillis <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        return new f(Toast.makeText(context, text, length));
    }

    /** show. */
    public void a() {
        toast.show();
    }
}
