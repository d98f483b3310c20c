/*
 * Supplies a constraint block that stretches a layout child across the parent's full width, from
 * the parent's top down to the top of the given reference view, filling that space.
 */
package com.draladex.app.filer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToBottomView(private val bottomView: ConstrainedLayoutReference) :
	(ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		with(constrainAs) {
			start.linkTo(parent.start)
			end.linkTo(parent.end)
			top.linkTo(parent.top)
			bottom.linkTo(bottomView.top)
			width = Dimension.fillToConstraints
			height = Dimension.fillToConstraints
		}
	}

}
