// Thin class under a short name: Glide 3.7.0's RequestManager, as returned by f_2.c(context); hands on to it.
package com.a.a;

import com.bumptech.glide.RequestManager;

public final class u {
    private final RequestManager manager;

    u(RequestManager manager) {
        this.manager = manager;
    }

    /** load(String): a path or URL. */
    public c a(String model) {
        return new c(manager.load(model));
    }
}
