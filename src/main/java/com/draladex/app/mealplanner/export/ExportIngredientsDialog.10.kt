package com.draladex.app.mealplanner.export

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.clearFocusOnKeyboardDismiss
import com.draladex.view.extensions.dralaDexClickable

import java.time.LocalDate

@Composable
private fun IngredientEditContent(focusRequester: FocusRequester, initState: TextFieldState, onValidate: (ingredient: String) -> Unit) {

    Column(
        Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.recipe_ingredient_export_edit_title),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(24.dp))
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start)
        {
            BasicTextField(
                state = initState,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 12.dp)
                    .focusRequester(focusRequester) // Allow parent to request focus
                    .clearFocusOnKeyboardDismiss(),
                readOnly = false,
                textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Done),
                onKeyboardAction = remember(initState, onValidate) {
                    // The Done key is ignored while the text is empty or whitespace only, matching
                    // the disabled check button. Text is passed untrimmed.
                    KeyboardActionHandler { if (initState.text.isNotBlank()) onValidate(initState.text.toString()) }
                },
                lineLimits = TextFieldLineLimits.MultiLine(1, 15),
                cursorBrush = SolidColor(FWTheme.colors.onSurface),
                decorator = IngredientEditContentDecorator,
            )

            // The click is disabled and the background switches to the outline colour while the
            // text is blank, so only non-blank text reaches onValidate.
            Icon(
                painter = painterResource(R.drawable.common_check_24dp),
                contentDescription = stringResource(R.string.common_save),
                modifier = Modifier
                    .clip(CircleShape)
                    .dralaDexClickable(enabled = initState.text.isNotBlank(), onClick = remember(initState, onValidate) {{ onValidate(initState.text.toString()) }} )
                    .background(if (initState.text.isBlank()) FWTheme.colors.outline else FWTheme.colors.primary),
                tint = FWTheme.colors.onPrimary,
            )
        }

    }
}

/**
 * Draws only the inner field, with no placeholder, border or label.
 */
private val IngredientEditContentDecorator = TextFieldDecorator { innerTextField -> innerTextField() }
/**
 * Given a state, returns a setter that stores the picked date; null is stored as is.
 */
private val exportIngredientsSelectDateRangeScreenLambda45 = { showPickDateRangeDialog: MutableState<LocalDate?> ->
    { pickedDate: LocalDate? ->
        showPickDateRangeDialog.value = pickedDate
    }
}
private val exportIngredientsSelectDateRangeScreenLambda48 = { showPickDateRangeDialog: MutableState<LocalDate?> ->
    { pickedDate: LocalDate? ->
        showPickDateRangeDialog.value = pickedDate
    }
}
/**
 * Given a state, returns a setter that replaces its value with the picked property.
 */
private val exportIngredientsSelectIngredientsScreenLambda116 = { showEditDialog: MutableState<ShowEditOnProperty> ->
    { picked: ShowEditOnProperty ->
        showEditDialog.value = picked
    }
}
