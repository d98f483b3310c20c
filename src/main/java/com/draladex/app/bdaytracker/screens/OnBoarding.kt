/*
 * Builds the Compose screens of an onboarding flow for birthdays: a prompt with Allow and Later
 * actions, a list for picking contacts to import, a list for picking family members and setting
 * their birthdates, and a closing screen with confetti. Each screen keeps its selection in
 * remembered snapshot state and hands results to the caller only through its lambda parameters.
 * The family-member screen maps each checked member id to a chosen date and a has-year flag, then
 * writes those onto the matching profiles when the user imports. Every screen shares one layout: a
 * weighted content area, a 1 dp divider and a bottom column of buttons.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.bdaytracker.FWKonfettiView
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.contact.data.ContactData
import com.dranero.fiz.api.account.ExtendedFamilyMemberBean
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.account.ProfileBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

/**
 * Lets the user check family members and give each one a birthdate, then passes the checked
 * profiles, with those dates set, to onImport. Each element of members pairs a profile with an
 * optional extended member, but only the profile half is read here. itemContent draws the caller's
 * own row body next to each checkbox.
 */
@ConfigPreviews
@Composable
fun ContactsFromFamilyMembersScreen(
    itemContent: @Composable (member: IProfile) -> Unit = {},
    members: List<Pair<IProfile, IExtendedFamilyMember?>> = arrayListOf(),
    onImport: (contact: List<IProfile>) -> Unit = {},
    onLater: () -> Unit = {},
    isLoading: Boolean = false,
) {
    // Used only to load the message string passed to DatePickerDialog.
    val context = LocalContext.current
    // Maps a member's metaId to the chosen date and a flag that is true only once a real year has
    // been picked. An id is present exactly while its row counts as selected, so the import button
    // and the date picker both key off this map.
    val selected = remember { mutableStateMapOf<MetaId, Pair<ZonedDateTime, Boolean>>() }

    DralaDexTheme {
        Scaffold(
            topBar = {}
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(FWTheme.colors.surfaceContainer)
                .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weight of 1 gives this box all height left over after the divider and
                // buttons, which keeps the buttons pinned to the bottom.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(id = R.string.special_days_onboarding_missing_member_birthdates_title),
                            modifier = Modifier.padding(horizontal = 24.dp),
                            color = FWTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = FWTheme.typography.display
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(id = R.string.special_days_onboarding_missing_member_birthdates_description),
                            modifier = Modifier.padding(horizontal = 24.dp),
                            color = FWTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = FWTheme.typography.body
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        // Clip and border use the same 20 dp shape, so rows are cut to the rounded
                        // outline the border draws.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 32.dp)
                                .clip(RoundedCornerShape(20.dp))
                                .border(
                                    BorderStroke(1.dp, FWTheme.colors.outline),
                                    RoundedCornerShape(20.dp)
                                )
                        ) {
                            // Rows are keyed by the hashCode of the whole pair, so two pairs with
                            // equal hashes would clash as keys.
                            items(members, key = { it.hashCode() }) { member ->
                                val isSelected = remember(selected.contains(member.first.metaId)) { mutableStateOf(selected.contains(member.first.metaId)) }

                                // isSelected above is remembered with the map's contains result as
                                // its key, so if the dialog callbacks remove the id, the key
                                // changes, the state is rebuilt and the checkbox turns off.
                                Column {
                                    // Tapping anywhere on the row toggles selection in the same
                                    // way as the checkbox. On select, the entry starts as today's
                                    // month and day with the year-1900 marker and a false has-year
                                    // flag.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable(
                                                onClick = {
                                                    isSelected.value = !isSelected.value
                                                    if (isSelected.value) {
                                                        // Year 1900 stands for a birthdate without a year
                                                        selected[member.first.metaId] =
                                                            ZonedDateTime.now().withYear(1900) to false
                                                    } else {
                                                        // Removing the id both unchecks the row and stops
                                                        // the date picker below from being composed.
                                                        selected.remove(member.first.metaId)
                                                    }
                                                }
                                            )
                                            .padding(vertical = 16.dp, horizontal = 20.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // This repeats the row's click logic but sets the state
                                        // from the checkbox value it is given, not by negating it.
                                        Checkbox(
                                            checked = isSelected.value,
                                            onCheckedChange = {
                                                isSelected.value = it
                                                if (isSelected.value) {
                                                    // The placeholder has a false has-year flag, so
                                                    // importing without picking a date gives
                                                    // birthDateNoYear = true.
                                                    selected[member.first.metaId] =
                                                        ZonedDateTime.now().withYear(1900) to false
                                                } else {
                                                    selected.remove(member.first.metaId)
                                                }
                                            },
                                        )
                                        Spacer(modifier = Modifier.width(16.dp))
                                        // The caller draws the rest of the row from the profile
                                        // alone.
                                        itemContent(member.first)
                                    }
                                    // A DatePickerDialog is composed for each row whose id is in
                                    // the map, and it is seeded with the stored date;
                                    // force-unwrapping that date holds because the check just
                                    // above guarantees the entry exists.
                                    if (selected.contains(member.first.metaId)) {
                                        DatePickerDialog(
                                            context.getString(R.string.special_days_edit_birthdate_message),
                                            selected[member.first.metaId]!!.first, {
                                                // The has-year flag comes from the picked year:
                                                // picking 1985-03-05 stores that date with true,
                                                // while a result still in year 1900 stores false,
                                                // which import turns into birthDateNoYear = true.
                                                selected[member.first.metaId] = it.toZonedDateTime() to (it.get(Calendar.YEAR) != 1900)
                                            }, {
                                                // Both trailing callbacks remove the entry, which
                                                // unchecks the row through the keyed remember above.
                                                selected.remove(member.first.metaId)
                                            },
                                        ) {
                                            selected.remove(member.first.metaId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A 1 dp spacer with a background serves as the divider line between content and
                // buttons.
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(FWTheme.colors.outline)
                )
                Column(
                    modifier = Modifier.padding(24.dp, 24.dp, 24.dp, 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Enabled only while not loading and with at least one id in the map.
                    FWButton(
                        text = stringResource(R.string.common_import),
                        enabled = !isLoading && selected.isNotEmpty(),
                        isLoading = isLoading,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            onImport(
                                selected.map { entry ->
                                    members
                                        .map { it.first }
                                        .firstOrNull { it.metaId == entry.key }
                                        ?.apply {
                                            // For each map entry, this finds the first profile
                                            // with the same metaId and sets its fields in place,
                                            // since apply returns that same object. The
                                            // ZonedDateTime is converted to a Date through epoch
                                            // milliseconds, so the instant is kept and the zone is
                                            // dropped.
                                            birthDate = Date(entry.value.first.toInstant().toEpochMilli())
                                            // Flag false means no real year was chosen, so the
                                            // profile is marked as having no year. Ids with no
                                            // matching profile give null and are dropped by
                                            // filterNotNull.
                                            birthDateNoYear = !entry.value.second
                                        }
                                }.filterNotNull()
                            )
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // This button is built with enabled set to false, and the Later action is
                    // wired only to onDisabledClick.
                    FWButton(
                        text = stringResource(R.string.common_later),
                        enabled = false,
                        modifier = Modifier.fillMaxWidth(),
                        buttonType = ButtonTypes.NORMAL,
                        colorScheme = ButtonColorScheme.SECONDARY,
                        onDisabledClick = { onLater() }
                    )
                }
            }
        }
    }
}

/**
 * Shows a checkable list of contacts with name and birthday, and passes the checked ones to
 * onImport. The default contacts list holds two empty ContactData entries.
 */
@ConfigPreviews
@Composable
fun OnBoardingContactListScreen(
    isLoading: Boolean = false,
    contacts: List<ContactData> = arrayListOf(ContactData(), ContactData()),
    onImport: (contact: List<ContactData>) -> Unit = {},
    onLater: () -> Unit = {},
) {
    val context = LocalContext.current
    // Holds the checked contacts. Membership is tested with contains, so it follows ContactData
    // equality.
    val selected = remember { mutableStateListOf<ContactData>() }

    DralaDexTheme {
        Scaffold(
            topBar = {}
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(FWTheme.colors.surfaceContainer)
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(id = R.string.special_days_onboarding_import_select_title),
                            modifier = Modifier.padding(
                                start = 24.dp,
                                end = 24.dp
                            ),
                            color = FWTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = FWTheme.typography.display
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(id = R.string.special_days_onboarding_import_select_description),
                            modifier = Modifier.padding(
                                start = 24.dp,
                                end = 24.dp
                            ),
                            color = FWTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = FWTheme.typography.body
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 32.dp)
                                .clip(RoundedCornerShape(20.dp))
                                .border(
                                    BorderStroke(1.dp, FWTheme.colors.outline),
                                    RoundedCornerShape(20.dp)
                                )
                        ) {
                            // Rows are keyed by the hashCode of each contact.
                            items(contacts, key = { it.hashCode() }) { contact ->
                                val isSelected = selected.contains(contact)
                                // isSelected is worked out again on every composition from the
                                // list, so tapping the row or the checkbox just adds or removes
                                // the contact and the recomposition redraws the check.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            onClick = {
                                                isSelected.let {
                                                    if (isSelected)
                                                        // Removes the contact if it was checked when the row
                                                        // was composed, otherwise adds it.
                                                        selected.remove(contact)
                                                    else
                                                        selected.add(contact)
                                                }
                                            }
                                        )
                                        .padding(vertical = 16.dp, horizontal = 20.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Checkbox(
                                        checked = isSelected,
                                        onCheckedChange = {
                                            if (isSelected) {
                                                // The new checked value passed in is ignored. The
                                                // toggle uses isSelected, the same value the row
                                                // click uses.
                                                selected.remove(contact)
                                            } else {
                                                selected.add(contact)
                                            }
                                        },
                                    )
                                    // The text column sits after a 16 dp gap from the checkbox.
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Column {
                                        // A null name shows as an empty line so the row keeps its
                                        // height.
                                        Text(text = contact.name ?: "")
                                        Spacer(modifier = Modifier.height(4.dp))
                                        // Formats the birthday as the full month name and a
                                        // two-digit day in the device's first locale, so March 5
                                        // shows as "March 05" in English. A null birthday shows as
                                        // empty.
                                        Text(
                                            text = contact.birthday
                                                ?.format(DateTimeFormatter
                                                    .ofPattern("MMMM dd", context.resources.configuration.locales[0]))
                                                ?: "")
                                    }
                                }
                            }
                        }
                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(FWTheme.colors.outline)
                )
                Column(
                    modifier = Modifier.padding(24.dp, 24.dp, 24.dp, 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Enabled only while not loading and with at least one contact checked.
                    FWButton(
                        text = stringResource(R.string.common_import),
                        enabled = !isLoading && selected.isNotEmpty(),
                        isLoading = isLoading,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            onImport(selected)
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Built with enabled set to false; Later is reached only through
                    // onDisabledClick.
                    FWButton(
                        text = stringResource(R.string.common_later),
                        enabled = false,
                        modifier = Modifier.fillMaxWidth(),
                        buttonType = ButtonTypes.NORMAL,
                        colorScheme = ButtonColorScheme.SECONDARY,
                        onDisabledClick = { onLater() }
                    )
                }
            }
        }
    }
}

/**
 * A full-height prompt with an image, a title and a description centred in the free space, plus
 * Allow and Later buttons below a divider. navigationBarsPadding keeps the buttons clear of the
 * system navigation bar, since there is no Scaffold here to supply insets.
 */
@ConfigPreviews
@Composable
fun OnBoardingContactAuthorization(
    onAllow: () -> Unit = {},
    onLater: () -> Unit = {},
) {
    DralaDexTheme {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(FWTheme.colors.surface)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weighted box centres its content in all height not used by the divider and
            // buttons.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The empty contentDescription gives the image no spoken label.
                    Image(
                        painter = painterResource(R.drawable.ic_google_contact),
                        contentDescription = "",
                        modifier = Modifier.size(120.dp)
                    )
                    Spacer(modifier = Modifier.height(36.dp))
                    Text(
                        text = stringResource(id = R.string.special_days_onboarding_import_title),
                        modifier = Modifier.padding(
                            start = 24.dp,
                            end = 24.dp
                        ),
                        color = FWTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = FWTheme.typography.display
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(id = R.string.special_days_onboarding_import_description),
                        modifier = Modifier.padding(
                            start = 24.dp,
                            end = 24.dp
                        ),
                        color = FWTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = FWTheme.typography.body
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(FWTheme.colors.outline)
            )
            Column(
                modifier = Modifier.padding(24.dp, 24.dp, 24.dp, 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Allow is always enabled and just calls onAllow.
                FWButton(
                    text = stringResource(R.string.common_allow),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onAllow() }
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Later is built disabled and reacts only through onDisabledClick.
                FWButton(
                    text = stringResource(R.string.common_later),
                    enabled = false,
                    modifier = Modifier.fillMaxWidth(),
                    buttonType = ButtonTypes.NORMAL,
                    colorScheme = ButtonColorScheme.SECONDARY,
                    onDisabledClick = { onLater() }
                )
            }
        }
    }
}

/**
 * The final screen: a success image and text above a Get Started button, with confetti drawn over
 * everything.
 */
@ConfigPreviews
@Composable
fun OnBoardingAllSet(
    onGetStarted: () -> Unit = {},
) {
    DralaDexTheme {

        // The outer Box stacks its children, so the confetti view added after the column is drawn
        // on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(FWTheme.colors.surface),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The weighted box vertically centres the image and text above the divider and
                // button.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = painterResource(R.drawable.dialog_top_success),
                            contentDescription = "",
                            modifier = Modifier.size(120.dp)
                        )
                        Spacer(modifier = Modifier.height(36.dp))
                        Text(
                            text = stringResource(id = R.string.special_days_onboarding_complete_title),
                            modifier = Modifier.padding(
                                start = 24.dp,
                                end = 24.dp
                            ),
                            color = FWTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = FWTheme.typography.display
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(id = R.string.special_days_onboarding_complete_description),
                            modifier = Modifier.padding(
                                start = 24.dp,
                                end = 24.dp
                            ),
                            color = FWTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = FWTheme.typography.body
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(FWTheme.colors.outline)
                )
                Column(
                    modifier = Modifier.padding(24.dp, 24.dp, 24.dp, 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Get Started is always enabled and calls onGetStarted.
                    FWButton(
                        text = stringResource(R.string.common_get_started),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onGetStarted() }
                    )
                }
            }
            // As the last child of the Box, the confetti view overlays the whole screen.
            FWKonfettiView()
        }
    }
}

/**
 * Feeds ContactsFromFamilyMembersScreen eleven sample members so the list can be seen with enough
 * rows to scroll.
 */
@ConfigPreviews
@Composable
fun OnBoardingContactsFromFamilyMembersScreenPreview() {
    val members = arrayListOf<Pair<IProfile, IExtendedFamilyMember?>>()
    // Gives ids familymember/0 to familymember/10 and names "Member 0" to "Member 10".
    repeat(11) {
        val member = ExtendedFamilyMemberBean().apply {
            metaId = MetaId.parse("familymember/$it", false)
            firstName = "Member $it"
        }
        // The sample id and name are set on both halves of the pair.
        members.add(Pair(ProfileBean().apply { metaId = member.metaId; firstName = member.firstName }, member))
    }
    // Only members and itemContent are supplied; the import and later callbacks keep their empty
    // defaults.
    ContactsFromFamilyMembersScreen(
        itemContent = {
            Column {
                // The row text is a fixed prefix followed by the profile's first name.
                Text(text = "Batman${it.firstName}")
                Spacer(modifier = Modifier.height(4.dp))
                // Shows today's date as month name and two-digit day in the first configured
                // locale, standing in for a birthday line.
                Text(
                    text = ZonedDateTime.now()
                        .format(DateTimeFormatter.ofPattern("MMMM dd", LocalConfiguration.current.locales[0])),
                )
            }
        },
        members = members
    )
}
