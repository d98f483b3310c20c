/*
 * Builds a field's content inside a ConstraintLayout from four constrained regions: a start slot,
 * a text column, an end slot and a region below. The text column links to the end of the start
 * slot and the start of the end slot. The region below anchors to the text column. Each slot shows
 * a drawable resource tinted with the theme primary unless extras supply a color, or else custom
 * content from extras.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Content of a clickable field laid out in a constraint layout: a start slot (icon or custom content),
 * the title and description, an end slot (icon or custom content) and optional content below.
 */
@Composable
fun ConstraintLayoutScope.CheckboxSwitchFieldClickableContent(
    leftDrawable: Int?,
    extras: FWFieldClickableExtras?,
    title: String?,
    desc: String?,
    descriptionColor: Color,
    rightDrawable: Int?,
) {
    // All four references must exist together, because the constraints of the text and below
    // regions point at the other references.
    val (leftRef, textRef, rightRef, belowRef) = createRefs()

    Row(
        modifier = Modifier.constrainAs(leftRef) {
            bottom.linkTo(parent.bottom)
        },
    ) {
        // A drawable wins over extras.contentStart. If both are null, the row stays empty.
        if (leftDrawable != null) {
            Image(
                painter = painterResource(leftDrawable),
                contentDescription = "",
                colorFilter = ColorFilter.tint(extras?.leftDrawableColor ?: FWTheme.colors.primary),
            )
        } else if (extras?.contentStart != null) {
            extras.contentStart?.let { it() }
        }
    }

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .constrainAs(textRef) {
                start.linkTo(leftRef.end)
                end.linkTo(rightRef.start)
                // With no title, the text block is centered vertically on the parent. With a
                // title, it sticks to the top.
                if (title == null) {
                    centerVerticallyTo(parent)
                } else {
                    top.linkTo(parent.top)
                }
                // Spans exactly the gap between the two slots, so long text wraps instead of
                // running under the end slot.
                width = Dimension.fillToConstraints
            },
    ) {
        title?.let {
            Text(
                text = it,
                color = FWTheme.colors.onSurface,
                style = FWTheme.typography.title,
            )
        }
        desc?.let {
            // The 4dp gap appears whenever desc is present, even when title is null.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = it,
                color = descriptionColor,
            )
        }
    }

    Row(
        modifier = Modifier.constrainAs(rightRef) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        },
    ) {
        // This spacer sits inside the end row, so the 16dp gap before the end slot remains even
        // when the row shows nothing.
        Spacer(modifier = Modifier.width(16.dp))
        if (rightDrawable != null) {
            Image(
                painter = painterResource(rightDrawable),
                contentDescription = "",
                colorFilter = ColorFilter.tint(extras?.rightDrawableColor ?: FWTheme.colors.primary),
            )
        } else if (extras?.contentEnd != null) {
            extras.contentEnd?.let { it() }
        }
    }

    Row(
        modifier = Modifier.constrainAs(belowRef) {
            // Aligns below content with the text's start edge, directly under the title and
            // description.
            top.linkTo(textRef.bottom)
            start.linkTo(textRef.start)
        },
    ) {
        extras?.contentBelow?.invoke()
    }
}
