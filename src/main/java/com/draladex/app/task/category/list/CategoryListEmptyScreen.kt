/*
 * Draws a fixed empty-state panel for the category list. A surface-coloured box with 40dp padding
 * centres a column that holds an illustration, a centred headline title and a centred body
 * description in a muted colour. It takes no parameters and reads no state. Its output depends
 * only on the theme and on the string and drawable resources.
 */
package com.draladex.app.task.category.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * The background is applied before the padding, so the surface colour also fills the 40dp inset
 * around the content.
 */
@Composable
fun CategoryListEmptyScreen() =
    Box(
        modifier = Modifier
            .background(color = FWTheme.colors.surface)
            .padding(40.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.empty_state_illustration_widget_list),
                contentDescription = ""
            )
            // The spacers set the gaps: 16dp between the illustration and the title, and 8dp
            // between the title and the description.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.lists_empty_state_title),
                color = FWTheme.colors.onSurface,
                style = FWTheme.typography.headline.copy(textAlign = TextAlign.Center)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.lists_empty_state_description),
                color = FWTheme.colors.black40,
                style = FWTheme.typography.body.copy(textAlign = TextAlign.Center)
            )
        }
    }
