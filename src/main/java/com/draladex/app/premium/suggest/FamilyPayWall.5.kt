package com.draladex.app.premium.suggest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

// Free-trial process section of the paywall, built from its title and three step rows.
@Composable
private fun PaywallFreeTrialProcess() {
    Column {
        Text(
            text = stringResource(R.string.premium_paywall_trial_process_title),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // IntrinsicSize.Min sizes the row to its tallest child, which is the text column. That
            // gives the icon column's fillMaxHeight a bounded height, so each tinted strip runs
            // the full row height and the three strips join into one vertical track.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // Backgrounds draw in modifier order. The 30% premium fill, rounded only at the
                // top, goes down first. The solid premium fill, rounded on all corners, is drawn
                // over it, so the translucent tint shows only at the solid shape's bottom corners
                // and blends into the next row's strip. Padding comes after both backgrounds, so
                // the fill covers the 4dp inset: the strip is 24 + 2 × 4 = 32dp wide.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(
                            color = FWTheme.colors.premium.copy(alpha = 0.3f),
                            shape = RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp,
                            ),
                        )
                        .background(
                            color = FWTheme.colors.premium,
                            shape = RoundedCornerShape(
                                16.dp,
                            ),
                        )
                        .padding(4.dp),
                ) {
                    // The icon's top sits 4 + 16 = 20dp below the row top, level with the 20dp
                    // spacer above the step title.
                    Spacer(modifier = Modifier.height(16.dp))
                    // The icon is tinted onPrimary because it sits on the solid premium fill. The
                    // later icons use premium on the translucent tint. A null description leaves
                    // the row's text to carry the meaning.
                    Icon(
                        painter = painterResource(R.drawable.ic_lock_closed_24dp),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = FWTheme.colors.onPrimary,
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                // The weight takes whatever width is left after the 32dp strip and the 20dp gap,
                // so long step text wraps instead of pushing the strip.
                Column(
                    modifier = Modifier
                        .weight(
                            weight = 1f,
                        ),
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_1_title),
                        color = FWTheme.colors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = FWTheme.typography.title,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_1_description),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.subtitle,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // Without a shape this strip has square corners, so it meets the rows above and
                // below without gaps.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(
                            color = FWTheme.colors.premium.copy(alpha = 0.3f),
                        )
                        .padding(4.dp),
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_heart),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = FWTheme.colors.premium,
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                Column(
                    modifier = Modifier
                        .weight(
                            weight = 1f,
                        ),
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_2_title),
                        color = FWTheme.colors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = FWTheme.typography.title,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_2_description),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.subtitle,
                    )
                    // These bottom spacers set each row's height, and so how far each strip
                    // extends before the next row begins.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // Only the bottom corners are rounded, which closes the track opened by the
                // top-rounded first strip.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(
                            color = FWTheme.colors.premium.copy(alpha = 0.3f),
                            shape = RoundedCornerShape(
                                bottomEnd = 16.dp,
                                bottomStart = 16.dp,
                            ),
                        )
                        .padding(4.dp),
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_premium_crown),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = FWTheme.colors.premium,
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                Column(
                    modifier = Modifier
                        .weight(
                            weight = 1f,
                        ),
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_3_title),
                        color = FWTheme.colors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = FWTheme.typography.title,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_3_description),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.subtitle,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
