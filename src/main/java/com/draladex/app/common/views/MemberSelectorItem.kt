package com.draladex.app.common.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.draladex.R
import com.draladex.app.common.composetheme.components.CircularCheckBox
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamilyMember

/**
 * One member row of [MultiMemberSelectorOrderedDialog]: avatar, first name and a round check box.
 * A tap on the row or the box reports the opposite of [selected] (by default the pair's flag; the
 * dialog passes the list the row is in, since moved pairs keep their first flag).
 */
@Composable
fun MemberSelectorItem(
    item: Pair<IExtendedFamilyMember, Boolean>,
    selected: Boolean = item.second,
    onChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    Row(
        modifier = Modifier
            .clickable { onChange(!selected) }
            .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AndroidView(
            factory = {
                LayoutInflater.from(context).inflate(
                    R.layout.simple_avatarview,
                    view.parent as ViewGroup,
                    false
                ) as AvatarView
            },
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            update = { avatarView -> avatarView.fill(item.first) },
        )
        Text(
            text = item.first.firstName,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.title,
        )
        Spacer(modifier = Modifier.width(8.dp))
        CircularCheckBox(
            selected = selected,
            onClick = { onChange(!selected) },
        )
    }
}
