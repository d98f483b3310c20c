/*
 * Renders FWFieldCheckboxSwitch in six Compose previews, each drawn on a background. Three pass
 * isSwitch = true and three pass false. Within each group one call sets both text and description,
 * one passes a null description and one passes null text, so both nullable parameters are
 * exercised for each flag value. Only two calls pass an icon; the others leave icon to the
 * component's default. Each preview holds its own remembered Boolean, which the onCheckedChange
 * callback overwrites.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview

import com.draladex.R

@Preview(showBackground = true)
@Composable
fun FWCheckboxPreview() {
    // remember keeps this value across recompositions of the preview, starting from false.
    var isChecked by remember { mutableStateOf( false) }
    FWFieldCheckboxSwitch(
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
        description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
        onCheckedChange = { isChecked = it},
        isSwitch = true,
    )
}

@Preview(showBackground = true)
@Composable
fun FWCheckboxPreviewNoDesc() {
    var isChecked by remember { mutableStateOf( false) }
    // Combines a null description with an icon drawable resource, with isSwitch = true.
    FWFieldCheckboxSwitch(
        text = "Que le titre pour une Checkbox",
        description = null,
        icon = R.drawable.ic_chevron_left_24dp,
        onCheckedChange = { isChecked = it},
        isSwitch = true,
    )
}

@Preview(showBackground = true)
@Composable
fun FWCheckboxPreviewNoTitle() {
    var isChecked by remember { mutableStateOf( false) }
    // Exercises the null text case for isSwitch = true.
    FWFieldCheckboxSwitch(
        text = null,
        description = "Que la description pour une Checkbox",
        onCheckedChange = { isChecked = it},
        isSwitch = true,
    )
}

@Preview(showBackground = true)
@Composable
fun FWCheckboxSwitchFieldPreview() {
    // This preview is function. We don't check the value yes or no
    var isChecked by remember { mutableStateOf( false) }
    // The only isSwitch = false call that sets text, description and icon together.
    FWFieldCheckboxSwitch(
        text = "Un titre pour un Switch",
        description = "Une description pour un Switch",
        icon = R.drawable.ic_chevron_left_24dp,
        onCheckedChange = { isChecked = it},
        isSwitch = false,
    )
}

@Preview(showBackground = true)
@Composable
fun FWCheckboxSwitchFieldPreviewNoDesc() {
    // This preview is function. We don't check the value yes or no
    var isChecked by remember { mutableStateOf( false) }
    // Null description with no icon, for isSwitch = false.
    FWFieldCheckboxSwitch(
        text = "Que le titre pour un Switch",
        description = null,
        onCheckedChange = { isChecked = it},
        isSwitch = false,
    )
}

@Preview(showBackground = true)
@Composable
fun FWCheckboxSwitchFieldPreviewNoTitle() {
    // This preview is function. We don't check the value yes or no
    var isChecked by remember { mutableStateOf( false) }
    // Null text case for isSwitch = false.
    FWFieldCheckboxSwitch(
        text = null,
        description = "Que la description pour un Switch",
        onCheckedChange = { isChecked = it},
        isSwitch = false,
    )
}
