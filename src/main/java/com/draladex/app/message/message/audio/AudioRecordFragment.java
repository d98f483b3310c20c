/*
 * Records a voice clip while the record button is held down, for up to 30 seconds. A press starts
 * a MediaRecorder that writes AAC audio in an MPEG-4 container to a new temporary file, and starts
 * a chronometer whose ticks drive a progress bar. Lifting the finger, a cancelled gesture or
 * reaching the 30-second limit stops the recording. A clip of two seconds or more is reported to
 * the host activity, which must implement OnRecordInteractionListener; shorter clips are dropped
 * and the display is reset.
 */
package com.draladex.app.message.message.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.draladex.R;
import com.draladex.util.IoUtil;
import com.draladex.util.log.Log;
import com.draladex.widget.TextView;

import java.io.File;
import java.io.IOException;

public class AudioRecordFragment extends Fragment implements View.OnTouchListener {

    private static final String LOG_TAG = "AudioRecordFragment";

    /**
     * Upper recording limit, used both to scale the progress bar and to stop recording on a
     * chronometer tick.
     */
    private static final int MAX_RECORD_DURATION_MS = 30 * 1000;//30s

    private OnRecordInteractionListener mListener;

    private Chronometer mChrChronometer;
    private TextView mTxtRecordingInfo;
    private ProgressBar mPbRecordProgress;

    /**
     * Non-null only between onStartRecord and onStopRecord. onStopRecord treats null as meaning
     * that nothing is recording.
     */
    private MediaRecorder mMediaRecorder;
    private File mAudioFile;
    /**
     * The elapsedRealtime value at press time, shared by the chronometer base, the tick progress
     * and the two-second check when stopping.
     */
    private long mStartedTime;

    public interface OnRecordInteractionListener {
        /**
         * codeResult is Activity.RESULT_OK for a finished clip.
         */
        void onRecordInteraction(Uri audioUri, int codeResult);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_audio_record, container, false);

        final ImageButton btnRecord = view.findViewById(R.id.btnRecord);
        mChrChronometer = view.findViewById(R.id.chrChronometer);
        mTxtRecordingInfo = view.findViewById(R.id.txtRecordingInfo);
        mPbRecordProgress = view.findViewById(R.id.pbRecordProgress);

        //Touch listener is to handle both press & release events
        btnRecord.setOnTouchListener(this);

        return view;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.btnRecord:
                switch (motionEvent.getAction()) {
                    // A press hides the info text and starts a recording. Lifting the finger or a
                    // cancelled gesture stops it and shows the text again.
                    case MotionEvent.ACTION_DOWN:
                        mTxtRecordingInfo.setVisibility(View.GONE);
                        onStartRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mTxtRecordingInfo.setVisibility(View.VISIBLE);
                        onStopRecord();
                        break;
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    private void onStartRecord() {

        mStartedTime = SystemClock.elapsedRealtime();
        mAudioFile = IoUtil.newTemporaryFile();

        mChrChronometer.setVisibility(View.VISIBLE);
        mChrChronometer.setBase(mStartedTime);
        mChrChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long elapsedTime = SystemClock.elapsedRealtime() - mStartedTime;

                // Percent of the limit reached, so it reaches 100 at the limit. For example, 15000
                // ms elapsed gives 100*15000/30000 = 50.
                int progressVal = ((int) (100 * elapsedTime)) / MAX_RECORD_DURATION_MS; // 100 percent multiplied by elapsedTime / MAX_RECORD_DURATION
                mPbRecordProgress.setProgress(progressVal);

                // Stopping here at 30 s stops the chronometer and releases the recorder. A later
                // finger lift then finds no recorder and returns early.
                if (elapsedTime >= MAX_RECORD_DURATION_MS) {
                    onStopRecord();
                }
            }
        });
        mChrChronometer.start();

        mMediaRecorder = new MediaRecorder();
        // MediaRecorder needs the audio source set before the output format, and the format set
        // before the output file and encoder. prepare must follow all of these calls.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            Log.e(e, "prepare() failed");
            com.draladex.util.log.Log.e(LOG_TAG, R.string.message_audio_record_problem);
            onStopRecord();
            return;
        }

        mMediaRecorder.start();
    }

    private void onStopRecord() {

        // The chronometer is stopped even when no recorder exists, which covers a second stop
        // call.
        mChrChronometer.stop();

        if (null == mMediaRecorder) {
            return;
        }
        if (null != mMediaRecorder) {
            try {
                // stop() can throw, for example when called right after start with no data
                // recorded. The error is logged and the recorder is still released.
                mMediaRecorder.stop();
            } catch (Throwable initOrMaybeBufferErr) {
                Log.w(initOrMaybeBufferErr, "onStopRecord");
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }

        // Measured from mStartedTime. For example, a 1500 ms press is under 2000 and is discarded,
        // while a 2500 ms press is reported.
        long elapsedTime = SystemClock.elapsedRealtime() - mStartedTime;

        // less than 2 sec
        if (elapsedTime < 2000) {
            // too short
            mChrChronometer.setVisibility(View.GONE);
            mPbRecordProgress.setProgress(0);
            {
                return;
            }
        } else {
            // The temporary file's Uri is passed to the listener with RESULT_OK.
            onRecordDone(Uri.fromFile(mAudioFile), Activity.RESULT_OK);
        }
    }

    public void onRecordDone(final Uri recordUri, final int codeResult) {
        // After onDetach the listener is null, so results are dropped.
        if (mListener != null) {
            mListener.onRecordInteraction(recordUri, codeResult);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The host context must implement OnRecordInteractionListener; otherwise attaching fails
        // with a RuntimeException.
        if (context instanceof OnRecordInteractionListener) {
            mListener = (OnRecordInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
