/*
 * Shows a rounded banner ad card that stays hidden until a load passes its eligibility checks.
 * While the request runs it shows a shimmering placeholder, swaps in a Google Mobile Ads banner on
 * success, and hides the whole card on failure. The constructors build a fixed tree once: an ad
 * section with rounded top corners above a tappable footer that opens the premium screen. Both
 * loadAd overloads check account or device state, then call loadAdInternal, which lazily creates
 * the skeleton and animator and builds or reuses the AdView. The ad listener updates that shared
 * state when the request completes.
 */
package com.draladex.app.ads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;

import com.draladex.R;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity;
import com.draladex.util.AccountUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;

/**
 * Custom banner ad component for DralaDex.
 * <p>
 * Design specs:
 * - Corners: 8dp (rounded)
 * - CTA Footer: 28dp height, opens premium screen
 * - Shimmer: 1500ms loop
 * <p>
 * Usage:
 * <DralaDexBannerAd
 *     android:id="@+id/adBanner"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content" />
 */
public class DralaDexBannerAd extends FrameLayout {
	/**
	 * Each location carries the ad unit id given to AdView.setAdUnitId; asking for a different
	 * location than the last load makes loadAdInternal build a new AdView instead of reusing the
	 * old one.
	 */
	public enum AdLocation {
		LAUNCHPAD("/00000000000/app.example/launchpad"),
		LISTS("/00000000000/app.example/lists"),
		GALLERY("/00000000000/app.example/gallery"),
		CONTACTS("/00000000000/app.example/contacts");

		private final String adUnitId;

		AdLocation(String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public String getAdUnitId() {
			return adUnitId;
		}
	}

	/**
	 * Null until the first eligible load; removed, destroyed and replaced whenever the location
	 * changes.
	 */
	private AdView adView;
	private FrameLayout containerLayout;
	private LinearLayout contentLayout;
	/**
	 * Created on the first load only, together with shimmerAnimator; until then both stay null.
	 */
	private View skeletonView;
	/**
	 * Holds the skeleton and the AdView; the AdView is inserted at index 0 so it sits above the
	 * skeleton.
	 */
	private LinearLayout adContainerLayout;
	private ValueAnimator shimmerAnimator;
	/**
	 * Location the current adView was built for, compared on each load to decide whether to reuse
	 * it.
	 */
	private AdLocation currentLocation;
	private FrameLayout root;

	public DralaDexBannerAd(Context context) {
		super(context);
		init();
	}

	public DralaDexBannerAd(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DralaDexBannerAd(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Builds the tree root, containerLayout, contentLayout, ad section, then footer. The two
	 * section builders must run after contentLayout is assigned, and their call order puts the ad
	 * section above the footer. The component ends GONE so nothing shows before a load is allowed.
	 */
	private void init() {
		// Main container without FrameLayout padding
		root = new FrameLayout(getContext());
		float density = getResources().getDisplayMetrics().density;

		containerLayout = new FrameLayout(getContext());
		// Padding at the bottom
		int bottomPadding = (int) (12 * density);
		// The gap below the footer comes from container padding, e.g. 12dp is 36px at density 3.
		containerLayout.setPadding(0, 0, 0, bottomPadding);

		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams contentParams =
				new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT
				);
		containerLayout.addView(contentLayout, contentParams);

		// Container for ad section (top corners decorated)
		createAdContainerSection();

		// Container for DralaDex footer (bottom corners rounded)
		createFooterStrip();

		LayoutParams rootParams =
				new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT
				);
		root.addView(containerLayout, rootParams);

		// Apply root
		LayoutParams thisParams =
				new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT
				);
		addView(root, thisParams);

		// Initial visibility
		setVisibility(GONE);
	}

	/**
	 * Runs on attach, so it overrides any width and side margins set in XML: width becomes
	 * match_parent and, when the params support margins, left and right get 12dp.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Ensure the layout has 12dp margins on screen edges
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

			if (layoutParams instanceof MarginLayoutParams) {
				MarginLayoutParams marginLp = (MarginLayoutParams) layoutParams;
				int sideMargin =
						(int) (12 * getResources().getDisplayMetrics().density);
				marginLp.leftMargin = sideMargin;
				marginLp.rightMargin = sideMargin;
			}

			// Reassigning the params requests a new layout with the changed width and margins.
			setLayoutParams(layoutParams);
		}
	}

	/**
	 * Replaces the parent's width mode with EXACTLY at the offered size, so even a wrap_content
	 * request fills that width; height is measured as given.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Force width to always match the parent
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
				heightMeasureSpec
		);
	}

	/**
	 * Builds the upper half of the card, which hosts adContainerLayout centred, and appends it to
	 * contentLayout as its first child.
	 */
	private void createAdContainerSection() {
		FrameLayout adSectionLayout = new FrameLayout(getContext());
		float radius = 8 * getResources().getDisplayMetrics().density;

		// Section background with ONLY top corners rounded
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadii(new float[]{
				radius, radius,   // top-left
				radius, radius,   // top-right
				0, 0,             // bottom-right
				0, 0              // bottom-left
		});
		background.setColor(
				ContextCompat.getColor(getContext(), R.color.fwAdsSurface)
		);
		adSectionLayout.setBackground(background);

		// Ensure the ad does not paint outside rounded children
		adSectionLayout.setClipToOutline(true);

		// Vertical padding equal to the corner radius
		int topPadding = (int) radius;
		// Padding equal to the 8dp radius keeps the banner clear of the rounded top corners, e.g.
		// 24px above and below at density 3.
		adSectionLayout.setPadding(0, topPadding, 0, topPadding);

		// This inner layout wraps its content and is centred, so the 320dp by 50dp banner or
		// skeleton sits in the middle of the wider section.
		adContainerLayout = new LinearLayout(getContext());
		adContainerLayout.setOrientation(LinearLayout.VERTICAL);
		adContainerLayout.setGravity(Gravity.CENTER);

		LayoutParams adContainerLayoutParams =
				new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						Gravity.CENTER
				);
		adSectionLayout.addView(
				adContainerLayout,
				adContainerLayoutParams
		);

		LinearLayout.LayoutParams adSectionParams =
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT
				);
		contentLayout.addView(adSectionLayout, adSectionParams);
	}

	/**
	 * Builds the 28dp footer with an icon and the remove-ads label, rounded only at the bottom so
	 * it closes the card under the ad section.
	 */
	private void createFooterStrip() {
		LinearLayout footerLayout = new LinearLayout(getContext());
		footerLayout.setOrientation(LinearLayout.HORIZONTAL);
		footerLayout.setGravity(Gravity.CENTER);
		footerLayout.setClickable(true);
		footerLayout.setFocusable(true);

		float density = getResources().getDisplayMetrics().density;
		int height = (int) (28 * density);
		int padding = (int) (12 * density);
		footerLayout.setPadding(padding, 0, padding, 0);

		// Base footer background
		GradientDrawable background = new GradientDrawable();
		background.setColor(
				ContextCompat.getColor(getContext(), R.color.fwPrimaryContainer)
		);
		float radius = 8 * density;
		// The same corner array feeds both the background and the ripple mask, so the touch ripple
		// stays inside the rounded bottom corners.
		float[] corners = new float[]{
				0, 0,         // top-left
				0, 0,         // top-right
				radius, radius,   // bottom-right
				radius, radius    // bottom-left
		};
		background.setCornerRadii(corners);

		// Dynamic ripple with rounded bounds (mask uses the same radius)
		int rippleColor =
				ColorUtils.setAlphaComponent(
						ContextCompat.getColor(getContext(), R.color.fwPrimary),
						30 // ~12% alpha
				);

		GradientDrawable mask = new GradientDrawable();
		mask.setCornerRadii(corners);
		mask.setColor(Color.WHITE);

		footerLayout.setBackground(
				new RippleDrawable(
						ColorStateList.valueOf(rippleColor),
						background,
						mask
				)
		);

		// "Eye off" icon
		ImageView eyeOffIcon = new ImageView(getContext());
		int iconSize = (int) (12 * density);
		LinearLayout.LayoutParams iconParams =
				new LinearLayout.LayoutParams(iconSize, iconSize);
		iconParams.rightMargin = (int) (6 * density);
		eyeOffIcon.setImageResource(R.drawable.ic_eye_off_12dp);
		ImageViewCompat.setImageTintList(
				eyeOffIcon,
				ColorStateList.valueOf(
						ContextCompat.getColor(getContext(), R.color.fwPrimary)
				)
		);
		footerLayout.addView(eyeOffIcon, iconParams);

		// "Remove ads" label
		TextView labelText = new TextView(getContext());
		labelText.setText(R.string.premium_cta_button_remove_ads);
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		labelText.setTextColor(
				ContextCompat.getColor(getContext(), R.color.fwPrimary)
		);
		labelText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		labelText.setIncludeFontPadding(false);
		footerLayout.addView(labelText);

		// Tapping starts the premium suggestion screen from this view's context, passing from_ads
		// set to true.
		footerLayout.setOnClickListener(v -> {
			Intent intent = new Intent(getContext(), PremiumSuggestSinglePageActivity.class);
			intent.putExtra("from_ads", true);
			getContext().startActivity(intent);
		});

		LinearLayout.LayoutParams footerParams =
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						height
				);
		contentLayout.addView(footerLayout, footerParams);
	}

	/**
	 * Creates the placeholder shown while a banner loads and the endless animator that sweeps a
	 * highlight across it; only the first loadAdInternal calls it.
	 */
	private void createSkeletonView() {
		skeletonView = new View(getContext()) {
			// Fraction from 0 to 1 of the current sweep, set by the animator through
			// setAnimationProgress.
			private float animationProgress = 0f;
			private ShapeDrawable shapeDrawable;

			{
				// Drawable with only top corners rounded to nest inside the container
				shapeDrawable =
						new ShapeDrawable(new RectShape() {
							private final Path path = new Path();
							private final RectF rect = new RectF();

							@Override
							public void draw(Canvas canvas, Paint paint) {
								// Fills the whole canvas with a 4dp radius on the top corners
								// only, rebuilding the path on each draw.
								rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
								path.reset();

								float radius =
										4 * getResources().getDisplayMetrics().density;
								float[] corners = new float[]{
										radius, radius,   // top-left
										radius, radius,   // top-right
										0, 0,             // bottom-right
										0, 0              // bottom-left
								};

								path.addRoundRect(rect, corners, Path.Direction.CW);
								canvas.drawPath(path, paint);
							}
						});

				shapeDrawable.getPaint().setAntiAlias(true);
				setBackground(shapeDrawable);
			}

			// Rebuilds the shader when the size changes, since the gradient positions are pixels
			// of the current width.
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				updateShimmer(w);
			}


			private void updateShimmer(int width) {
				if (width <= 0) return;
				int baseColor = ContextCompat.getColor(
						getContext(), R.color.fwOnSurface
				);
				// ~8% and ~18% alpha
				int gradStart = ColorUtils.setAlphaComponent(baseColor, 20);
				int gradEnd = ColorUtils.setAlphaComponent(baseColor, 45);
				// The band is 30% of the width and slides from fully left of the view to fully
				// right: for width 960 the band is 288, so startX runs from -288 at progress 0 to
				// 960 at progress 1.
				float gradientWidth = width * 0.3f;
				float startX = -gradientWidth + (width + gradientWidth) * animationProgress;
				// The stops rise from the lighter alpha to the stronger one at the band's middle
				// and back; CLAMP extends the edge colour beyond the band, so the rest of the
				// shape keeps the lighter tint.
				LinearGradient shader =
						new LinearGradient(
								startX,
								0,
								startX + gradientWidth,
								0,
								new int[]{gradStart, gradEnd, gradStart},
								new float[]{0f, 0.5f, 1f},
								Shader.TileMode.CLAMP
						);

				// Each frame sets a new shader on the drawable's paint; invalidate redraws the
				// view with it.
				shapeDrawable.getPaint().setShader(shader);
				invalidate();
			}

			public void setAnimationProgress(float progress) {
				this.animationProgress = progress;
				updateShimmer(getWidth());
			}
		};

		// The skeleton uses the banner's 320dp by 50dp size, so swapping one for the other does
		// not shift the layout.
		LinearLayout.LayoutParams skeletonParams =
				new LinearLayout.LayoutParams(
						(int) (320 * getResources().getDisplayMetrics().density),
						(int) (50 * getResources().getDisplayMetrics().density)
				);
		// Add skeleton as first child
		adContainerLayout.addView(skeletonView, skeletonParams);

		// Shimmer animator
		shimmerAnimator = ValueAnimator.ofFloat(0f, 1f);
		// One sweep lasts 1500ms, repeats without end at constant speed, and runs until a load
		// callback cancels it.
		shimmerAnimator.setDuration(1500);
		shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
		shimmerAnimator.setInterpolator(new LinearInterpolator());
		shimmerAnimator.addUpdateListener(animation -> {
			if (skeletonView != null) {
				try {
					Float progress =
							(Float) animation.getAnimatedValue();
					// Looked up by reflection because setAnimationProgress exists only on the
					// anonymous subclass, not on the View type of the field; any exception is
					// ignored and that frame's shimmer stays as it was.
					skeletonView
							.getClass()
							.getMethod(
									"setAnimationProgress",
									float.class
							)
							.invoke(skeletonView, progress);
				} catch (Exception ignored) {
				}
			}
		});
	}

	/**
	 * Load and display a banner ad at the specified location
	 *
	 */
	private void loadAdInternal(AdLocation location) {
		// Ensure skeleton is created for shimmer
		if (skeletonView == null) {
			createSkeletonView();
		}

		// Show the root so the skeleton appears with the footer
		setVisibility(VISIBLE);
		// Showing the card and skeleton before the request makes the footer appear at once, with
		// the shimmer standing in for the banner.
		skeletonView.setVisibility(VISIBLE);

		// Start shimmer while loading
		if (shimmerAnimator != null && !shimmerAnimator.isStarted()) {
			// The guard keeps a repeated load from restarting a running sweep; after a callback
			// cancels it, the next load starts it again.
			shimmerAnimator.start();
		}

		// Create or update AdView if it does not exist or if location changed
		if (adView == null || currentLocation != location) {
			// The old AdView is detached and destroyed before its replacement is built, so the
			// container holds one banner at a time.
			if (adView != null) {
				adContainerLayout.removeView(adView);
				adView.destroy();
			}

			adView = new AdView(getContext());
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(location.getAdUnitId());
			adView.setVisibility(GONE); // Initially hidden until it loads

			// Remove the AdView background completely
			GradientDrawable transparentBg = new GradientDrawable();
			transparentBg.setColor(
					ContextCompat.getColor(getContext(), android.R.color.transparent)
			);
			adView.setBackground(transparentBg);

			float density = getResources().getDisplayMetrics().density;
			LinearLayout.LayoutParams adViewParams =
					new LinearLayout.LayoutParams(
							(int) (320 * density),
							(int) (50 * density)
					);

			// Index 0 places the banner ahead of the skeleton, which was added first.
			adContainerLayout.addView(adView, 0, adViewParams);
			// Set only when a new AdView is built, so it matches the ad unit of the current
			// adView.
			currentLocation = location;
		} else {
			// Reuse the existing AdView, hidden until it reloads
			adView.setVisibility(GONE);
		}

		// Captures the view this request belongs to; both callbacks compare it with the current
		// adView and ignore results from a view that a later load replaced.
		final AdView requestedView = adView;
		adView.setAdListener(
				new AdListener() {
					@Override
					public void onAdLoaded() {
						if (requestedView != adView) {
							return;
						}
						// Stop shimmer and hide skeleton, show real ad
						if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
							shimmerAnimator.cancel();
						}
						// On success the skeleton hides and the banner takes its place.
						setVisibility(VISIBLE);
						skeletonView.setVisibility(GONE);
						adView.setVisibility(VISIBLE);
					}

					@Override
					public void onAdFailedToLoad(
							@NonNull LoadAdError loadAdError
					) {
						if (requestedView != adView) {
							return;
						}
						// Stop shimmer, hide entire component on error
						if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
							shimmerAnimator.cancel();
						}
						// On failure the whole card, footer included, is hidden, leaving no empty
						// space.
						skeletonView.setVisibility(GONE);
						setVisibility(GONE);
					}
				}
		);

		Bundle extras = new Bundle();
		extras.putString("npa", "1"); // 0 = personalized ads allowed, 1 = non-personalized
		final AdRequest adRequest =
				new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		// Every call sends a fresh request, whether the AdView is new or reused.
		adView.loadAd(adRequest);
	}

	// =========================
	// US user detection
	// =========================
	private boolean isUSUser() {
		// Uses the default locale and time zone, so the result follows the device settings at the
		// moment loadAd runs.
		return USUserUtil.isUSUser();
	}

	/**
	 * Load and display a banner ad at the specified location
	 *
	 * @param location  The ad location to display
	 * @param isPremium
	 * @param account
	 * @param age
	 */
	public void loadAd(AdLocation location, boolean isPremium, @Nullable IAccount account, @Nullable Integer age) {

		// Any one of premium, a child account, a non-US locale or time zone, or a known age under
		// 13 stops the load; a null account or null age skips that check, so an unknown age does
		// not block ads.
		if (isPremium
				|| (account != null && AccountUtil.isChildAccount(account))
				|| !isUSUser()
				|| ((age != null) && (age < 13))
		) {
			// Premium, child, non-US or under 13: ensure hidden (and no ads)
			setVisibility(GONE);
			return;
		}
		loadAdInternal(location);
	}


	/**
	 * Here the account state bean decides instead: premium popup status or a tablet layout hides
	 * the card, and otherwise ads load only when programmatic ads are present and active.
	 */
	public void loadAd(AdLocation location, AccountStateBean accountStateBean) {
		boolean isFWPremium = accountStateBean.getPremium().isFWPremiumPopup();
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);

		if (isFWPremium || isTablet) {
			// Premium / tablet: ensure hidden (and no ads)
			setVisibility(GONE);
		} else {
			// A missing programmatic ads entry is treated like an inactive one and hides the card.
			if (accountStateBean.getProgrammaticAds() != null && accountStateBean.getProgrammaticAds().isActive()) {
				loadAdInternal(location);
			} else {
				//Hide
				setVisibility(GONE);
			}
		}

	}


}
