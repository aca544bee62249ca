/*
 * Caches a screenshot row's three image views so PanelScreenshotAdapter can reuse rows without new
 * lookups.
 */
package com.ralnerel.swn.link.adapter;

import android.widget.ImageView;

class ScreenshotHolder {
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
}
