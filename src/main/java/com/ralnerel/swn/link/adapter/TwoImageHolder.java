/*
 * Holds a row's two image views so a recycled row can reuse them without new lookups.
 */
package com.ralnerel.swn.link.adapter;

import android.widget.ImageView;

class TwoImageHolder {
    ImageView firstImage;
    ImageView secondImage;
}
