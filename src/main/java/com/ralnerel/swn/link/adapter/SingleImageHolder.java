/*
 * Caches the one image view that AssetImageAdapter binds, so recycled rows skip findViewById.
 */
package com.ralnerel.swn.link.adapter;

import android.widget.ImageView;

class SingleImageHolder {
    ImageView image;
}
