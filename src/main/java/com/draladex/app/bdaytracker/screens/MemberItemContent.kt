/*
 * Draws one member from items as a round clickable avatar that toggles that member's attendance in
 * the event being added or edited. The member is read by index, the logged-in member is dimmed
 * unless already attending, and clicks are disabled for that member. A click copies the attendee
 * set, adds or removes the member by account id, and hands a new event copy to onChange, which the
 * caller is expected to feed back as newEvent. A check badge marks members who attend.
 */
package com.draladex.app.bdaytracker.screens

import com.draladex.widget.AvatarView
import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.draladex.R
import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.backend.preferences.AppPrefs
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.api.account.IExtendedFamilyMember

class MemberItemContent(
    val items: List<IExtendedFamilyMember>,
    val newEvent: SpecialDaysViewModel.AddEditEventObject,
    val context: Context,
    val onChange: (SpecialDaysViewModel.AddEditEventObject)->Unit,
    val localView : View
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // index must lie within items, or this lookup throws.
    val member = items[index]

    Box(
      modifier = Modifier
        .alpha(when {
          // The logged-in member is nearly hidden unless already attending
          newEvent.attendees.none { it.accountId == member.accountId } -> {
            // Example: the logged-in member who is not attending gets alpha 0.02, while any other
            // non-attending member stays at 1.0.
            if (member.accountId == AppPrefs.get(context).loggedAccountId) {
              0.02f
            } else {
                1.0f
            }
          }
          else -> 1.0f
        })
    ) {
      AndroidView(
        modifier = Modifier
          .clip(CircleShape)
          .size(32.dp)
          .dralaDexClickable(
            isEnabled = member.accountId != AppPrefs.get(context).loggedAccountId,
            onClick = remember(newEvent, member, onChange) {
              {
                  onChange(
                    newEvent.copy(
                      attendees = newEvent.attendees.toMutableSet()
                        .apply {
                          // Matching by accountId finds the stored attendee even when it is a
                          // different object from member, so the remove call gets the instance the
                          // set holds.
                          val attendee =
                            find { it.accountId == member.accountId }
                          when (attendee) {
                            null -> add(member)

                            else -> remove(attendee)
                          }
                        }
                    )
                  )
                }
            }
          ),
        factory =  remember(localView) {
          { _: Context ->
              AvatarViewFactory(localView)(localView.context)
            }
          },
        update = remember(member) {
          { networkAvatarView: AvatarView ->
              networkAvatarView.fill(member)
              // fill can change the avatar's content, so a new layout and redraw are requested for
              // the member now shown.
              networkAvatarView.requestLayout()
              networkAvatarView.invalidate()
            }
        }
      )
      // Uses the same accountId test as the click toggle, so the badge shows just when the member
      // is in attendees.
      if (newEvent.attendees.any { it.accountId == member.accountId }) {
        Icon(
          modifier = Modifier
            .align(Alignment.TopEnd)
            .size(12.dp)
            .clip(CircleShape)
            .background(FWTheme.colors.greenishTeal),
          painter = painterResource(id = R.drawable.ic_check_black_24dp),
          tint = Color.White,
          contentDescription = "",
        )
      }
    }
  }
}
