/*
 * Flips between two views around the vertical axis like a card. The outgoing view turns edge-on in
 * 150 ms and is set GONE, then the incoming view turns from edge-on to flat over the next 150 ms.
 * invert chooses the outgoing view (B when true, A when false), and rotate just forwards to
 * rotateIcs.
 */
package com.draladex.util.ui;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtil {

	public static void rotate(final View viewA, final View viewB, boolean invert) {
		rotateIcs(viewA, viewB, invert);
	}

	public static void rotateIcs(final View pViewA, final View pViewB, boolean invert) {
		// The camera distance scales with view A's width, e.g. 200 px gives 2400. A larger
		// distance softens the perspective so the view is less distorted mid-turn.
		float factorCamera = pViewA.getWidth() * 12;
		pViewA.setCameraDistance(factorCamera);
		pViewB.setCameraDistance(factorCamera);

		long duration = 150;
		if (invert) {
			// B invisible rotation
			pViewB.setVisibility(View.VISIBLE);
			pViewB.setRotationY(0);
			pViewB.animate().rotationY(90).setDuration(duration).setStartDelay(0).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator pAnimation) {
				}

				@Override
				public void onAnimationRepeat(Animator pAnimation) {
				}

				@Override
				public void onAnimationEnd(Animator pAnimation) {
					pViewB.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(Animator pAnimation) {
				}
			});

			// invisible A visible
			pViewA.setVisibility(View.VISIBLE);
			pViewA.setRotationY(-90);
			// A start delay equal to the duration makes this half begin as the outgoing half ends.
			// setListener(null) clears a hide listener left on this view's animator by an earlier
			// flip, which would otherwise set it GONE.
			pViewA.animate().rotationY(0).setDuration(duration).setStartDelay(duration).setInterpolator(new DecelerateInterpolator()).setListener(null);
		} else {
			// A invisible rotation
			pViewA.setVisibility(View.VISIBLE);
			pViewA.setRotationY(0);
			pViewA.animate().rotationY(-90).setDuration(duration).setStartDelay(0).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator pAnimation) {
				}

				@Override
				public void onAnimationRepeat(Animator pAnimation) {
				}

				@Override
				public void onAnimationEnd(Animator pAnimation) {
					pViewA.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(Animator pAnimation) {
				}
			});

			// invisible B visible
			pViewB.setVisibility(View.VISIBLE);
			pViewB.setRotationY(90);
			// Mirrors the inverted branch: B enters from 90 degrees after A's exit, and any
			// leftover hide listener on B is cleared.
			pViewB.animate().rotationY(0).setDuration(duration).setStartDelay(duration).setInterpolator(new DecelerateInterpolator()).setListener(null);
		}

	}

}
