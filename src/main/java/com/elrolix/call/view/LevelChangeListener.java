package com.elrolix.call.view;

import android.widget.SeekBar;

/**
 * A seek bar listener for a level that counts once the user lets go of the bar.
 */
abstract class LevelChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
