/*
 * Anchors a composable to its parent's start, end and bottom edges, in the form ConstraintLayout's
 * constrainAs expects for a ConstrainScope lambda.
 */
package com.draladex.app.filer

import androidx.constraintlayout.compose.ConstrainScope

object OnBoardingFooterConstraints :Function1<ConstrainScope, Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }

}
