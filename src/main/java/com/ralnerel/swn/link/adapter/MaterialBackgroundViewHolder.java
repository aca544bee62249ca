/*
 * Caches the one ImageView of a background grid cell so a reused row skips the id lookup.
 */
package com.ralnerel.swn.link.adapter;

import android.widget.ImageView;

class MaterialBackgroundViewHolder {
    ImageView imageView;
}
