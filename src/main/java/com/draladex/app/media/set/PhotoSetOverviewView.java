/*
 * Builds the image collage for one wall message. setWallMessage drops null media, finds whether
 * all of them are portrait or all landscape, picks a layout by count and orientation, inflates it
 * and fills its image slots through Glide. A single media sets the layout's aspect ratio from its
 * resolution; several fill up to five slots, and a "+N" overlay on the fifth slot stands for the
 * rest. Taps go through a double-click listener that reports the tapped media and the message to
 * the OnMediaClickListener.
 */
package com.draladex.app.media.set;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaUtil;
import com.draladex.util.ui.OnDoubleClickListener;
import com.draladex.widget.AspectRatioRelativeLayout;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.IWallMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PhotoSetOverviewView extends LinearLayout {

	/**
	 * Message from the latest setWallMessage call, passed back with every click.
	 */
	private IWallMessage mWallMessage;
	private OnMediaClickListener mOnMediaClickListener;
	/**
	 * One listener shared by all image slots; the tapped media is read from the view tag set in
	 * setWallMessage.
	 */
	private final OnDoubleClickListener mOnClickListener = new OnDoubleClickListener() {
		@Override
		public void onSingleClick(View v) {
			if (mOnMediaClickListener != null) {
				IMedia media = (IMedia) v.getTag();
				mOnMediaClickListener.onMediaClick(mWallMessage, media);
			}
		}

		@Override
		public void onDoubleClick(View v) {
			if (mOnMediaClickListener != null) {
				mOnMediaClickListener.onMediaDoubleTap(mWallMessage, v);
			}
		}
	};

	public PhotoSetOverviewView(Context context) {
		super(context);
	}

	public PhotoSetOverviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoSetOverviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setWallMessage(IWallMessage wallMessage) {
		mWallMessage = wallMessage;
		// Rebinding clears the previous collage first, so the view only ever holds one.
		removeAllViews();
		List<IMedia> list = (List<IMedia>) wallMessage.getMedias();
		// Removes nulls through the iterator of the list returned by getMedias, so every later
		// step sees only real media.
		for (Iterator<IMedia> iterator = list.iterator(); iterator.hasNext(); ) {
			IMedia iMedia = iterator.next();
			if (iMedia == null) {
				iterator.remove();
			}
		}
		IMedia[] medias = list.toArray(new IMedia[list.size()]);

		// determine if it is all portrait/landscape medias or a mix of both
		boolean allPortraits = true, allLandscapes = true;
		// Media without a resolution count as landscape. Example: 1080x1920 and 1920x1080 clear
		// both flags, so two media get the mixed layout; with no media both flags stay true.
		for (IMedia media : medias) {
			boolean portrait = isPortrait(media);
			allPortraits = allPortraits && portrait;
			allLandscapes = allLandscapes && !portrait;
		}

		// get the root layout on into which each view will be added later
		int layout;
		switch (medias.length) {
			case 0:
			case 1:
				layout = R.layout.photo_set_1;
				break;
			case 2:
				if (allPortraits) {
					layout = R.layout.photo_set_2_port;
				} else if (allLandscapes) {
					layout = R.layout.photo_set_2_land;
				} else {
					layout = R.layout.photo_set_2_mix;
				}
				break;
			case 3:
				if (allPortraits) {
					layout = R.layout.photo_set_3_port;
				} else if (allLandscapes) {
					layout = R.layout.photo_set_3_land;
				} else {
					layout = R.layout.photo_set_3_mix;
				}
				break;
			case 4:
				layout = R.layout.photo_set_4_mix;
				// Four media use the landscape layout only if all are landscape, otherwise the
				// mixed one.
				if (!allPortraits && allLandscapes) {
					layout = R.layout.photo_set_4_land;
				}
				break;
			default:
				layout = R.layout.photo_set_5_and_more;
				break;
		}

		// with fewer than 5 medias of mixed orientation, put the first portrait media first
		if (medias.length < 5 && !allPortraits && !allLandscapes) {
			for (int i = 0; i < medias.length; i++) {
				if (isPortrait(medias[i])) {
					IMedia tmp = medias[i];
					medias[i] = medias[0];
					medias[0] = tmp;
					break;
				}
			}
		}

		// Inflated without attaching; the finished view is added at the end through addView.
		View vRoot = LayoutInflater.from(getContext()).inflate(layout, this, false);
		if (medias.length == 1) {

			// display single photo/video
			ImageView img0 = (ImageView) vRoot.findViewById(R.id.img0);
			ImageView imgVideo0 = (ImageView) vRoot.findViewById(R.id.img0Video);
			IMedia media = medias[0];
			if (media == null)
				return;
			img0.setTag(media);
			img0.setOnClickListener(mOnClickListener);
			imgVideo0.setVisibility(MediaUtil.isVideo(media) ? View.VISIBLE : View.GONE);
			AspectRatioRelativeLayout arView = (AspectRatioRelativeLayout) vRoot;
			// A missing resolution is treated as 0 for the aspect calculation.
			int picWidth = media.getResolutionX() == null ? 0 : media.getResolutionX(), picHeight = media.getResolutionY() == null ? 0 : media.getResolutionY();

			Resources r = getResources();
			final int maxSize = getResources().getDimensionPixelSize(R.dimen.wall_listItem_picture_maxHeight);
			// Landscape media keep their own width and height as the aspect ratio.
			if (isPortrait(media)) {
				// portrait
				if (!r.getBoolean(R.bool.isTablet)) {
					boolean displayed = false;
					DisplayMetrics metrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(metrics);
					// On phones only, an image narrower than the screen may have its height
					// changed so its display height reaches at least maxSize.
					if (media.getResolutionX() < metrics.widthPixels) {
						displayed = true;
					} else {
						displayed = false;
					}
					Log.d("image width is "+media.getResolutionX()+" instead of "+metrics.widthPixels);

					if (displayed) {
						// Integer math: width 720, height 800, screen 1080, maxSize 600 gives
						// 720*800/1080 = 533, below 600, so the height becomes 720*600/1080 = 400.
						if ((media.getResolutionX() * picHeight) / metrics.widthPixels < maxSize) {
							picHeight = (media.getResolutionX() * maxSize) / metrics.widthPixels;
						}
					}
				}
				// Width is clamped to maxSize and height to width, so a portrait shows at most
				// square; 720x1280 with maxSize 600 ends as 600x600.
				if (picWidth > maxSize) {
					picWidth = maxSize;
				}


				if (picHeight > picWidth) {
					picHeight = picWidth;
				}
			}
			Log.d("image height is: " + media.getResolutionY() +" and max  is "+maxSize+", final: " + picHeight);
			// The single-media layout's root must be an AspectRatioRelativeLayout; its ratio comes
			// from the adjusted width and height.
			arView.setAspectWidth(picWidth);
			arView.setAspectHeight(picHeight);
			arView.invalidate();
			setImageView(img0, media);
		} else {

			// display medias as thumbnails
			for (int imgIdx = 0; imgIdx < medias.length && imgIdx < 5; imgIdx++) {
				// there are at most 5 views available in vRoot
				IMedia media = medias[imgIdx];
				ImageView imgMedia = null;
				ImageView imgVideo = null;
				// Slot ids follow img0 to img4; the 5-and-more layout provides all five.
				switch (imgIdx) {
					case 0:
						imgMedia = (ImageView) vRoot.findViewById(R.id.img0);
						imgVideo = (ImageView) vRoot.findViewById(R.id.img0Video);
						break;
					case 1:
						imgMedia = (ImageView) vRoot.findViewById(R.id.img1);
						imgVideo = (ImageView) vRoot.findViewById(R.id.img1Video);
						break;
					case 2:
						imgMedia = (ImageView) vRoot.findViewById(R.id.img2);
						imgVideo = (ImageView) vRoot.findViewById(R.id.img2Video);
						break;
					case 3:
						imgMedia = (ImageView) vRoot.findViewById(R.id.img3);
						imgVideo = (ImageView) vRoot.findViewById(R.id.img3Video);
						break;
					case 4:
						imgMedia = (ImageView) vRoot.findViewById(R.id.img4);
						imgVideo = (ImageView) vRoot.findViewById(R.id.img4Video);
						break;
				}
				setImageView(imgMedia, media);
				imgMedia.setTag(media);
				imgMedia.setOnClickListener(mOnClickListener);
				// Some layouts may lack a video badge for a slot, so it is set only when found.
				if (imgVideo != null) {
					imgVideo.setVisibility(MediaUtil.isVideo(media) ? View.VISIBLE : View.GONE);
				}
			}

			// Seven media give "+3": the slots for medias 0 to 3 show photos and the fifth slot
			// stands for the last three; its click listener is replaced to report "more".
			if (medias.length > 5) {
				TextView txtMoreCount = (TextView) vRoot.findViewById(R.id.txtMoreCount);
				txtMoreCount.setVisibility(View.VISIBLE);
				txtMoreCount.setText(String.format(Locale.ENGLISH, "+%d", medias.length - 4));
				vRoot.findViewById(R.id.img4).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnMediaClickListener != null) {
							mOnMediaClickListener.onMediaMoreClick(mWallMessage);
						}
					}
				});
			}
		}
		addView(vRoot);
	}

	/**
	 * Loads the media's picture URL center-cropped into the given slot.
	 */
	void setImageView(ImageView imgPicture, IMedia media) {
		String url = media.getPictureUrl().toString();
		if (MediaUtil.isVideo(media)) {

		}
		if (media.getMimeType().endsWith("gif") || media.getPictureUrl().toString().startsWith("content://")) {
			GlideApp.with(getContext()).load(media.getPictureUrl().toString()).centerCrop().into(imgPicture);
		} else {

			GlideApp.with(getContext()).load(media.getPictureUrl().toString()).centerCrop().into(imgPicture);
		}
	}

	/**
	 * A missing dimension or a square image counts as not portrait.
	 */
	private static boolean isPortrait(IMedia media) {
		return (media.getResolutionY() != null && media.getResolutionX() != null && media.getResolutionY() > media.getResolutionX());
	}

	/**
	 * The listener is read at click time, so it may be set before or after setWallMessage.
	 */
	public void setOnMediaClickListener(OnMediaClickListener listener) {
		mOnMediaClickListener = listener;
	}
}
