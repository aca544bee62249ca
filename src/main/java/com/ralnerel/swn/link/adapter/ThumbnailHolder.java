/*
 * Caches the one image view that ThumbnailAdapter binds, so recycled rows skip findViewById.
 */
package com.ralnerel.swn.link.adapter;

import android.widget.ImageView;

class ThumbnailHolder {
    ImageView image;
}
