package com.draladex.app.bdaytracker.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.util.PictureUtil
import com.draladex.widget.AvatarView

// The content of a colour card, with its avatar or emoji, its title and description, and its ending.
@Composable
fun FWColorCard(
    color: Color,
    model: ColorCardViewModel,
    showDaysAsEnding: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The host view is read here because the avatar factory inflates against its parent. The
    // parent lets the layout parameters resolve, and with attachToRoot false the avatar is not
    // added to that parent.
    val view = LocalView.current
    Row(
        modifier = Modifier
            // we need the intrinsic size to let the color bar wrap the whole height
            .height(IntrinsicSize.Min)
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // left color bar
        Spacer(
            modifier = Modifier
                .width(8.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(50))
                .background(color)
        )
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only one icon is shown. The order is a non-blank emoji on the event, then the event
            // picture URL, then a member or contact avatar, then a default emoji for the event
            // type. Every branch fills a 40dp square, so the text column lines up across cards.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // showIcon
                if (model.realEvent?.emoji.isNullOrBlank().not()) {
                    Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = model.realEvent?.emoji.orEmpty(),
                            fontSize = 28.sp
                        )
                    }
                } else if (PictureUtil.getPictureUrlStr(model.eventMaster) != null) {
                    Image(
                        painter = rememberAsyncImagePainter(PictureUtil.getPictureUrlStr(model.eventMaster)),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(shape = CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else if (model.member != null || model.contact != null) {
                    // The factory runs once, but update runs again on recomposition. If both
                    // member and contact are set, the contact is filled last.
                    AndroidView(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(shape = CircleShape),
                        factory = {
                            val inflater = LayoutInflater.from(it)
                            inflater.inflate(
                                R.layout.simple_avatarview_small,
                                view.parent as ViewGroup,
                                false
                            ) as AvatarView
                        },
                        update = {
                            model.member?.let { member -> it.fill(member) }
                            model.contact?.let { contact -> it.fill(contact) }
                        })
                } else {
                    // Event types with no entry in defaultEmojiForTypes, including a null type,
                    // fall back to R.string.ic_celebrations.
                    Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = stringResource(
                                id = model.defaultEmojiForTypes[model.eventTypeEnum] ?: R.string.ic_celebrations
                            ),
                            fontSize = 28.sp
                        )
                    }
                }
                // This spacer sits inside the icon row, so the 12dp gap follows whichever icon
                // branch was taken.
                Spacer(modifier = Modifier.width(12.dp))
            }
            // The weight gives this column all the leftover width, which keeps the ending column
            // at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = model.title,
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.title,
                )
                Text(
                    text = model.descriptionInHome,
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.subtitle,
                )
            }
            // An ending starting with "-" is hidden unless showDaysAsEnding is true. For example,
            // "-3" is hidden and "5" is shown.
            if (!model.ending.startsWith("-") || showDaysAsEnding) {
                Column(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = model.ending,
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.headline,
                    )
                    // The days label is always shown under the ending, whatever its value.
                    Text(
                        text = stringResource(id = R.string.common_days),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.caption,
                    )
                }
            }
        }
    }
}
