package com.ralnerel.swn.link.Overlay;

import android.view.Gravity;
import android.widget.TextView;

import com.ralnerel.swn.link.item.PairList;
import com.ralnerel.swn.smartwearnotification.R;

/**
 * The window of an overlay activity opened on the lock screen overlay (OverlayActivityOn): it
 * shows the activity named by the event's second message (Message2) until it is closed.
 */
public class LongPressHolder extends OverlayView {

    PairList store;

    public LongPressHolder(OverlayService service, PairList store) {
        super(service, R.layout.overlay_activity, 0, 0, 0);
        this.store = store;
        ((TextView) findViewById(R.id.title)).setText(store.getMessage());
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.CENTER;
    }

    public void close() {
        removeWindow();
    }
}
