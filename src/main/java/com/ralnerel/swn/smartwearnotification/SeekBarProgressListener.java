/*
 * Seek bar listener that forwards every progress change to the setting's applyProgress, along with
 * the adapter's context and the initial flag fixed at construction.
 */
package com.ralnerel.swn.smartwearnotification;

import android.widget.SeekBar;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsAdapter adapter;
    final Setting setting;
    final Boolean initial;

    /* Actions */

    SeekBarProgressListener(final SettingsAdapter adapter,
                            final Setting setting,
                            final Boolean initial) {
        this.adapter = adapter;
        this.setting = setting;
        this.initial = initial;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar,
                                  final int progress,
                                  final boolean fromUser) {
        // fromUser is not checked, so a progress set from code reaches applyProgress just as a
        // drag does. Touch start and stop do nothing.
        setting.applyProgress(adapter.context, progress, initial);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) { }
}
