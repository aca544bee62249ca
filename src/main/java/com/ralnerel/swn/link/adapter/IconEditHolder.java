package com.ralnerel.swn.link.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * helpIcon is only filled when the row uses the edit-icon layout.
 */
class IconEditHolder {
    TextView title;
    ImageView icon;
    ImageView helpIcon;
    RelativeLayout selectionLayout;
}
