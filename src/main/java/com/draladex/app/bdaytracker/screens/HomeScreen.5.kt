package com.draladex.app.bdaytracker.screens

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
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
import com.dranero.fiz.api.event.EventTypeEnum

// The birthday tracker "don't miss out" card composable, which draws a colored card with a
// cover image, an avatar or emoji, and a title with a description.
@Composable
fun BirthdayTrackerDontMissoutCard(
    modifier: Modifier = Modifier,
    specialDayViewModel: ColorCardViewModel,
) {
    // The three birthday types share one cover pair. The map is rebuilt on every recomposition.
    val cardCovers = hashMapOf(
        EventTypeEnum.BIRTHDAY_CUSTOM to Pair(R.drawable.special_days_upcoming_event_cover_birthday_left, R.drawable.special_days_upcoming_event_cover_birthday_right),
        EventTypeEnum.BIRTHDAY to Pair(R.drawable.special_days_upcoming_event_cover_birthday_left, R.drawable.special_days_upcoming_event_cover_birthday_right),
        EventTypeEnum.BIRTHDAY_ACCOUNT to Pair(R.drawable.special_days_upcoming_event_cover_birthday_left, R.drawable.special_days_upcoming_event_cover_birthday_right),
        EventTypeEnum.ANNIVERSARY to Pair(R.drawable.special_days_upcoming_event_cover_anniversary_left, R.drawable.special_days_upcoming_event_cover_anniversary_right),
        EventTypeEnum.SPECIAL_DAYS to Pair(R.drawable.special_days_upcoming_event_cover_celebrations_left, R.drawable.special_days_upcoming_event_cover_celebrations_right)
    )
    val view = LocalView.current

    // The IntrinsicSize.Min height sizes the card to its content, so the fillMaxHeight cover
    // images match the text column's height rather than driving it.
    Box(modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .height(IntrinsicSize.Min)
        .background(specialDayViewModel.color)) {
        // Any event type missing from cardCovers, or a null type, draws no cover images and shows
        // only the background color.
        cardCovers[specialDayViewModel.eventTypeEnum]?.first?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.TopStart),
                alignment = if (specialDayViewModel.eventTypeEnum == EventTypeEnum.SPECIAL_DAYS)
                    Alignment.TopStart else Alignment.BottomStart)
        }
        cardCovers[specialDayViewModel.eventTypeEnum]?.second?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.TopEnd),
                alignment = Alignment.TopEnd)
        }
        Column(modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(20.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally) {
            val emojiString = specialDayViewModel.realEvent?.emoji
            val eventPictureUrlString = PictureUtil.getPictureUrlStr(specialDayViewModel.eventMaster)
            // The avatar slot picks the first match in this order: the emoji when there is no
            // picture URL, then the picture, then the member or contact avatar, then the type's
            // default emoji.
            if (eventPictureUrlString == null && !emojiString.isNullOrBlank()) {
                Box(modifier = Modifier
                    .size(48.dp)
                    .background(color = FWTheme.colors.fwSurfaceDim10, shape = CircleShape),
                    contentAlignment = Alignment.Center) {
                    Text(text = emojiString, fontSize = 34.sp)
                }
            } else if (eventPictureUrlString != null) {
                Image(
                    painter = rememberAsyncImagePainter(PictureUtil.getPictureUrlStr(specialDayViewModel.realEvent)),
                    contentDescription = "",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop)
            } else if (specialDayViewModel.member != null || specialDayViewModel.contact != null) {
                // The factory is remembered per host view so recomposition reuses the same inflate
                // lambda. The host's parent is passed only so the inflated layout gets its layout
                // params; attachToRoot is false because AndroidView adds the view itself.
                AndroidView(
                    factory = remember(view) {
                        { context: Context ->
                            (LayoutInflater.from(context)
                                .inflate(R.layout.simple_avatarview, view.parent as ViewGroup, false) as AvatarView)
                        }
                    },
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape),
                    update = remember(specialDayViewModel) {
                        { avatarView: AvatarView ->
                            specialDayViewModel.member?.let {
                                avatarView.fill(it)
                            }
                            // When both member and contact are set, this fill runs after the
                            // member fill on the same AvatarView.
                            specialDayViewModel.contact?.let {
                                avatarView.fill(it)
                            }
                            // The explicit Unit keeps the lambda's type as (AvatarView) -> Unit,
                            // which update requires, whatever fill returns.
                            Unit
                        }
                    })
            } else {
                Box(modifier = Modifier
                    .size(48.dp)
                    .background(color = FWTheme.colors.fwSurfaceDim10, shape = CircleShape),
                    contentAlignment = Alignment.Center) {
                    // If the type has no default emoji, the card falls back to ic_celebrations.
                    val defaultEmoji = stringResource(specialDayViewModel.defaultEmojiForTypes[specialDayViewModel.eventTypeEnum] ?: R.string.ic_celebrations)
                    Text(text = defaultEmoji, fontSize = 34.sp)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = specialDayViewModel.title,
                    color = FWTheme.colors.onPrimary,
                    style = FWTheme.typography.title)

                Text(text = specialDayViewModel.descriptionInHome,
                    color = FWTheme.colors.onPrimary,
                    style = FWTheme.typography.subtitle)
            }
        }
    }
}
