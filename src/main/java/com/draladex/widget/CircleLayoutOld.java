package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out children on a circle, starting at a padding angle and shrinking
 * children when they do not fit
 */
public class CircleLayoutOld extends ViewGroup {

	// minimum angle between the center of 2 children
	private double	mMinAngleRad;
	private double	mPaddingAngleRad;

	private int		mChildrenWantedWidth;
	private int		mChildrenAdjustedWidth;
	private int		mDiameter;

	public CircleLayoutOld(Context context) {
		super(context);
		init();
	}

	public CircleLayoutOld(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleLayoutOld(Context context, AttributeSet attrs, int defStyle) {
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

	protected void adjustValues() {
		if (getChildCount() == 0) {
			return;
		}
		// Sizes come from the first child's layout width. Later children only trigger shrinking.
		if (getChildCount() == 1 || mDiameter <= 0) {
			mChildrenWantedWidth = getChildAt(0).getLayoutParams().width;
			mDiameter = getMeasuredWidth() - mChildrenWantedWidth;
			// min angle is the ideal one to not overlap children
			mMinAngleRad = Math.asin((float) mChildrenWantedWidth / (mDiameter / 2));
			mPaddingAngleRad = mMinAngleRad;
			mChildrenAdjustedWidth = mChildrenWantedWidth;
		}
		// Shrinks children to 80% and recomputes the step when the padding plus one step per child
		// reaches a full turn. Example: width 100 becomes 80. There is at most one shrink per
		// hierarchy change.
		if (mPaddingAngleRad + mMinAngleRad * getChildCount() >= Math.PI * 2) {
			mChildrenAdjustedWidth = (int) (mChildrenAdjustedWidth * 0.8);
			// adjusting angle
			mMinAngleRad = Math.asin((float) mChildrenAdjustedWidth / (mDiameter / 2));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(height, height);
		// values computed before the first measure used a zero width
		if (getChildCount() > 0 && mDiameter != height - mChildrenWantedWidth) {
			mDiameter = 0;
			adjustValues();
		}
		// measure children
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int spec = MeasureSpec.makeMeasureSpec(mChildrenAdjustedWidth, MeasureSpec.EXACTLY);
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
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// The first child starts at the padding angle, not at 0.
			double currentAngle = mPaddingAngleRad + i * mMinAngleRad;
			int childLeft = (int) ((mDiameter / 2) + ((mDiameter / 2) * Math.cos(currentAngle)));
			int childTop = (int) ((mDiameter / 2) - ((mDiameter / 2) * Math.sin(currentAngle)));

			// center of the child
			int x = childLeft + mChildrenWantedWidth / 2;
			int y = childTop + mChildrenWantedWidth / 2;
			// adjust to obtain top and left of the actual children
			x = x - itemLength / 2;
			y = y - itemLength / 2;
			child.layout(x, y, x + itemLength, y + itemLength);
		}
	}

}
