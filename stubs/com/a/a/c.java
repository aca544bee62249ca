// Thin class under a short name: Glide 3.7.0's DrawableRequestBuilder, as returned by u.a(path); hands on to it.
package com.a.a;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.Key;

public final class c {
    private final DrawableRequestBuilder<?> builder;

    c(DrawableRequestBuilder<?> builder) {
        this.builder = builder;
    }

    /** signature(key). */
    public c a(Key signature) {
        builder.signature(signature);
        return this;
    }

    /** placeholder(resourceId). */
    public c a(int placeholderResId) {
        builder.placeholder(placeholderResId);
        return this;
    }

    /** into(imageView). */
    public void a(ImageView view) {
        builder.into(view);
    }
}
