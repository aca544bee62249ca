// Thin class under the short name the code calls: Glide 3.7.0 (com.bumptech.glide.Glide); hands on to it.
package com.a.a;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class f_2 {
    private f_2() {
    }

    /** Glide.with(context). */
    public static u c(Context context) {
        return new u(Glide.with(context));
    }
}
