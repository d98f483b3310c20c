package com.draladex.app.bdaytracker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme

// Options column: 0 = photo from gallery, 1 = emoji, 2 = emoji banter
@Composable
private fun AddPhotoOrEmojiContent(onClick: (clickId: Int) -> Unit = {}) {
        // The background comes before the padding, so the surface colour also fills the 12dp sides
        // and the 40dp bottom. onClick defaults to a no-op, so the rows do nothing unless the
        // caller passes a handler.
        Column(
            modifier = Modifier
                .background(color = FWTheme.colors.surface)
                .padding(start = 12.dp, end = 12.dp, top = 0.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // offset moves only where the title is drawn, not the layout, so it appears 24dp in
            // (12 padding + 12 offset) while the rows stay at 12dp.
            Text(
                modifier = Modifier.offset(x = 12.dp),
                style = FWTheme.typography.headline,
                color = FWTheme.colors.onSurface,
                text = stringResource(R.string.common_options)
            )
            Spacer(Modifier.height(16.dp))
            // Each row's id is written into its own lambda, not taken from its position.
            // Reordering rows keeps their ids, but changing an id changes which caller branch
            // runs.
            FWFieldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FWTheme.colors.surface),
                icon = {
                    Icon(painter = painterResource(R.drawable.ic_add_photo), contentDescription = null)
                },
                content = {
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_photo_from_gallery))
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_photo_from_gallery_sub))
                },
                onClick = { onClick(0) }
            )
            FWFieldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FWTheme.colors.surface),
                icon = {
                    Icon(painter = painterResource(R.drawable.ic_add_emoji), contentDescription = null)
                },
                content = {
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_emoji))
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_emoji_sub))
                },
                onClick = { onClick(1) }
            )
            FWFieldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FWTheme.colors.surface),
                icon = {
                    Icon(painter = painterResource(R.drawable.ic_add_emoji_banter), contentDescription = null)
                },
                content = {
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_emoji_banter))
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_emoji_banter_sub))
                },
                onClick = { onClick(2) }
            )
        }
}
