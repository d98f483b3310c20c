/*
 * Shows a sheet-style form for typing one dish name and reports it back with a flag saying whether
 * it differs from every existing dish. The typed text lives in remembered state, and the text
 * field gets focus once when the form first appears. Each edit uppercases the first character. The
 * confirm button is enabled only for non-blank text. On click, the trimmed name is compared
 * case-insensitively against existingDishes, and the trimmed name and the result go to
 * onDishSubmit.
 */
package com.draladex.app.mealplanner.adddish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * existingDishes is used only for the duplicate check on confirm. onDishSubmit may be null, and
 * then confirming does nothing.
 */
@Composable
fun QuickDishContent(
    onDishSubmit: ((String, Boolean) -> Unit)? = null,
    existingDishes: List<String>
) {

    // Held in a remembered MutableState, so the typed text survives recompositions and each edit
    // redraws the field and the button.
    var text by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }

    // The Unit key makes this run once, after the first composition. By then the focusRequester
    // modifier on the TextField is attached, so the request can move focus to it.
    LaunchedEffect(Unit) {

    focusRequester.requestFocus()
    }

    // Only the top corners are rounded, which fits a panel anchored to the bottom of the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = FWTheme.colors.surfaceContainer,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        BottomSheetDefaults.DragHandle(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Text(
            text = stringResource(id = R.string.add_recipe_dispatcher_quick_dish_recipe_title),
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, top = 2.dp, bottom = 16.dp),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.headline,
        )


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_dish_add),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = FWTheme.colors.onSurface
            )
            Spacer(modifier = Modifier.width(12.dp))
            TextField(
                value = text,
                onValueChange = { newText ->
                    // Capitalize the first letter if not empty
                    text = if (newText.isNotEmpty()) {
                        // Only the very first character is changed, so a leading space hides it: "
                        // soup" stays lowercase, while "soup" becomes "Soup".
                        newText.replaceFirstChar { it.uppercaseChar() }
                    } else {
                        newText
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = FWTheme.colors.textPrimary, fontSize = 20.sp
                ),
                placeholder = {
                    Text(text = stringResource(id = R.string.add_recipe_dispatcher_quick_dish_recipe_title))
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    // Set indicator colors to transparent to remove the lines
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
            )

            // Whitespace-only text such as "   " counts as blank, so the button stays disabled and
            // a name that would trim to empty cannot be submitted.
            val isButtonEnabled = text.isNotBlank()

         // text is not a key here because the lambda reads it through its state delegate when
         // clicked, so it always sees the latest input. It is rebuilt only when the list or the
         // callback changes.
         val onClick: () -> Unit = remember(existingDishes, onDishSubmit) { {
                    val trimmed = text.trim()
                    val normalized = trimmed.lowercase()
                    // Both sides are trimmed and lowercased, so typed "  pasta " matches an
                    // existing " Pasta ", and isNew is false. With an empty list, none() returns
                    // true, so any name counts as new.
                    val isNew = existingDishes.none { it.trim().lowercase() == normalized }
                    onDishSubmit?.invoke(trimmed, isNew)
         } }

            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(28.dp),
                enabled = isButtonEnabled
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_circle),
                    contentDescription = "Confirm",
                    modifier = Modifier.size(28.dp),
                    tint = FWTheme.colors.primary.copy(alpha = if (text.isBlank()) 0.5f else 1.0f)
                )
            }
        }
    }
}
