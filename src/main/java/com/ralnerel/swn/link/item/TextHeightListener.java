/*
 * Pre-draw hook that resizes bigText once: it unregisters itself, logs the measured and new
 * heights, writes getNewHeigth() into the layout params and asks for a new layout.
 */
package com.ralnerel.swn.link.item;

import android.view.ViewTreeObserver;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class TextHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final WidgetItem widget;

    TextHeightListener(WidgetItem widget) {
        this.widget = widget;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps this to a single pass; requestLayout leads to another draw,
        // which would otherwise call this hook again.
        widget.bigText.getViewTreeObserver().removeOnPreDrawListener(this);
        AppUtils.log(widget.logTag, "bigtext.textHeight", widget.bigText.textHeight);
        AppUtils.log(widget.logTag, "bigtext.textHeight", widget.bigText.getNewHeigth());

        widget.bigText.getLayoutParams().height = widget.bigText.getNewHeigth();
        widget.bigText.requestLayout();
        return true;
    }
}
