/*
 * Draws a full-screen overlay that frames one target view as a showcase and shows a tooltip box
 * above or below it with an arrow pointing at it. getTooltip finds or adds the single overlay for
 * an activity and returns it hidden. setShowcase then sizes the showcase and the top and left mask
 * views from the target's screen rectangle, places the tooltip container, and starts fade, scale
 * and bounce animations. A tap on any mask view, or a call to dismiss, fades the whole overlay out
 * and hides it, while a tap on the tooltip box is forwarded to the target view.
 */
package com.draladex.widget.tooltip;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.draladex.R;
import com.draladex.util.UiUtil;

public class TooltipView extends RelativeLayout {

	public enum Placement {
		BELOW, ABOVE
	}

	private static final int ANIM_DURATION_FADE_MS = 500;

	private View mShowcase;
	private ViewGroup mConTooltip;
	/**
	 * The four mask views surround the showcase and dismiss the overlay when tapped; only mTop's
	 * height and mLeft's width are set from the target's position.
	 */
	private View mTop;
	private View mLeft;
	private View mBottom;
	private View mRight;
	private Placement mPlacement;
	private View mArrowUp;
	private View mArrowDown;
	/**
	 * Kept so that a new showcase, a mask tap or dismiss can cancel a bounce that is still
	 * running, since every bounce writes mConTooltip's translationY.
	 */
	private ValueAnimator mTooltipBounceAnimator;
	private boolean mRoundShowcase;
	/**
	 * The caller's tooltip view now inside mConTooltip, removed before the next one is added so
	 * that only one is ever shown.
	 */
	private View mTooltip;

	public TooltipView(Context context) {
		super(context);
		init(context);
	}

	public TooltipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TooltipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.tooltip_view, this, true);

		mShowcase = findViewById(R.id.showcase);
		mTop = findViewById(R.id.top);
		mLeft = findViewById(R.id.left);
		mBottom = findViewById(R.id.bottom);
		mRight = findViewById(R.id.right);
		mConTooltip = findViewById(R.id.conTooltip);
		mArrowUp = findViewById(R.id.arrowUp);
		mArrowDown = findViewById(R.id.arrowDown);

		mTop.setOnClickListener(mDismissOnClickListener);
		mLeft.setOnClickListener(mDismissOnClickListener);
		mBottom.setOnClickListener(mDismissOnClickListener);
		mRight.setOnClickListener(mDismissOnClickListener);
	}

	public static TooltipView getTooltip(Activity activity) {
		TooltipView tooltip = (TooltipView) activity.findViewById(R.id.conTooltipArea);
		// The overlay is found by its fixed id, so each activity holds at most one; a new one is
		// added to the content view with both dimensions set to -1, which is MATCH_PARENT.
		if (tooltip == null) {
			tooltip = new TooltipView(activity);
			tooltip.setId(R.id.conTooltipArea);
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(tooltip, -1, -1);
		}
		// Even a reused overlay comes back hidden, and it stays hidden until updateViews finds a
		// showcase with a nonzero size.
		tooltip.setVisibility(View.INVISIBLE);

		return tooltip;
	}

	public ViewGroup getTooltipContainer() {
		return mConTooltip;
	}

	/**
	 * @param showcase the view to highlight
	 * @param tooltip a tooltip to attach on the view
	 */
	public void setShowcase(final View showcase, View tooltip, Placement placement, boolean roundShowcase) {
		// Both fields must be set before updateViews, which reads them, and before
		// startAnimations, which uses mPlacement to pick the bounce direction.
		mPlacement = placement;
		mRoundShowcase = roundShowcase;
		updateViews(showcase, tooltip);
        startAnimations();
    }

	private void updateViews(final View showcase, View tooltip) {
		Rect showcaseRect = UiUtil.getLocationInScreen(showcase);
		// A zero width or height means the target has not been laid out, so the overlay stays
		// invisible.
		if (showcaseRect.width() == 0 || showcaseRect.height() == 0) {
			// showcase isn't displayed
			return;
		}

		// show the tooltip area
		setAlpha(1f);
		setVisibility(View.VISIBLE);

		// on top of status bar
		Activity activity = (Activity) showcase.getContext();
		Window window = activity.getWindow();
		boolean drawsSystemBarBackgrounds = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0;
		// When the window does not draw behind the system bars, this view starts below the status
		// bar, so the screen rectangle is shifted up to match: a target at screen y 300 with a 72
		// px bar ends up at y 228.
		if (!drawsSystemBarBackgrounds) {
			showcaseRect.offset(0, -UiUtil.getStatusBarHeight(activity));
		}
		int padding = getResources().getDimensionPixelSize(R.dimen.common_smallPadding);
		// Negative insets grow the rectangle: with a padding of 16 it gains 8 px on every side.
		showcaseRect.inset(-padding / 2, -padding / 2);

		// calculate showcase area
		if (mRoundShowcase) {
			// The shorter side is grown to match the longer one around the same centre: a 100x60
			// rectangle is inset by (0, -20) and becomes 100x100.
			if (showcaseRect.width() < showcaseRect.height()) {
				// tall rectangle, make it as square
				showcaseRect.inset(-(showcaseRect.height() - showcaseRect.width()) / 2, 0);
			} else {
				// wide rectangle, make it as square
				showcaseRect.inset(0, -(showcaseRect.width() - showcaseRect.height()) / 2);
			}
		}
		// Each edge check shrinks the rectangle evenly around its centre by half the overflow, so
		// the overflow is halved rather than removed: a left of -20 shrinks every side by 10 and
		// gives a left of -10.
		if (showcaseRect.left < 0) {
			showcaseRect.inset(-showcaseRect.left / 2, -showcaseRect.left / 2);
		}
		if (showcaseRect.top < 0) {
			showcaseRect.inset(-showcaseRect.top / 2, -showcaseRect.top / 2);
		}
		// For a width of 1080 and a right edge of 1100, the offset is 10 and the right edge
		// becomes 1090.
		if (showcaseRect.right > getWidth() - 1) {
			int leftOffset = (showcaseRect.right - getWidth()) / 2;
			showcaseRect.inset(leftOffset, leftOffset);
		}
		if (showcaseRect.bottom > getHeight() - 1) {
			int topOffset = (showcaseRect.bottom - getHeight()) / 2;
			showcaseRect.inset(topOffset, topOffset);
		}

		// put showcase size
		LayoutParams showcaseParams = (LayoutParams) mShowcase.getLayoutParams();
		showcaseParams.width = showcaseRect.width();
		showcaseParams.height = showcaseRect.height();
		mShowcase.setLayoutParams(showcaseParams);

		// put limits
		LayoutParams formTopParams = (LayoutParams) mTop.getLayoutParams();
		// mBottom and mRight are not resized here.
		formTopParams.height = showcaseRect.top;
		mTop.setLayoutParams(formTopParams);
		LayoutParams layoutParams = (LayoutParams) mLeft.getLayoutParams();
		layoutParams.width = showcaseRect.left;
		mLeft.setLayoutParams(layoutParams);

		// calculate tooltip box on screen
		if (mTooltip != null) {
			mConTooltip.removeView(mTooltip);
		}
		// The tooltip goes in at index 1, after the container's first child. It must be in place
		// before the measure call so that it counts toward the container's size.
		mConTooltip.addView(tooltip, 1);
		mTooltip = tooltip;
		// An UNSPECIFIED measure gives the container's natural size before layout, so the
		// horizontal position can be worked out now.
		mConTooltip.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The box is centred on the showcase and then clamped to between padding and width minus
		// padding. For a width of 1080, a padding of 16, a measured width of 400 and a centre x of
		// 1000, the left edge goes from 800 to 664. The left clamp runs last, so it wins when the
		// box is wider than the screen.
		int tooltipLeft = showcaseRect.centerX() - mConTooltip.getMeasuredWidth() / 2;
		if (tooltipLeft + mConTooltip.getMeasuredWidth() > getWidth() - 1 - padding) {
			tooltipLeft = getWidth() - mConTooltip.getMeasuredWidth() - padding;
		}
		if (tooltipLeft < padding) {
			tooltipLeft = padding;
		}

		LayoutParams tooltipParams = (LayoutParams) mConTooltip.getLayoutParams();
		tooltipParams.leftMargin = tooltipLeft;
		if (mPlacement == Placement.ABOVE) {
			// The layout params are reused across calls, so passing 0 clears the opposite rule
			// left by an earlier placement. The negative margin pulls the box padding px over the
			// showcase edge.
			tooltipParams.addRule(RelativeLayout.BELOW, 0);
			tooltipParams.addRule(RelativeLayout.ABOVE, R.id.showcase);
			tooltipParams.bottomMargin = -padding;
		} else {
			tooltipParams.addRule(RelativeLayout.ABOVE, 0);
			tooltipParams.addRule(RelativeLayout.BELOW, R.id.showcase);
			tooltipParams.topMargin = -padding;
		}
		mConTooltip.setLayoutParams(tooltipParams);

		// bind showcase and tooltip click
		mConTooltip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showcase.performClick();
			}
		});

		// placed arrow to indicate showcase
		View visibleArrow;
		if (mPlacement == Placement.ABOVE) {
			mArrowUp.setVisibility(View.GONE);
			mArrowDown.setVisibility(View.VISIBLE);
			visibleArrow = mArrowDown;
		} else {
			mArrowDown.setVisibility(View.GONE);
			mArrowUp.setVisibility(View.VISIBLE);
			visibleArrow = mArrowUp;
		}
		// The arrow's x position is relative to the box. With a centre x of 1000 and a box left of
		// 664, it is 336 minus half the arrow's last laid-out width.
		int leftArrow = showcaseRect.centerX() - tooltipLeft;
		LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) visibleArrow.getLayoutParams();
		arrowParams.leftMargin = leftArrow - visibleArrow.getWidth() / 2;
		visibleArrow.setLayoutParams(arrowParams);
	}

	private void startAnimations() {
		// Each alpha is reset to 0 first, so every showcase fades in over 500 ms, even when the
		// overlay is reused.
		ViewCompat.setAlpha(mShowcase, 0f);
		ViewCompat.animate(mShowcase).alpha(1f).setDuration(ANIM_DURATION_FADE_MS);
		ViewCompat.setAlpha(mTop, 0f);
		ViewCompat.animate(mTop).alpha(1f).setDuration(ANIM_DURATION_FADE_MS);
		ViewCompat.setAlpha(mLeft, 0f);
		ViewCompat.animate(mLeft).alpha(1f).setDuration(ANIM_DURATION_FADE_MS);
		ViewCompat.setAlpha(mBottom, 0f);
		ViewCompat.animate(mBottom).alpha(1f).setDuration(ANIM_DURATION_FADE_MS);
		ViewCompat.setAlpha(mRight, 0f);
		ViewCompat.animate(mRight).alpha(1f).setDuration(ANIM_DURATION_FADE_MS);

		createAppearAnimator(mConTooltip).start();

		// vertical bounce for tooltip
		if (mTooltipBounceAnimator != null) {
			mTooltipBounceAnimator.cancel();
		}
		mTooltipBounceAnimator = ValueAnimator.ofFloat(0f, 1f);
		mTooltipBounceAnimator.setDuration(2000);
		float finalAmplitude = getResources().getDimension(R.dimen.tooltip_bounce_translationY);
		// A positive translationY moves the view down, and the sine starts out positive, so the
		// first swing always moves the box away from the showcase.
		if (mPlacement == Placement.ABOVE) {
			finalAmplitude = -finalAmplitude;
		}
		final float finalAmplitudeFinal = finalAmplitude;
		mTooltipBounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// One full sine period runs per 2000 ms cycle and ends back at 0. A repeat count
				// of 2 gives three cycles, starting after the 500 ms fade.
				float value = (float) (finalAmplitudeFinal * Math.sin((Float) animation.getAnimatedValue() * Math.PI * 2d));
				mConTooltip.setTranslationY(value);
			}
		});
		mTooltipBounceAnimator.setTarget(mConTooltip);
		mTooltipBounceAnimator.setRepeatCount(2);
		mTooltipBounceAnimator.setInterpolator(new LinearInterpolator());
		mTooltipBounceAnimator.setStartDelay(ANIM_DURATION_FADE_MS);
		mTooltipBounceAnimator.start();

	}

	private AnimatorSet createAppearAnimator(View view) {
		// The alpha animator has only an end value, so it starts from the current value; setting
		// alpha to 0 here makes the box fade in from fully transparent.
		view.setAlpha(0F);
		ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5F, 1F).setDuration(350);
		animScaleX.setInterpolator(new AnticipateOvershootInterpolator());
		ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5F, 1F).setDuration(400);
		animScaleY.setInterpolator(new AnticipateOvershootInterpolator());
		ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f).setDuration(300);
		AnimatorSet appearSet = new AnimatorSet();
		// Separate play calls are not chained, so the 350 ms scaleX, 400 ms scaleY and 300 ms
		// alpha animations all start together.
		appearSet.play(animScaleX);
		appearSet.play(animScaleY);
		appearSet.play(animAlpha);
		return appearSet;
	}

	private final OnClickListener mDismissOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mTooltipBounceAnimator != null) {
				mTooltipBounceAnimator.cancel();
			}
			// The overlay becomes INVISIBLE only when the fade ends. updateViews sets alpha back
			// to 1 before the next showing.
			ViewCompat.animate(TooltipView.this).alpha(0).setDuration(ANIM_DURATION_FADE_MS).setListener(new ViewPropertyAnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(View view) {
					setVisibility(View.INVISIBLE);
				}
			});
		}
	};

	public static void dismiss(Activity activity) {
		final TooltipView tooltip = (TooltipView) activity.findViewById(R.id.conTooltipArea);
		// Does nothing when there is no overlay or it is already hidden. A fade already in
		// progress is restarted, because the overlay is still VISIBLE.
		if (tooltip != null && tooltip.getVisibility() == View.VISIBLE) {
			if (tooltip.mTooltipBounceAnimator != null) {
				tooltip.mTooltipBounceAnimator.cancel();
			}
			ViewCompat.animate(tooltip).alpha(0).setDuration(ANIM_DURATION_FADE_MS).setListener(new ViewPropertyAnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(View view) {
					tooltip.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Still returns true during a fade-out, because visibility changes only when the fade ends.
	 */
	public static boolean isVisible(Activity activity) {
		View tooltip = activity.findViewById(R.id.conTooltipArea);
		return tooltip != null && tooltip.getVisibility() == View.VISIBLE;
	}

}
