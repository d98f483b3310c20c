/*
 * Shows five star icons that act as a 1-to-5 rating input. init inflates the stars, paints all of
 * them with the background look and attaches one shared click listener. A click repaints the stars
 * up to the tapped one with the progress look and the rest with the background look, stores that
 * count in mRate, then reports it to the RatingListener, which is the Context the view was built
 * with. setListenerEnabled detaches or reattaches that listener without touching the current
 * display.
 */
package com.draladex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.draladex.R;

public class CustomRatingView extends LinearLayout {
	// 5 icon view for the 5 stars
	private IconView	mRate1;
	/**
	 * The five stars are kept as separate fields and each click branch repaints all five by hand,
	 * so a change to the look must be made in init, in every switch case, and in
	 * setListenerEnabled.
	 */
	private IconView	mRate2;
	private IconView	mRate3;
	private IconView	mRate4;
	private IconView	mRate5;

	// current rating 1 to 5
	private int			mRate;

	// colors and drawables to display stars when hidden/fill
	private Drawable	mBackgroundDrawable;
	/**
	 * Holds a color resource id rather than a resolved color, and is passed to
	 * IconView.setIconColor in that form; the same goes for mProgressColor.
	 */
	private int			mBackgroundColor;
	private Drawable	mProgressDrawable;
	private int			mProgressColor;

	/**
	 * Set once in init from the constructor's Context, so the rating goes to whatever component
	 * created the view.
	 */
	private RatingListener mListener;

	public CustomRatingView(Context context) {
		// Code-only construction runs the same init as inflation, with no attributes, so the
		// defaults apply.
		this(context, null);
	}

	/**
	 * Both constructors end up here, so every instance runs init exactly once.
	 */
	public CustomRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Retrieves info to create our view
	 */
	private void init(Context context, AttributeSet attrs) {
		// The context given to a constructor must implement RatingListener, or this cast throws
		// ClassCastException.
		mListener = (RatingListener)context;
		// attribute indexes: 0 background drawable, 1 background color, 2 progress drawable, 3 progress color
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingView);
		// Each attribute falls back to a default resource when absent: an outline star and
		// black_20 for the background, a full star and common_primary for the progress.
		mBackgroundDrawable = ContextCompat.getDrawable(context, ta.getResourceId(0,
				R.drawable.rating_star_outline_48dp));
		mBackgroundColor =  ta.getResourceId(1, R.color.black_20);
		mProgressDrawable = ContextCompat.getDrawable(context, ta.getResourceId(2,
				R.drawable.rating_star_full_48dp));
		mProgressColor = ta.getResourceId(3, R.color.common_primary);
		ta.recycle();
		// add 5 star views
		LayoutInflater.from(getContext()).inflate(R.layout.custom_rating_view, this, true);
		// The ids icoRate1 to icoRate5 must exist in custom_rating_view, because the calls below
		// use these fields directly.
		mRate1 = findViewById(R.id.icoRate1);
		mRate2 = findViewById(R.id.icoRate2);
		mRate3 = findViewById(R.id.icoRate3);
		mRate4 = findViewById(R.id.icoRate4);
		mRate5 = findViewById(R.id.icoRate5);
		// Every star starts empty, and mRate stays 0 until the first click.
		mRate1.setIconDrawable(mBackgroundDrawable);
		mRate1.setIconColor(mBackgroundColor);
		mRate2.setIconDrawable(mBackgroundDrawable);
		mRate2.setIconColor(mBackgroundColor);
		mRate3.setIconDrawable(mBackgroundDrawable);
		mRate3.setIconColor(mBackgroundColor);
		mRate4.setIconDrawable(mBackgroundDrawable);
		mRate4.setIconColor(mBackgroundColor);
		mRate5.setIconDrawable(mBackgroundDrawable);
		mRate5.setIconColor(mBackgroundColor);
		// All five stars share one listener instance, which tells them apart by view id.
		mRate1.setOnClickListener(onRatingChangeListener);
		mRate2.setOnClickListener(onRatingChangeListener);
		mRate3.setOnClickListener(onRatingChangeListener);
		mRate4.setOnClickListener(onRatingChangeListener);
		mRate5.setOnClickListener(onRatingChangeListener);
	}

	public interface RatingListener {
		/**
		 * Whenever rating is changed
		 * @param rate rating value from 1 to 5
		 */
		void OnRateChanged(int rate);
	}

	/**
	 * State listener from 1 to 5 star
	 */
	private final OnClickListener	onRatingChangeListener	= new OnClickListener() {
															@Override
															public void onClick(View v) {
																// For a star of rank n, stars 1 to n take the
																// progress look and the others the background look;
																// tapping the third star, for example, fills stars 1
																// to 3, empties 4 and 5, and sets mRate to 3.
																switch (v.getId()) {
																case R.id.icoRate1:
																	mRate1.setIconDrawable(mProgressDrawable);
																	mRate1.setIconColor(mProgressColor);
																	mRate2.setIconDrawable(mBackgroundDrawable);
																	mRate2.setIconColor(mBackgroundColor);
																	mRate3.setIconDrawable(mBackgroundDrawable);
																	mRate3.setIconColor(mBackgroundColor);
																	mRate4.setIconDrawable(mBackgroundDrawable);
																	mRate4.setIconColor(mBackgroundColor);
																	mRate5.setIconDrawable(mBackgroundDrawable);
																	mRate5.setIconColor(mBackgroundColor);
																	mRate = 1;
																	break;
																case R.id.icoRate2:
																	mRate1.setIconDrawable(mProgressDrawable);
																	mRate1.setIconColor(mProgressColor);
																	mRate2.setIconDrawable(mProgressDrawable);
																	mRate2.setIconColor(mProgressColor);
																	mRate3.setIconDrawable(mBackgroundDrawable);
																	mRate3.setIconColor(mBackgroundColor);
																	mRate4.setIconDrawable(mBackgroundDrawable);
																	mRate4.setIconColor(mBackgroundColor);
																	mRate5.setIconDrawable(mBackgroundDrawable);
																	mRate5.setIconColor(mBackgroundColor);
																	mRate = 2;
																	break;
																case R.id.icoRate3:
																	mRate1.setIconDrawable(mProgressDrawable);
																	mRate1.setIconColor(mProgressColor);
																	mRate2.setIconDrawable(mProgressDrawable);
																	mRate2.setIconColor(mProgressColor);
																	mRate3.setIconDrawable(mProgressDrawable);
																	mRate3.setIconColor(mProgressColor);
																	mRate4.setIconDrawable(mBackgroundDrawable);
																	mRate4.setIconColor(mBackgroundColor);
																	mRate5.setIconDrawable(mBackgroundDrawable);
																	mRate5.setIconColor(mBackgroundColor);
																	mRate = 3;
																	break;
																case R.id.icoRate4:
																	mRate1.setIconDrawable(mProgressDrawable);
																	mRate1.setIconColor(mProgressColor);
																	mRate2.setIconDrawable(mProgressDrawable);
																	mRate2.setIconColor(mProgressColor);
																	mRate3.setIconDrawable(mProgressDrawable);
																	mRate3.setIconColor(mProgressColor);
																	mRate4.setIconDrawable(mProgressDrawable);
																	mRate4.setIconColor(mProgressColor);
																	mRate5.setIconDrawable(mBackgroundDrawable);
																	mRate5.setIconColor(mBackgroundColor);
																	mRate = 4;
																	break;
																case R.id.icoRate5:
																	mRate1.setIconDrawable(mProgressDrawable);
																	mRate1.setIconColor(mProgressColor);
																	mRate2.setIconDrawable(mProgressDrawable);
																	mRate2.setIconColor(mProgressColor);
																	mRate3.setIconDrawable(mProgressDrawable);
																	mRate3.setIconColor(mProgressColor);
																	mRate4.setIconDrawable(mProgressDrawable);
																	mRate4.setIconColor(mProgressColor);
																	mRate5.setIconDrawable(mProgressDrawable);
																	mRate5.setIconColor(mProgressColor);
																	mRate = 5;
																	break;
																// An unknown id changes nothing, but the listener
																// below is still called with the previous mRate,
																// which is 0 if no star was ever clicked.
																default:
																	break;
																}
																// The listener fires on every click, even when the
																// same star is tapped again and the rating is
																// unchanged.
																if (mListener != null) {
																	mListener.OnRateChanged(mRate);
																}
															}
														};

	/**
	 * Enables or disables clicks on the rate buttons
	 * @param bool	boolean
	 */
	public void setListenerEnabled(Boolean bool){
		// Turning clicks off leaves the stars as they are, so the last rating stays visible but
		// can no longer be changed.
		if(!bool){
			mRate1.setOnClickListener(null);
			mRate2.setOnClickListener(null);
			mRate3.setOnClickListener(null);
			mRate4.setOnClickListener(null);
			mRate5.setOnClickListener(null);
		} else {
			// Reattaches the same shared listener that init uses.
			mRate1.setOnClickListener(onRatingChangeListener);
			mRate2.setOnClickListener(onRatingChangeListener);
			mRate3.setOnClickListener(onRatingChangeListener);
			mRate4.setOnClickListener(onRatingChangeListener);
			mRate5.setOnClickListener(onRatingChangeListener);
		}
	}

}
