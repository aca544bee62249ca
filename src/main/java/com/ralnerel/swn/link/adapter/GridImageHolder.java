/*
 * Caches the one image view that ImageGridAdapter binds, so recycled rows skip findViewById.
 */
package com.ralnerel.swn.link.adapter;

import android.widget.ImageView;

class GridImageHolder {
    ImageView image;
}
