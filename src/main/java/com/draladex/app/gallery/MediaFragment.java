/*
 * Shows one gallery item inside GallerySwipeActivity: either a zoomable picture, or a video
 * thumbnail that turns into an inline player when tapped. newInstance packs the media and an
 * autoplay flag into arguments, and onCreate unpacks them. onCreateView wires the video listeners
 * and pinch handling. onStart loads the thumbnail with Glide and, once it is ready, attaches zoom
 * and the play-icon click. Playback runs through the activity's shared MediaController, which this
 * fragment binds to its own video view; onSwipe and onDestroyView stop playback when the page
 * leaves.
 */
package com.draladex.app.gallery;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.databinding.MediaFragmentBinding;
import com.draladex.util.VideoUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaUtil;
import io.getstream.photoview.OnPhotoTapListener;
import io.getstream.photoview.PhotoViewAttacher;
import com.dranero.fiz.api.media.IMedia;

public class MediaFragment
        extends BaseFragment<GallerySwipeActivity>
{

    /**
     * Media to display
     */
    private IMedia mMedia;

    /**
     * Set once in onCreate from the media; it decides between picture and video behaviour in every
     * other method.
     */
    private boolean mIsVideo;

    private MediaFragmentBinding mBinding;

    /**
     * Autoplay request read from the arguments; cleared once the video is prepared.
     */
    private boolean mShouldStartPlayingVideo;

    /**
     * Becomes true after the first successful prepare and is never reset in this class; read
     * through getPrepared.
     */
    protected boolean mPrepared;

    /**
     * Created in onStart only after the thumbnail has loaded, so it stays null until then.
     */
    private PhotoViewAttacher mPhotoViewAttacher;

    /**
     * Switches a video page from thumbnail to player. It hides the picture and icon, shows the
     * video container with a spinner, and registers this fragment as the current video. For
     * pictures it returns at once.
     */
    private final View.OnClickListener mPictureOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!mIsVideo) {
                return;
            }

            getCallbacks().setCurrentVideoFragment(MediaFragment.this);

            mBinding.imgPicture.setVisibility(View.GONE);
            mBinding.imgVideoIcon.setVisibility(View.GONE);
            mBinding.conVideo.setVisibility(View.VISIBLE);
            mBinding.vidVideo.setVisibility(View.VISIBLE);

            mBinding.pgbLoading.setVisibility(View.VISIBLE);

            // The shared controller is hidden and rebound to this page's video view before
            // loading, so controls left over from another page do not drive this one.
            getCallbacks().getLocalMediaController().hide();
            getCallbacks().getLocalMediaController().setMediaPlayer(new MediaController.MediaPlayerControl() {
                public void start() {
                    // A position above 0 means playback was paused midway, so it resumes. At 0
                    // (never started, or rewound by the completion listener) it hides the overlays
                    // and restarts from the beginning.
                    if (getCurrentPosition() > 0)
                    {
                        mBinding.vidVideo.start();
                    }
                    else
                    {
                        mBinding.imgVideoIcon.setVisibility(View.GONE);
                        mBinding.imgPicture.setVisibility(View.GONE);
                        mBinding.vidVideo.restart();
                    }
                }

                public void pause() {
                    mBinding.vidVideo.pause();
                }

                public int getDuration() {
                    return (int) mBinding.vidVideo.getDuration();
                }

                public int getCurrentPosition() {
                    return (int) mBinding.vidVideo.getCurrentPosition();
                }

                public void seekTo(int pos) {
                    mBinding.vidVideo.seekTo(pos);
                }

                public boolean isPlaying() {
                    return mBinding.vidVideo.isPlaying();
                }

                public int getBufferPercentage() {
                    return mBinding.vidVideo.getBufferPercentage();
                }

                public boolean canPause() {
                    return true;
                }

                public boolean canSeekBackward() {
                    return true;
                }

                public boolean canSeekForward() {
                    return true;
                }

                public int getAudioSessionId() {
                    return 0;
                }
            });

            // The picture URL is run through VideoUtil with the current activity and used as the
            // video source. Loading continues asynchronously into mOnPreparedListener or
            // mOnErrorListener.
            mBinding.vidVideo.setMedia(Uri.parse(VideoUtil.getUriForCurrentConnectivity(getActivity(), mMedia.getPictureUrl().toString())));

        }
    };

    private final View.OnClickListener mVideoOnClickListener = view -> {
        if (getActivity() != null) {
            ((GallerySwipeActivity) getActivity()).toggleHeaderAndFooter();
        }
    };

    /**
     * Runs when the video can play. It removes the spinner, starts playback, and shows the
     * controller only if the footer is already visible, so both appear together.
     */
    private final OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared() {

            // Cleared so that a later onStart does not auto-click the play icon again.
            mShouldStartPlayingVideo = false;
            mBinding.pgbLoading.setVisibility(View.GONE);
            mBinding.vidVideo.start();
            mPrepared = true;

            if (getCallbacks().isFooterVisible())
            {
                getCallbacks().getLocalMediaController().show();
            }
        }
    };

    /**
     * Always returns true, marking the error as handled. Once isStillAlive reports false it
     * returns before touching views; otherwise it shows a toast and brings the thumbnail back.
     */
    private final OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(Exception e) {

            Log.w(e, "Error occured while playing the video");

            if (!isStillAlive()) {
                return true;
            }

            if (getActivity() != null)
            {
                ((GallerySwipeActivity)getActivity()).shortToast(R.string.videoViewer_toastCannotPlayVideo);
            }

            mBinding.pgbLoading.setVisibility(View.GONE);
            mBinding.imgPicture.setVisibility(View.VISIBLE);
            return true;
        }
    };

    private final OnPhotoTapListener mOnPhotoTapListener = (view, x, y) -> {
        if (getActivity() != null) {
            ((GallerySwipeActivity) getActivity()).toggleHeaderAndFooter();
        }
    };

    /**
     * IMedia goes into the Bundle as a Serializable. Arguments survive fragment recreation, which
     * plain constructor fields would not.
     */
    public static MediaFragment newInstance(IMedia media, boolean shouldStartPlayingVideo) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putSerializable("media", media);
        args.putBoolean("startVideo", shouldStartPlayingVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes getArguments() is non-null, so the fragment must be created through newInstance.
        mMedia = (IMedia) getArguments().getSerializable("media");
        mShouldStartPlayingVideo = getArguments().getBoolean("startVideo");
        mIsVideo = MediaUtil.isVideo(mMedia);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.media_fragment, container, false);

        // Zoom is off for video thumbnails, so a pinch there does not resize the image.
        mBinding.imgPicture.setZoomable(!mIsVideo);
        mBinding.imgPicture.setMinimumScale(1);
        mBinding.imgPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBinding.conVideo.setOnClickListener(mVideoOnClickListener);

        // A pinch-in on the video container, with a scale factor below 1.0 such as 0.9, suspends
        // and releases the player and finishes the whole activity.
        ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (detector.getScaleFactor() < 1.0f) {
                    mBinding.vidVideo.suspend();
                    releaseVideoView();
                    requireActivity().finish();
                }
                return true;
            }
        });

        mBinding.conVideo.setOnTouchListener((view, event) -> {
            mScaleGestureDetector.onTouchEvent(event);
            // Returning false leaves the touch unconsumed, so the container's click listener still
            // toggles the header and footer.
            return false;
        });

        mBinding.vidVideo.setOnPreparedListener(mOnPreparedListener);
        mBinding.vidVideo.setOnErrorListener(mOnErrorListener);
        // On completion the video rewinds to 0 and the thumbnail and play icon return on top. The
        // next start() then sees position 0 and restarts.
        mBinding.vidVideo.setOnCompletionListener(() -> {
            mBinding.vidVideo.seekTo(0);
            mBinding.imgPicture.setVisibility(View.VISIBLE);
            mBinding.imgPicture.bringToFront();
            mBinding.imgVideoIcon.setVisibility(View.VISIBLE);
            mBinding.imgVideoIcon.bringToFront();
            if (getActivity() != null) {
                ((GallerySwipeActivity) getActivity()).showHeaderAndFooter();
            }
            getMediaController().hide();
        });

        if (mShouldStartPlayingVideo) {
            mBinding.imgPicture.performClick();
        }

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A null media or URL gives a null model, which Glide fails rather than reporting ready,
        // so zoom and the play icon are never set up.
        String thumbnailUrlStr = mMedia != null && mMedia.getPictureUrl() != null ? mMedia.getPictureUrl().toString() : null;

        GlideApp.with(this)
                .load(thumbnailUrlStr)
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply its usual failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Setup that depends on the loaded image is posted to the UI thread, and
                        // the attacher is created only after the drawable exists.
                        HandlerUtil.runOnUiThread(() -> {
                            mBinding.pgbLoading.setVisibility(View.GONE);

                            // Attach a PhotoViewAttacher, that takes care of the zoom/pan
                            // functionality.
                            mPhotoViewAttacher = new PhotoViewAttacher(mBinding.imgPicture);
                            mPhotoViewAttacher.setZoomable(!mIsVideo);
                            mPhotoViewAttacher.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
                                // Pinching the picture below 0.7 of its base scale, for example to
                                // 0.65, acts like pressing Back.
                                if (mPhotoViewAttacher.getScale() < 0.7) {
                                    requireActivity().onBackPressed();
                                }
                            });

                            if (!mIsVideo) {
                                mBinding.imgVideoIcon.setVisibility(View.GONE);
                                mPhotoViewAttacher.setOnPhotoTapListener(mOnPhotoTapListener);
                            } else {
                                // For videos only the play icon starts playback. With autoplay it
                                // is clicked at once and then hidden.
                                mBinding.imgVideoIcon.setOnClickListener(mPictureOnClickListener);
                                if (mShouldStartPlayingVideo) {
                                    mBinding.imgVideoIcon.performClick();
                                    mBinding.imgVideoIcon.setVisibility(View.GONE);
                                } else {
                                    mBinding.imgVideoIcon.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // Returning false lets Glide still put the drawable into imgPicture.
                        return false;
                    }
                })
                .into(mBinding.imgPicture);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {

        // To ensure the video does not continue playing in the background, even if the
        // page is scrolled away etc.
        if (mBinding.vidVideo != null)
        {
            mBinding.vidVideo.suspend();
            releaseVideoView();
        }

        if (mPhotoViewAttacher != null) {
            mPhotoViewAttacher = null;
        }

        super.onDestroyView();
    }

    /**
     * Used only on teardown paths, where the fragment's view is being destroyed; onSwipe only
     * stops playback, so the page can be played again.
     */
    private void releaseVideoView()
    {
        mBinding.vidVideo.stop();
        mBinding.vidVideo.release();
    }

    /**
     * To be called when the current fragment gets swiped away.
     */
    public void onSwipe()
    {
        // Puts a video page back to its thumbnail state. It uses stop without release, so the
        // player remains usable if the user swipes back.
        if (mIsVideo)
        {
            mBinding.vidVideo.stop();
            mBinding.conVideo.setVisibility(View.GONE);
            mBinding.vidVideo.setVisibility(View.GONE);
            mBinding.imgPicture.setVisibility(View.VISIBLE);
            mBinding.imgVideoIcon.setVisibility(View.VISIBLE);
            mBinding.pgbLoading.setVisibility(View.GONE);
            getCallbacks().getLocalMediaController().hide();
        }

        // Clears the activity's current video fragment for picture pages as well as videos.
        if (getActivity() != null)
        {
            ((GallerySwipeActivity) getActivity()).setCurrentVideoFragment(null);
        }
    }

    /**
     * With no callbacks host it returns a new controller that is not attached to anything, so
     * callers such as the completion listener can call hide() without a null check.
     */
    public com.draladex.widget.MediaController getMediaController()
    {
        if (getCallbacks() == null)
        {
            return new com.draladex.widget.MediaController(getContext());
        }
        else
        {
            return getCallbacks().getLocalMediaController();
        }
    }

    public boolean getPrepared()
    {
        return mPrepared;
    }
}
