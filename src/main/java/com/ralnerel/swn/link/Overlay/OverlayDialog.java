package com.ralnerel.swn.link.Overlay;

import android.view.Gravity;
import android.widget.TextView;

import com.ralnerel.swn.link.item.PairList;
import com.ralnerel.swn.smartwearnotification.R;

/**
 * A dialog shown over the screen by the lock screen overlay (showOverlayDialog): the event's
 * second message (Message2) with an OK button that closes it.
 */
public class OverlayDialog extends OverlayView {

    LockScreenOverlayService callback;
    PairList store;

    public OverlayDialog(OverlayService service, LockScreenOverlayService callback, PairList store) {
        super(service, R.layout.overlay_dialog, 0, 0, 0);
        this.callback = callback;
        this.store = store;
        ((TextView) findViewById(R.id.message)).setText(store.getMessage());
        findViewById(R.id.ok).setOnClickListener(new DialogCloseClickListener(this));
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.CENTER;
    }

    public void close() {
        removeWindow();
    }
}
