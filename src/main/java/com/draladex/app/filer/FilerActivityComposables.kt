/*
 * Holds reusable composable lambdas for the filer screen's icons, empty-state illustration,
 * text-button labels and upload-error texts, so callers can pass them as slot content. Each one
 * reads its drawable or string from resources when composed. Most colours come from FWTheme, so
 * they follow the active theme. The button labels take a RowScope receiver, which matches the
 * content slot of Material 3 buttons.
 */
package com.draladex.app.filer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

// region Icon
internal val moreVertIconLambda: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_more_vert_black_24dp), contentDescription = "Localized description", tint = FWTheme.colors.onSurface)
}

/**
 * Unlike the more-vert icon, the tint here is fixed white rather than taken from FWTheme.
 */
internal val addIconLambda: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.common_add), contentDescription = stringResource(id = R.string.common_add), tint = Color.White)
}

/**
 * The size is fixed at 160dp on both axes, whatever the drawable's own size.
 */
internal val emptyFilesIllustrationLambda: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.empty_state_illustration_files),
        contentDescription = "",
        modifier = Modifier.size(160.dp)
    )
}

//endregion

//region TextButton

internal val retryTextButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_retry).uppercase(),
        color = FWTheme.colors.primary
    )
}

/**
 * Kotlin's uppercase() ignores the device locale, so the label is upper-cased the same way
 * everywhere.
 */
internal val cancelTextButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_cancel).uppercase(),
        color = FWTheme.colors.primary
    )
}

//endregion
//region Text

internal val uploadErrorTitleLambda: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.error_files_upload_error_title), color = FWTheme.colors.onSurface)
}

/**
 * Uses the same onSurface colour as the title lambda, so the two texts match when shown together.
 */
internal val uploadErrorDescriptionLambda: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.error_files_upload_error_description), color = FWTheme.colors.onSurface)
}


//endregion
