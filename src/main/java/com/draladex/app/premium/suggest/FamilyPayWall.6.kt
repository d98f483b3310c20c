package com.draladex.app.premium.suggest

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

// Feature list with Free / Premium columns
@Composable
private fun PaywallFeaturesList(
    showNoAds: Boolean = false,
) {
    // Each entry is (label string, shown as included in Free, shown as included in Premium). Keyed
    // on showNoAds so the list is rebuilt only when that flag changes, not on every recomposition.
    val featureRows = remember(showNoAds) {
        buildList {
            add(Triple(R.string.premium_paywall_feature_shared_calendar, true, true))
            add(Triple(R.string.premium_paywall_feature_shared_task_lists, true, true))
            add(Triple(R.string.premium_paywall_feature_calendar_sync, false, true))
            add(Triple(R.string.launchpad_tile_special_days_title, false, true))
            add(Triple(R.string.premium_paywall_feature_meal_planner, false, true))
            add(Triple(R.string.premium_paywall_feature_digital_safe, false, true))
            add(Triple(R.string.premium_paywall_feature_timetable, false, true))
            add(Triple(R.string.premium_paywall_feature_repeating_tasks, false, true))
            add(Triple(R.string.premium_paywall_feature_recipe_book, false, true))
            add(Triple(R.string.premium_paywall_feature_file_attachment, false, true))
            add(Triple(R.string.premium_paywall_feature_location_sharing, false, true))
            add(Triple(R.string.premium_paywall_feature_premium_support, false, true))
            if (showNoAds) {
                // Inserted at index 2 so "no ads" sits right after the two rows included in Free
                // and the rest shift down one. It must come after the unconditional adds so that
                // index 2 exists.
                add(2, Triple(R.string.premium_paywall_feature_no_ads, false, true))
            }
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.premium_paywall_whats_included),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(16.dp))
        // Clip comes first so both backgrounds follow the rounded shape. The premium tint at 0.16
        // alpha (0.08 × 2) is drawn first, then onPremium at 0.08 is laid over it.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .border(
                    2.dp,
                    color = FWTheme.colors.premium.copy(alpha = 0.08f),
                    shape = RoundedCornerShape(16.dp)
                )
                .background(
                    FWTheme.colors.premium.copy(alpha = 0.08f * 2f)
                )
                .background(
                    color = FWTheme.colors.onPremium.copy(alpha = 0.08f),
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The weights 0.44 / 0.28 / 0.28 must match those in each feature row below, or the
            // Free and Premium headers will not line up over their icon columns.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This empty text only reserves the label column's width, so the two headers start
                // where their columns do.
                Text(
                    "",
                    modifier = Modifier.weight(0.44f),
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.subtitle
                )
                // Kept to one line with an ellipsis so a long translation cannot make the header
                // row taller.
                Text(
                    stringResource(R.string.premium_paywall_features_free),
                    modifier = Modifier.weight(0.28f),
                    color = FWTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FWTheme.typography.heading
                )
                Box(
                    modifier = Modifier.weight(0.28f),
                    contentAlignment = Alignment.Center,
                ) {
                    // RoundedCornerShape(50) means 50% corners, which gives a capsule. The
                    // background is applied before the padding, so the pill extends 6dp and 1dp
                    // around the text.
                    Text(
                        stringResource(R.string.premium_paywall_features_premium),
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(FWTheme.colors.premium)
                            .padding(horizontal = 6.dp, vertical = 1.dp),
                        color = FWTheme.colors.onPremium,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FWTheme.typography.heading
                    )
                }
            }
            for ((stringResId, inFree, inPremium) in featureRows) {
                // IntrinsicSize.Min sets the row height to its tallest child, usually the label
                // when it wraps to two lines. The fillMaxHeight icon boxes then stretch to that
                // height, so the icons stay vertically centred against the label.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Labels may wrap to two lines before being cut off. This is the height the
                    // icon columns stretch to match.
                    Text(
                        stringResource(stringResId),
                        modifier = Modifier
                            .weight(0.44f)
                            .align(Alignment.CenterVertically),
                        color = FWTheme.colors.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = FWTheme.typography.subtitle
                    )
                    Box(
                        modifier = Modifier
                            .weight(0.28f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (inFree) {
                            // A 24dp circle around the 16dp checkmark takes the same space as the
                            // lock icon at the default Icon size. This keeps the included and
                            // locked cells the same size.
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(
                                        FWTheme.colors.premium.copy(alpha = 0.18f),
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_checkmark_16dp),
                                    contentDescription = null,
                                    tint = FWTheme.colors.premium,
                                )
                            }
                        } else {
                            Icon(
                                painter = painterResource(R.drawable.ic_lock_closed_filled_24dp),
                                contentDescription = null,
                                tint = FWTheme.colors.onSurface.copy(alpha = 0.45f),
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .weight(0.28f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Every entry in featureRows currently has inPremium set to true, so this
                        // column always shows the checkmark.
                        if (inPremium) {
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(
                                        FWTheme.colors.premium.copy(alpha = 0.18f),
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_checkmark_16dp),
                                    contentDescription = null,
                                    tint = FWTheme.colors.premium,
                                )
                            }
                        } else {
                            Icon(
                                painter = painterResource(R.drawable.ic_lock_closed_filled_24dp),
                                contentDescription = null,
                                tint = FWTheme.colors.onSurface.copy(alpha = 0.45f),
                            )
                        }
                    }
                }
            }
        }

    }
}
