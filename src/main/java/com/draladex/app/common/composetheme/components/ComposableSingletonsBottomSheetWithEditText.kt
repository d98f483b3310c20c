/*
 * Keeps one composable lambda in an object so every use shares the same instance; it draws the PDF
 * file-type drawable as an Image.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.draladex.R

// Holds the composable lambdas of BottomSheetWithEditText as shared singletons.
internal object `ComposableSingletons$BottomSheetWithEditTextKt` {
  internal val `lambda$-556441962`: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_file_type_pdf), contentDescription = "")
  }
}
