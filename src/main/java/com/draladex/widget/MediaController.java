package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Media controls laid out in the screen (play/pause, position bar, times) for a
 * {@link android.widget.MediaController.MediaPlayerControl}; unlike the platform controller it is
 * not a floating window, so it can be placed in a layout. {@link #show()} shows it for a few
 * seconds, {@link #hide()} hides it.
 */
public class MediaController extends FrameLayout {

    private static final int SHOW_TIMEOUT_MS = 3000;
    private static final int PROGRESS_REFRESH_MS = 500;

    private android.widget.MediaController.MediaPlayerControl mPlayer;
    private final ImageButton mBtnPause;
    private final SeekBar mSeekBar;
    private final TextView mTxtCurrent;
    private final TextView mTxtDuration;
    private boolean mDragging;

    private final Runnable mHideRunnable = this::hide;
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (getVisibility() == VISIBLE && mPlayer != null && mPlayer.isPlaying()) {
                postDelayed(this, PROGRESS_REFRESH_MS);
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0x99000000);

        mBtnPause = new ImageButton(context);
        mBtnPause.setBackground(null);
        mBtnPause.setOnClickListener(v -> {
            if (mPlayer == null) {
                return;
            }
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
            show();
        });
        row.addView(mBtnPause);

        mTxtCurrent = newTimeView(context);
        row.addView(mTxtCurrent);

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    long position = (long) mPlayer.getDuration() * progress / 1000L;
                    mPlayer.seekTo((int) position);
                    mTxtCurrent.setText(formatTime((int) position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                show();
            }
        });
        row.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mTxtDuration = newTimeView(context);
        row.addView(mTxtDuration);

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(GONE);
    }

    private static TextView newTimeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(0xFFFFFFFF);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    public void setMediaPlayer(android.widget.MediaController.MediaPlayerControl player) {
        mPlayer = player;
        updateProgress();
    }

    /**
     * Shows the controls; they hide again after a few seconds.
     */
    public void show() {
        setVisibility(VISIBLE);
        updateProgress();
        removeCallbacks(mProgressRunnable);
        post(mProgressRunnable);
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, SHOW_TIMEOUT_MS);
    }

    public void hide() {
        if (mDragging) {
            return;
        }
        removeCallbacks(mHideRunnable);
        removeCallbacks(mProgressRunnable);
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        int duration = mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition();
        if (!mDragging && duration > 0) {
            mSeekBar.setProgress((int) (1000L * position / duration));
        }
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mTxtCurrent.setText(formatTime(position));
        mTxtDuration.setText(formatTime(duration));
        mBtnPause.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private static String formatTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideRunnable);
        removeCallbacks(mProgressRunnable);
        super.onDetachedFromWindow();
    }
}
