/*
 * Playback control strip. It inflates its own layout and holds the play/pause button, the restart
 * button and the progress bar. Taps on the two buttons go to the hosting PlaybackActivity, which
 * sends the icon and progress back through setPlayIcon and setProgress.
 */
package com.elrolix.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import net.homesafe.R;

public class BottomBar extends FrameLayout implements View.OnClickListener {
    public ProgressBar progressBar;
    public ImageView playButton;
    public ImageView restartButton;
    public PlaybackActivity playbackActivity;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from the constructor, so the child views exist as soon as the bar is built. The context
     * cast means the bar must be inflated inside a PlaybackActivity, or it throws
     * ClassCastException.
     */
    protected void initViews() {
        inflate(getContext(), R.layout.playback_bottom_bar, this);
        playButton = findViewById(R.id.play_bt);
        playButton.setOnClickListener(this);
        restartButton = findViewById(R.id.restart_bt);
        restartButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progress_bar);
        // Progress uses a 0–100 scale; ProgressBar clamps larger values to 100.
        progressBar.setMax(100);
        playbackActivity = (PlaybackActivity) getContext();
    }

    /**
     * true shows the play icon and false shows the pause icon. The activity passes the inverse of
     * its playing flag, so the icon shows what the next tap will do.
     */
    public void setPlayIcon(boolean play) {
        playButton.setImageResource(play ? R.drawable.ic_play_selectable : R.drawable.ic_pause_selectable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            playbackActivity.togglePlayback();
        } else if (v == restartButton) {
            playbackActivity.restartPlayback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
