/*
 * Backs the settings screen's list by turning SettingItem entries into rows: position 0 becomes an
 * account header, the last position becomes a logout row, and every row in between is drawn with
 * Compose inside an inflated layout. The constructor copies the caller's profile, account,
 * settings and premium flag into fields and works out once whether the account counts as verified.
 * getView sends each position to one of three builders, and the middle rows take their rounded
 * section shape from the item's section-start and section-end flags. Row clicks, the alerts
 * switch, logout and the premium banners all hand control back to SettingsListFragment or, through
 * a cast of the context, to SettingsActivity.
 */
package com.draladex.app.settings

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.util.TextUtil
import com.draladex.util.ViewHolder
import com.draladex.widget.AvatarView
import com.draladex.widget.IconView
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.settings.SettingsBean

class SettingsAdapter(
    context: Context,
    parent: SettingsListFragment,
    mAccount: IProfile?,
    settingsBean: SettingsBean,
    loginText: String?,
    loggedAccount: IAccount,
    isPremium: Int
) : ArrayAdapter<SettingItem?>(context, 0) {
    /**
     * Set only by the init block and read by the header to choose between the warning and normal
     * styles for the email line.
     */
    private var verified = false
    private val context: Context? = context
    private val mParent: SettingsListFragment = parent
    private val mLoggedProfile: IProfile? = mAccount
    private val mSettings: SettingsBean = settingsBean
    private val mLogginText: String? = loginText
    private val mLoggedAccount: IAccount = loggedAccount
    /**
     * Three-way flag read by the header: 1 means premium, -1 shows the popup banner, and any other
     * value shows the regular premium banner.
     */
    private val mIsPremium: Int = isPremium

    init {
        verified = false
        // Stops at the first identifier that qualifies: a validated Email or Msisdn, or any Login
        // identifier whether validated or not. An unvalidated email does not end the loop, so a
        // later Login still counts. An empty identifier list leaves verified false.
        for (accountIdentifier in loggedAccount.accountIdentifiers) {
            if (accountIdentifier.typeEnum == AccountIdentifierTypeEnum.Email || accountIdentifier.typeEnum == AccountIdentifierTypeEnum.Msisdn) {
                if (accountIdentifier.validated) {
                    verified = true
                    break
                }
            } else if (accountIdentifier.typeEnum == AccountIdentifierTypeEnum.Login) {
                verified = true
                break
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val currentItem = getItem(position)
        // A missing item or context gives back a blank View, so the list never gets a null row.
        if (context == null || currentItem == null) return View(context)

        // The header and last-row checks run before anything is inflated, so the code below only
        // handles positions 1 to count-2.
        if (position == 0) return getHeaderView(parent)

        // In a one-item list, position 0 is caught as the header first, so the logout row only
        // appears once there are at least two items.
        if (position == count - 1) return getLastItemView(parent, currentItem)

        // new composeview implementation
        val viewToReturn = LayoutInflater.from(getContext()).inflate(
            R.layout.settings_list_item, parent, false
        )

        // After the early returns this always holds, so position + 1 is a valid index. In a list
        // of 5 items, position 3 looks at item 4, which is the logout row.
        if ((position >= 1) && ((position + 1) <= (count - 1))) {
            val nextItem = getItem(position + 1)
            manageSeparatorAndDivider(viewToReturn, currentItem, nextItem)
        }

        // The layout holds both an older view tree and a ComposeView, and only the Compose one is
        // shown.
        ViewHolder.get<View>(viewToReturn, R.id.oldRoot).visibility = View.GONE

        val composeContainer = ViewHolder.get<View>(viewToReturn, R.id.composeView) as ComposeView
        // The lambda captures position and currentItem, so a click or a switch change reports the
        // index this view was built for.
        composeContainer.setContent {
            DralaDexTheme {
                Column(
                    modifier = Modifier.clickable { mParent.onItemClick(position) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Gives the first row below the header 10dp of space above it.
                    if (position == 1) {
                        Spacer(modifier = Modifier.height(10.dp))
                    }

                    // Two rows in the same section touch and are separated only by the 1dp bottom
                    // padding on rows that are not section ends. A row that is both a section
                    // start and a section end gets both clips in turn and ends up rounded on all
                    // four corners.
                    FWFieldText(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)

                            .then(
                                if (!currentItem.isSectionEnd)
                                    Modifier.padding(bottom = 1.dp)
                                else
                                    Modifier
                            )

                            .then(
                                if (currentItem.isSectionStart)
                                    Modifier.clip(
                                        RoundedCornerShape(
                                            topStart = 8.dp,
                                            topEnd = 8.dp,
                                        )
                                    )
                                else
                                    Modifier
                            )

                            .then(
                                if (currentItem.isSectionEnd)
                                    Modifier.clip(
                                        RoundedCornerShape(
                                            bottomEnd = 8.dp,
                                            bottomStart = 8.dp,
                                        )
                                    )
                                else
                                    Modifier
                            )
                            .background(FWTheme.colors.surfaceContainer),
                        icon = {
                            Icon(
                                painter = painterResource(id = currentItem.drawableRes),
                                contentDescription = "",
                                tint =
                                    if (currentItem.title == R.string.premium_membership) FWTheme.colors.premium
                                    else FWTheme.colors.textSecondary
                            )
                        },
                        trailing = {
                            if (currentItem.title == R.string.settings_alerts) {
                                // The initial switch state is read from pushGlobal only when this
                                // composition is first created. remember keeps that value across
                                // recompositions of this ComposeView.
                                val checked = remember {
                                    mutableStateOf(
                                        mSettings.pushGlobal
                                    )
                                }
                                // The new checked value goes to the fragment, together with the
                                // row position, so the fragment can add or remove the
                                // manage-notifications item next to this row.
                                Switch(
                                    checked = checked.value,
                                    onCheckedChange = {
                                        mParent.onCheckedChangeAux(it)
                                        mParent.addOrRemoveManageNotificationItem(
                                            it, position
                                        )
                                    },
                                    modifier = Modifier.height(20.dp)
                                )
                            }
                        }
                    )
                    {
                        Text(
                            text = stringResource(id = currentItem.title),
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.body,
                        )
                    }
                    // The 10dp spacer after a section end, together with the rounded bottom
                    // corners, sets each section apart as a separate card.
                    if (currentItem.isSectionEnd) {
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
        }

        return viewToReturn
    }

    private fun getHeaderView(parent: ViewGroup): View {
        val isPremium = (mIsPremium == 1)
        val pView = LayoutInflater.from(getContext()).inflate(R.layout.setting_list_header, parent, false)
        // When mIsPremium is -1 this first makes the regular banner visible, and the block below
        // then hides it again in favour of the popup banner.
        if (!isPremium) ViewHolder.get<View>(pView, R.id.premiumBanner).visibility = View.VISIBLE

        // Premium state unknown: show the popup banner instead of the regular one
        if (mIsPremium == -1) {
            val premiumBanner = ViewHolder.get<View>(pView, R.id.premiumBanner)
            premiumBanner?.visibility = View.GONE

            val premiumPopupBanner = ViewHolder.get<View>(pView, R.id.premiumPopupBanner)
            if (premiumPopupBanner != null) {
                premiumPopupBanner.visibility = View.VISIBLE
                // The popup banner's margins are cleared to zero, and requestLayout applies the
                // change.
                val params = premiumPopupBanner.layoutParams as ViewGroup.MarginLayoutParams?
                if (params != null) {
                    params.setMargins(0, 0, 0, 0)
                }
                premiumPopupBanner.requestLayout()
            }
        }

        // If profile is not set, only the logged-in user container is returned
        if (mLoggedProfile == null) return ViewHolder.get<View>(pView, R.id.conLoggedInUser)

        // First name
        val txtFirstname = ViewHolder.get<View>(pView, R.id.txtLoggedInAccountFirstName) as TextView
        // From here on the profile is known to be non-null because of the early return above.
        txtFirstname.text = mLoggedProfile.firstName
        // Email / Login
        val txtEmail = ViewHolder.get<View>(pView, R.id.txtLoggedInAccountEmail) as TextView
        // Shows the login text passed in by the caller; the header does not build it from the
        // account.
        txtEmail.text = mLogginText

        // Avatar
        val avatarView = ViewHolder.get<View>(pView, R.id.vieAvatar) as AvatarView
        avatarView.fill(mLoggedProfile, true)
        // The avatar outline, the premium image and the premium tag all follow the same isPremium
        // test, so they turn on and off together.
        avatarView.setOutline(if (isPremium) AvatarView.Outline.PREMIUM else AvatarView.Outline.NONE)
        ViewHolder.get<View>(pView, R.id.imgPremium).visibility =
            if (isPremium) View.VISIBLE else View.GONE
        ViewHolder.get<View>(pView, R.id.txtPremiumTag).visibility =
            if (isPremium) View.VISIBLE else View.GONE

        // Unverified email icon
        if (!verified) {
            // An unverified account gets an info icon at the end of the email line and the warning
            // colour. The else branch resets both, because the view might otherwise keep an
            // earlier style.
            txtEmail.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_info, 0
            )
            txtEmail.setTextColor(Color.parseColor("#FD7777"))
        } else {
            txtEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            txtEmail.setTextColor(
                ContextCompat.getColor(
                    txtEmail.context, R.color.fwTextSecondary
                )
            )
        }

        // Listeners
        ViewHolder.get<View>(pView, R.id.conLoggedInUser).setOnClickListener { (context as SettingsActivity).onLoggedInMemberClicked() }
        // These click handlers cast the context to SettingsActivity, so this adapter only works
        // when created with that activity as its context.
        ViewHolder.get<View>(pView, R.id.premiumBanner).setOnClickListener { (context as SettingsActivity).onLaunchPremiumClicked() }
        ViewHolder.get<View>(pView, R.id.premiumPopupBanner).setOnClickListener { (context as SettingsActivity).onLaunchPremiumClicked() }

        return pView
    }

    private fun getLastItemView(parent: ViewGroup, item: SettingItem): View {
        val pView = LayoutInflater.from(getContext())
            .inflate(R.layout.setting_list_bottom_item, parent, false)

        // Listener
        ViewHolder.get<View>(pView, R.id.conLastSettingItem).setOnClickListener {
            (context as SettingsActivity).onLogout()
        }

        // Show the separator
        ViewHolder.get<View>(pView, R.id.conSeparator).visibility = View.VISIBLE
        // The last row always shows both its separator and its divider and does not go through
        // manageSeparatorAndDivider.
        ViewHolder.get<View>(pView, R.id.vieDivider).visibility = View.VISIBLE

        // Set data
        val icoIcon = ViewHolder.get<View>(pView, R.id.icoSettingItemIcon) as IconView
        icoIcon.setIconResource(item.drawableRes)
        //
        val txtTitle = ViewHolder.get<View>(pView, R.id.txtTitle) as TextView
        txtTitle.setText(item.title)
        // Uses the negative colour so this row, which triggers logout, stands out from the other
        // rows.
        txtTitle.setTextColor(
            ResourcesCompat.getColor(context!!.resources, R.color.fwNegative, null)
        )
        //
        val txtMadeIn = ViewHolder.get<View>(pView, R.id.txtMadeIn) as TextView
        // The code point is turned into an emoji string by TextUtil and passed as the format
        // argument of the string resource.
        txtMadeIn.text = getContext().getString(
            R.string.settings_made_with_love,
            TextUtil.getEmojiByUnicode(0x1F499)
        )

        return pView
    }

    private fun manageSeparatorAndDivider(
        convertView: View, currentItem: SettingItem, nextItem: SettingItem?
    ) {
        // Show/hide the separators
        if (currentItem.showSeparator) {
            // The separator above the row follows the current item's own flag.
            ViewHolder.get<View>(convertView, R.id.conSeparator).visibility = View.VISIBLE
        } else {
            ViewHolder.get<View>(convertView, R.id.conSeparator).visibility = View.GONE
        }

        // When the next row starts with a separator, this row's divider is hidden so the two do
        // not stack. A null next item leaves the divider visible.
        if (nextItem != null && nextItem.showSeparator) {
            ViewHolder.get<View>(convertView, R.id.vieDivider).visibility = View.GONE
        } else {
            ViewHolder.get<View>(convertView, R.id.vieDivider).visibility = View.VISIBLE
        }
    }
}
