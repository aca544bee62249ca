/*
 * Caches the views of a touch-area row: up to three area images, three swipe masks filled only on
 * round remotes, the card, and the layout whose weight sum TouchAreaAdapter sets to 2 or 3.
 */
package com.ralnerel.swn.link.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;

class TouchAreaHolder {
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView maskImage1;
    ImageView maskImage2;
    ImageView maskImage3;
    CardView card;
    LinearLayout locationLayout;
}
