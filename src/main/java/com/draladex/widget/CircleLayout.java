/*
 * Lays out up to eight children evenly on a circle inside a square view as wide as its parent,
 * with the child whose id is imgFamilyCover drawn larger at the center. adjustValues computes the
 * shared sizes from the hierarchy listener or the first nonzero measure, and onMeasure and
 * onLayout then read them.
 */
package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.R;

/**
 * Occupying the entire width of the parent (up to 9 children max)
 */
public class CircleLayout extends ViewGroup {

	public static final int		MAX_CHILDREN_COUNT		= 9;

	/**
	 * Eight ring slots give 2π/8, so ring children sit 45 degrees apart.
	 */
	private static final double	STEP_ANGLE_RAD			= (2 * Math.PI / (MAX_CHILDREN_COUNT - 1));

	private int					mChildrenWidth;

	private int					mDiameter;

	private int					mCenterImageWidth;

	public CircleLayout(Context context) {
		super(context);
		init();
	}

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
			@Override
			public void onChildViewRemoved(View parent, View child) {
				adjustValues();
			}

			@Override
			public void onChildViewAdded(View parent, View child) {
				adjustValues();
			}
		});
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// Nine children are allowed, so a tenth add throws.
		if (getChildCount() >= MAX_CHILDREN_COUNT) {
			throw new UnsupportedOperationException("CircleLayout must only contain <= " + MAX_CHILDREN_COUNT + " children");
		} else {
			super.addView(child, index, params);
		}
	}

	protected void adjustValues() {
		// Sizes are recomputed only for the first child or while still zero, so later adds keep
		// the earlier sizes; before any measure the width is zero and so are the results.
		if (getChildCount() != 0 && (getChildCount() == 1 || mChildrenWidth == 0)) {
			// For a width of 1000: children get 210, the center 378, and the diameter 500 - 189 +
			// 378 = 689.
			int containerWidth = getMeasuredWidth();
			// children always have the same size, and we want them to occupy 21% of
			// the parent
			mChildrenWidth = (int) (containerWidth * 0.21);
			// center picture is 1.8 bigger than children
			mCenterImageWidth = (int) (mChildrenWidth * 1.8);
			// diameter contains this center picture
			mDiameter = (containerWidth / 2) - (mCenterImageWidth / 2) + mCenterImageWidth;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec sets both sides, so the view is always square.
		int height = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(height, height);
		// Covers children added before the first measure, when adjustValues saw a zero width.
		if (height != 0 && mChildrenWidth == 0) {
			adjustValues();
		}
		// measure children
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int spec = MeasureSpec.makeMeasureSpec(mChildrenWidth, MeasureSpec.EXACTLY);
			child.measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int itemLength = getChildAt(0).getMeasuredWidth();
		// top left corner
		int padding = (getMeasuredWidth() / 2) - (mDiameter / 2) - (mChildrenWidth / 2);
		int currentPos = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getId() == R.id.imgFamilyCover) {
				continue;
			}
			// Only ring children advance currentPos, so the center image leaves no gap in the
			// angles; subtracting sin makes angles run counter-clockwise from the right, e.g. the
			// first child lands at left 739, top 395.
			double currentAngle = currentPos * STEP_ANGLE_RAD;
			int childLeft = (int) ((mDiameter / 2) + ((mDiameter / 2) * Math.cos(currentAngle)));
			childLeft += padding;
			int childTop = (int) ((mDiameter / 2) - ((mDiameter / 2) * Math.sin(currentAngle)));
			childTop += padding;
			
			child.layout(childLeft, childTop, childLeft + itemLength, childTop + itemLength);
			currentPos++;
		}
		// center image
		View currentView = findViewById(R.id.imgFamilyCover);
		// Left is reused as top because the view is square.
		int mCenterImageLeft = getMeasuredWidth() / 2 - mCenterImageWidth / 2;
		currentView.layout(mCenterImageLeft, mCenterImageLeft, mCenterImageLeft + mCenterImageWidth, mCenterImageLeft + mCenterImageWidth);
	}

}
