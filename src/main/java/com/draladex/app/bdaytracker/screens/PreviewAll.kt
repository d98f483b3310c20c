/*
 * Gathers the app's screen previews in one file so the IDE preview pane can show them side by
 * side. Each private function only calls another preview composable from this package and adds its
 * own @Preview annotations. The four onboarding wrappers render twice, once on white and once in
 * night mode on a near-black background, while the remaining wrappers render only the light
 * variant. Because they are private and never called here, only preview tooling uses them.
 */
package com.draladex.app.bdaytracker.screens

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(showBackground = true, backgroundColor = 0xFF111111, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun All_Board_OnBoardingContactsFromFamilyMembersScreenPreview() {
    OnBoardingContactsFromFamilyMembersScreenPreview()
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(showBackground = true, backgroundColor = 0xFF111111, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun All_Board_OnBoardingContactListScreen() {
    OnBoardingContactListScreen()
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(showBackground = true, backgroundColor = 0xFF111111, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun All_Board_OnBoardingContactAuthorization() {
    OnBoardingContactAuthorization()
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(showBackground = true, backgroundColor = 0xFF111111, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun All_Board_OnBoardingAllSet() {
    OnBoardingAllSet()
}

/**
 * From here on only the white-background preview is declared; a dark rendering needs the second
 * annotation as above.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun All_Board_CreateBirthday() {
    CreateBirthdayScreenPreview()
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun All_Board_CreateAnniversary() {
    CreateAnniversaryScreenPreview()
}

/**
 * The wrapper's name says Celebration, yet it renders CreateSpecialDayScreenPreview, which is the
 * name to search for.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun All_Board_CreateCelebration() {
    CreateSpecialDayScreenPreview()
}

/**
 * The home screen appears in two states, populated here and empty below, each through its own
 * wrapped preview.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun All_Board_BirthdayTrackerScreenPreview() {
    Home_BirthdayTrackerScreenPreview()
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun All_Board_BirthdayTrackerEmptyScreenPreview() {
    Home_BirthdayTrackerEmptyScreenPreview()
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun All_Board_Details_BirthdayPreview() {
    Details_BirthdayPreview()
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun All_Board_Details_AnniversaryPreview() {
    Details_AnniversaryPreview()
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun All_Board_Details_CelebrationPreview() {
    Details_CelebrationPreview()
}
