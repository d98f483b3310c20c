/*
 * Builds a link preview from Open Graph data: a title, a description, a site icon and name, and
 * then either a playable video, an embedded HTML page or a still or animated picture. Static
 * helpers find URLs in message text and fetch their Open Graph data through cached requests into a
 * map the caller owns, keyed by MetaId. setOgPreview and setUrlToPreview store the data in
 * mOGDataBean and call displayOG, which inflates a fresh layout, fills the text area and picks one
 * media path. displayOG releases the previous ExoPlayer before it rebinds the video view, and
 * detaching from the window releases the current one.
 */
package com.draladex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.draladex.GlideApp;
import com.draladex.GlideRequest;
import com.draladex.R;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.log.Log;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.api.web.OpenGraphMedia;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlPreviewer extends LinearLayout {
    /**
     * Compared by exact equals against each video's type. An mp4 video is played with ExoPlayer.
     */
    public static final String STANDARD_VIDEO_TYPE = "video/mp4";
    /**
     * A video of this type is shown by loading its URL in the WebView rather than in the player.
     */
    public static final String HTML_VIDEO_TYPE = "text/html";
    /**
     * Any image entry with this exact type makes isAGif true, which switches the layout to
     * picture-only mode.
     */
    public static final String GIF_TYPE = "image/gif";

    private ImageView mImgVideoIndicator;

    DataSource.Factory dataSourceFactory;

    private PlayerView mVideoView;
    private WebView mWebView;
    /**
     * This is the data that displayOG, isAGif calls and the background choice all read.
     * resetPreviewer sets it back to null.
     */
    private OpenGraphDataBean mOGDataBean;

    private ShapeableImageView mImgPicture;

    private DrawableImageViewTarget mSiteIcon;

    /**
     * The video indicator image gets this listener. A tap resumes playback of whatever player is
     * bound to the current video view.
     */
    private final View.OnClickListener mOnClickPlayVideoListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            mVideoView.getPlayer().setPlayWhenReady(true);
        }
    };

    /**
     * Attached only when the video is not set to autoplay. Pressing down pauses playback, and
     * lifting forwards a click. Returning true consumes every touch event, so the view's own touch
     * handling never runs.
     */
    private final View.OnTouchListener mOnClickPauseVideoListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Player player = mVideoView.getPlayer();
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    break;
            }
            return true;
        }
    };


    /**
     * Collects every match of the platform web URL pattern, in the order found. The result is
     * empty when the message holds no URL.
     */
    public static List<String> parseUrl(final String message) {

        List<String> urls = new ArrayList<>();
        final Matcher matcher = Pattern.compile(Patterns.WEB_URL.pattern()).matcher(message);
        while (matcher.find()) {
            if (!matcher.group().toLowerCase().startsWith("http://") && !matcher.group().toLowerCase().startsWith("https://")) {
                urls.add("http://" + matcher.group());
                Log.d("adding group: %s", "http://" + matcher.group());
            } else {
                urls.add(matcher.group());
            }
        }

        return urls;
    }

    /**
     * toAnalyse maps each message id to its text, and cache receives the fetched Open Graph data
     * under the same id. Nothing is fetched when every message either has no URL or is already
     * covered.
     */
    public static void analyseUrls(final Map<MetaId, String> toAnalyse, final Map<MetaId, OpenGraphDataBean> cache) {
        Map<MetaId, String> tmpA = new HashMap<>();

        for (Map.Entry<MetaId, String> m : toAnalyse.entrySet()) {
            List<String> urls = UrlPreviewer.parseUrl(m.getValue());
            // When a message no longer contains a URL, its old preview data is dropped from the
            // cache.
            if (urls.isEmpty() && cache.containsKey(m.getKey())) {
                cache.remove(m.getKey());
            } else {
                for (String u : urls) {
                    if (!cache.containsKey(u)) {
                        // tmpA keeps a single URL per message id, so when a message holds several
                        // new URLs, the last one found replaces the earlier ones.
                        tmpA.put(m.getKey(), u);
                    }
                }
            }

        }
        if (!tmpA.isEmpty()) {
            final Map<MetaId, CacheResult<OpenGraphDataBean>> requestOngoing = new HashMap<>();
            // Keyed by URL, so that messages sharing the same link reuse one pending result
            // instead of starting a second lookup.
            final Map<String, CacheResult<OpenGraphDataBean>> cachedCAR = new HashMap<>();

            CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            DataAccess dataAccess = DataAccessFactory.getDataAccess();
            for (Map.Entry<MetaId, String> m : tmpA.entrySet()) {
                if (cachedCAR.containsKey(m.getValue())) {
                    requestOngoing.put(m.getKey(), cachedCAR.get(m.getValue()));
                } else {
                    // Serves cached data and goes to the network only when the cached entry is
                    // stale. The result is filled in once the shared request runs.
                    CacheResult<OpenGraphDataBean> tmpCar = dataAccess.getOpenGraph(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, m.getValue());
                    cachedCAR.put(m.getValue(), tmpCar);
                    requestOngoing.put(m.getKey(), tmpCar);
                }
            }
            // Registered before the request is run. When the request completes, it copies each
            // message's current Open Graph data into the caller's cache.
            request.addCallback(new IFutureCallback<Boolean>() {
                @Override
                public void onResult(Boolean data) {
                    for (Map.Entry<MetaId, CacheResult<OpenGraphDataBean>> m : requestOngoing.entrySet()) {
                        cache.put(m.getKey(), m.getValue().getCurrent());
                    }
                }

                @Override
                public void onException(Exception exception) {
                }
            });

            try {
                // Runs all the queued lookups in one request. A failure is only logged, and the
                // cache is left as it was before the call.
                request.doItAndGet();
            } catch (Exception e) {
                Log.d("UrlPreviewerException : %s", e);
            }
        }
    }


    public UrlPreviewer(Context context) {
        super(context);
    }

    public UrlPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlPreviewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any shown preview with one built from the given data. Passing no sender flag makes
     * a GIF use the rounded top-left corner.
     */
    public void setOgPreview(final OpenGraphDataBean ogbean) {
        removeAllViews();
        mOGDataBean = ogbean;
        displayOG(null);
    }

    /**
     * isSelf picks which top corner of a GIF preview gets the small radius: top-right when it is
     * true, and top-left otherwise.
     */
    public void setOgPreview(final OpenGraphDataBean ogbean, Boolean isSelf) {
        removeAllViews();
        mOGDataBean = ogbean;
        displayOG(isSelf);
    }

    /**
     * Fetches the Open Graph data for a single URL through the cache, then renders it. Nothing is
     * shown when the data has no images, even if it has videos or text.
     */
    public void setUrlToPreview(final String url) {
        final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final CacheResult<OpenGraphDataBean> ogResult = DataAccessFactory.getDataAccess().getOpenGraph(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, url);
        request.addCallback(new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean data) {
                mOGDataBean = ogResult.getCurrent();

                if (mOGDataBean.getImages() != null && !mOGDataBean.getImages().isEmpty()) {
                    // need it on the ui thread, because WebView work only on the main thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            displayOG(null);
                        }
                    });
                }
            }

            @Override
            public void onException(Exception exception) {

            }

        });
        try {
            // Failures are swallowed, so the previewer stays as it was when the lookup fails.
            request.doItAndGet();
        } catch (Exception e) {
            // gone silent
        }
    }

    /**
     * Uses a background behind the preview when the description is shown and the preview is not a GIF.
     */
    public void setDescriptionMessagingBackground() {

        // Checks only that the text container exists in the inflated layout, not whether it is
        // visible. After displayOG has run, it is found even when GONE, and before that it is not
        // found.
        boolean isDescriptionShown =  (LinearLayout) findViewById(R.id.conText) != null;

        if (!isDescriptionShown || isAGif(mOGDataBean)) {
            setBackground(null);
        } else {
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.message_url_preview_background, null));
        }
    }

    /**
     * Clears both the data and every child view. After this call, methods that read mOGDataBean,
     * such as setDescriptionMessagingBackground, need new data set first.
     */
    public void resetPreviewer(){

        if (mOGDataBean != null) {
            mOGDataBean = null;
        }
        removeAllViews();
    }

    private void displayOG(Boolean isSelf) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching, so that old children can be removed before the new layout is
        // added as the only child.
        View view = inflater.inflate(R.layout.url_preview, this, false);

        if (getChildCount() > 0) {
            removeAllViews();
        }
        addView(view);

        boolean mediaWillBeShown = false;

        // picture of the OG data
        OpenGraphMedia img = null;

        // Description of the Link
        mImgPicture = view.findViewById(R.id.img0);
        mImgVideoIndicator = view.findViewById(R.id.img0Video);
        // The previous layout's player is released before mVideoView is pointed at the new layout.
        // Otherwise the old player could no longer be reached through this field, and
        // onDetachedFromWindow would not release it.
        if (mVideoView != null && mVideoView.getPlayer() != null) {
            mVideoView.getPlayer().release();
            mVideoView.setPlayer(null);
        }
        mVideoView = view.findViewById(R.id.videoPlayer);
        mWebView = view.findViewById(R.id.webView);
        TextView mTxtTitle = view.findViewById(R.id.txtTitle);
        TextView mTxtDescription = view.findViewById(R.id.txtDescription);

        // Site informations
        mSiteIcon = new DrawableImageViewTarget(view.findViewById(R.id.imgSiteIcon));
        TextView mTxtSiteName = view.findViewById(R.id.txtSiteName);

        AspectRatioRelativeLayout aspectRatioRelativeLayoutVideo = view.findViewById(R.id.aspectRatioRelativeLayout);

        // A GIF preview shows only the picture, so the whole text container is hidden.
        if (isAGif(mOGDataBean)) {
            view.findViewById(R.id.conText).setVisibility(View.GONE);
        } else {
            if (mOGDataBean.getTitle() != null && !mOGDataBean.getTitle().isEmpty()) {
                mTxtTitle.setVisibility(VISIBLE);
                mTxtTitle.setText(mOGDataBean.getTitle());
            }

            if (mOGDataBean.getDescription() != null && !mOGDataBean.getDescription().isEmpty()) {
                mTxtDescription.setVisibility(VISIBLE);
                mTxtDescription.setText(mOGDataBean.getDescription());
            }

            if (mOGDataBean.getIcons() != null && !mOGDataBean.getIcons().isEmpty() && mOGDataBean.getSiteName() != null && !mOGDataBean.getSiteName().isEmpty()) {
                mSiteIcon.getView().setVisibility(VISIBLE);
                mTxtSiteName.setVisibility(VISIBLE);
                GlideApp.with(getContext()).clear(mSiteIcon);

                // Loads the last icon in the list, using its secure URL. The site icon and name
                // are shown only when both an icon and a site name exist.
                GlideApp.with(getContext()).load(mOGDataBean.getIcons().get(mOGDataBean.getIcons().size()-1).getSecureUrl())
                        .fitCenter().into(mSiteIcon);

                mTxtSiteName.setText(mOGDataBean.getSiteName());
            }

            // VISIBLE is 0 and GONE is 8, so four hidden views add up to 32. For example, a title
            // alone being shown gives 0+8+8+8 = 24, which is below 32, so the container is shown.
            // It is hidden only when all four views stay GONE.
            if (mTxtTitle.getVisibility() + mTxtDescription.getVisibility() + mSiteIcon.getView().getVisibility() + mTxtSiteName.getVisibility() < 32) {
                view.findViewById(R.id.conText).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.conText).setVisibility(View.GONE);
            }
        }

        // GIF data never takes the video path, even when it lists videos.
        if (mOGDataBean.getVideos() != null && !mOGDataBean.getVideos().isEmpty() && !isAGif(mOGDataBean)) {

            // Goes through the videos in order and uses the first one of a supported type. Entries
            // of other types are skipped, and the search stops at the first entry without a type.
            for (int i = 0; i < mOGDataBean.getVideos().size(); i++) {
                final OpenGraphMedia videoMedia = mOGDataBean.getVideos().get(i);

                if (videoMedia.getType() == null) {
                    break;
                }

                if (videoMedia.getType().equals(STANDARD_VIDEO_TYPE)) {
                    mediaWillBeShown = true;
                    // Notice the aspectRatio of the media is stronger than the one of the thumbnail
                    setRatio(videoMedia, aspectRatioRelativeLayoutVideo);
                    launchStandardVideo(videoMedia);
                    break;
                }

                if (videoMedia.getType().equals(HTML_VIDEO_TYPE)) {
                    mediaWillBeShown = true;
                    launchHTMLVideo(videoMedia);
                    break;
                }
            }
        }


        if (!mediaWillBeShown) {
            // When no video was chosen, the picture falls back to the images list.
            if (mOGDataBean.getImages() != null && !mOGDataBean.getImages().isEmpty()) {

                // Starts from the first image and switches to any image with a larger known width.
                // For example, widths null, 300, 600 lead to the 600 one. When no width is known,
                // the first image stays.
                img = mOGDataBean.getImages().get(0);
                // choose the image with higher resolution
                for (OpenGraphMedia m : mOGDataBean.getImages()) {
                    if (m.getWidth() != null && (img.getWidth() == null || m.getWidth() > img.getWidth())) {
                        img = m;
                    }
                }
            } else if (img == null) {
                // no picture to display
                GlideApp.with(getContext()).clear(mImgPicture);
                mImgPicture.setImageDrawable(null);
                mImgPicture.setVisibility(GONE);
                removeAllViews();

                return;
            }
        }

        // When a video or HTML page is shown, the picture view is cleared and hidden so that only
        // that media appears.
        if (mediaWillBeShown) {
            GlideApp.with(getContext()).clear(mImgPicture);
            mImgPicture.setImageDrawable(null);
            mImgPicture.setVisibility(GONE);
        } else {

            // The declared image size presets the frame before the download. The load callbacks
            // below overwrite it with the real size.
            setRatio(img, aspectRatioRelativeLayoutVideo);

            float radiusSmall = getResources().getDimension(R.dimen.common_widget_radius_small);
            float radiusXXLarge = getResources().getDimension(R.dimen.common_widget_radius_xxLarge);

            if (isAGif(mOGDataBean)) {
                // Every corner is rounded with the large radius first, then one top corner is
                // narrowed to the small radius to match the side the message comes from.
                ShapeAppearanceModel.Builder urlPreviewShapeAppearanceModel = mImgPicture.getShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, radiusXXLarge);

                if (isSelf != null && isSelf) {
                    urlPreviewShapeAppearanceModel.setTopRightCorner(CornerFamily.ROUNDED, radiusSmall);
                } else {
                    urlPreviewShapeAppearanceModel.setTopLeftCorner(CornerFamily.ROUNDED, radiusSmall);
                }

                mImgPicture.setShapeAppearanceModel(urlPreviewShapeAppearanceModel.build());

                // Caches only the original data on disk, so the animated file is not stored again
                // as a decoded still.
                RequestOptions options = RequestOptions
                        .diskCacheStrategyOf(DiskCacheStrategy.DATA)
                        .priority(Priority.NORMAL)
                        .skipMemoryCache(false);

                // A custom target is used instead of loading straight into the view, so that
                // animated drawables can be started and the frame resized from the decoded size.
                Glide.with(getContext())
                        .load(img.getSecureUrl())
                        .apply(options)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (resource instanceof Animatable) {
                                    ((Animatable) resource).start();
                                }

                                int maxHeight = getResources().getDimensionPixelOffset(R.dimen.wall_url_preview_image_height);

                                // The height is capped at the preview's maximum height, but the
                                // width is not scaled with it. For example, 400x900 with a cap of
                                // 600 sets the frame to height 600 and width 400.
                                aspectRatioRelativeLayoutVideo.setAspectHeight(Math.min(resource.getIntrinsicHeight(), maxHeight));
                                aspectRatioRelativeLayoutVideo.setAspectWidth(resource.getIntrinsicWidth());

                                aspectRatioRelativeLayoutVideo.invalidate();
                                aspectRatioRelativeLayoutVideo.setBackgroundColor(Color.TRANSPARENT);
                                mImgPicture.setBackgroundColor(Color.TRANSPARENT);

                                mImgPicture.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // this is called when imageView is cleared on lifecycle call or for
                                // some other reason.
                                // if you are referencing the bitmap somewhere else too other than this imageView
                                // clear it here as you can no longer have the bitmap
                            }
                        });
                mImgVideoIndicator.setVisibility(View.GONE);
            } else {

                final int maxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.wall_url_preview_image_height);

                // The image is loaded by its plain URL and decoded as a bitmap, sized to the
                // picture view's current width and height.
                GlideRequest<Bitmap> builder = GlideApp.with(getContext()).asBitmap().load(img.getUrl()).apply(new RequestOptions().override(mImgPicture.getWidth(), mImgPicture.getHeight()));

                // An image whose type contains "icon" hides the whole media frame, so that no
                // small icon is stretched into the large picture area.
                if (img.getType() != null && img.getType().contains("icon")) {
                    aspectRatioRelativeLayoutVideo.setVisibility(View.GONE);
                }

                // The listener only adjusts the frame to the decoded bitmap. It returns false so
                // that Glide still puts the bitmap into the view, or handles a failed load in its
                // usual way.
                builder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(final Bitmap bitmap, Object object, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                        if (bitmap == null) {
                            return false;
                        }

                        // The height is capped in the same way as in the GIF path. For example, a
                        // 1200x1000 bitmap with a cap of 600 gives height 600 and width 1200.
                        aspectRatioRelativeLayoutVideo.setAspectHeight(Math.min(bitmap.getHeight(), maxHeight));
                        aspectRatioRelativeLayoutVideo.setAspectWidth(bitmap.getWidth());
                        aspectRatioRelativeLayoutVideo.invalidate();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(mImgPicture);

                mImgVideoIndicator.setVisibility(View.GONE);
            }
        }
    }

    // Set an appropriate Wrapper Ratio, once the URL is fetched and the image retrieved.
    private void setRatio(final OpenGraphMedia media, AspectRatioRelativeLayout aspectRatioRelativeLayoutVideo) {
        // A missing height or width leaves that side of the frame unchanged. A height of 900 with
        // a cap of 600 is stored as 600, and a width is stored as it is.
        int maxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.wall_url_preview_image_height);
        if (media.getHeight() != null) {
            aspectRatioRelativeLayoutVideo.setAspectHeight(media.getHeight() <= maxHeight ? media.getHeight() : maxHeight);
        }
        if (media.getWidth() != null) {
            aspectRatioRelativeLayoutVideo.setAspectWidth(media.getWidth());
        }

    }

    private void launchStandardVideo(final OpenGraphMedia videoMedia) {

        mVideoView.setVisibility(VISIBLE);

        // A new player is built on every display, and displayOG or onDetachedFromWindow releases
        // it. The controller is turned off, so the only playback controls are the indicator tap
        // and the pause-on-touch listener.
        ExoPlayer player = new ExoPlayer.Builder(getContext()).build();

        dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getContext().getString(R.string.applicationName)));
        mVideoView.setUseController(false);
        mVideoView.setPlayer(player);
        if (isAGif(mOGDataBean)) {
            // Repeating forever only happens when the data also counts as a GIF.
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
        }

        MediaItem mediaItem = MediaItem.fromUri(videoMedia.getUrl());

        // When the media item has no playback properties, the video view and its indicator are
        // hidden and no media is set on the player.
        if (mediaItem.playbackProperties == null) {
            mVideoView.setVisibility(GONE);
            mImgVideoIndicator.setVisibility(GONE);
            return;
        }

        player.setMediaItem(mediaItem);
        player.prepare();
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlaybackStateChanged(EventTime eventTime, int state) {
                // Hides the play indicator on any playback state change of a video marked to
                // autoplay.
                if ((videoMedia.getAutoplay() && state == Player.STATE_READY) || videoMedia.getAutoplay()) {
                    mImgVideoIndicator.setVisibility(GONE);
                }
            }
        });

        // A missing autoplay flag is stored as false on the media object, so the unboxing on the
        // following lines gets a value.
        if (videoMedia.getAutoplay() == null) {
            videoMedia.setAutoplay(false);
        }

        //set the play button
        player.setPlayWhenReady(videoMedia.getAutoplay());
        if (!videoMedia.getAutoplay()) {
            mVideoView.setOnTouchListener(mOnClickPauseVideoListener);
        }

        // The indicator starts playback by calling the player bound to mVideoView.
        mImgVideoIndicator.setOnClickListener(mOnClickPlayVideoListener);
    }

    private void launchHTMLVideo(final OpenGraphMedia videoMedia) {
        final String videoUrl = videoMedia.getUrl();

        // Only http and https URLs are loaded in the WebView. A null URL, a URL without a scheme
        // or any other scheme hides both the WebView and the indicator.
        String scheme = videoUrl == null ? null : Uri.parse(videoUrl).getScheme();
        if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            mWebView.setVisibility(GONE);
            mImgVideoIndicator.setVisibility(GONE);
            return;
        }

        mWebView.setVisibility(VISIBLE);

        // JavaScript is turned on for the embedded player page, and file access is turned off.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);

        mWebView.loadUrl(videoUrl);
        // A default WebChromeClient is set on the page.
        mWebView.setWebChromeClient(new WebChromeClient());
        mImgVideoIndicator.setVisibility(GONE);
    }

    /**
     * Looks only at the image types. Data with a null images list is never a GIF, whatever its
     * videos are.
     */
    public static boolean isAGif(OpenGraphDataBean ogDataBean) {
        if (ogDataBean.getImages() == null) {
            return false;
        }
        for (OpenGraphMedia img : ogDataBean.getImages()) {
            if (img.getType() != null && img.getType().equals(GIF_TYPE)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVideoView != null) {
            if (mVideoView.getPlayer() != null) {
                mVideoView.getPlayer().release();
            }
        }
    }
}
