/*
 * Caches the single text view that InfoListAdapter fills, so recycled rows skip findViewById.
 */
package com.ralnerel.swn.link.adapter;

import android.widget.TextView;

class InfoHolder {
    TextView infoText;
}
