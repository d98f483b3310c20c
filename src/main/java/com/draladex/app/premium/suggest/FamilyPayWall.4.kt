package com.draladex.app.premium.suggest

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

// FAQ section of the premium paywall, followed by a contact line whose
// e-mail address opens the mail app when tapped.
@Composable
fun PaywallFAQ(
) {
    val context = LocalContext.current

    Column() {
        Text(
            stringResource(R.string.premium_paywall_faq_title),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(16.dp))
        TitleDescriptionOpenable(
            stringResource(R.string.premium_paywall_faq_cancel_question),
            stringResource(R.string.premium_paywall_faq_cancel_answer)
        )
        Spacer(Modifier.height(8.dp))
        TitleDescriptionOpenable(
            stringResource(R.string.premium_paywall_faq_family_benefit_question),
            stringResource(R.string.premium_paywall_faq_family_benefit_answer)
        )
        Spacer(Modifier.height(8.dp))
        TitleDescriptionOpenable(
            stringResource(R.string.premium_paywall_faq_multiple_devices_question),
            stringResource(R.string.premium_paywall_faq_multiple_devices_answer)
        )

        Spacer(Modifier.height(32.dp))
        Text(
            stringResource(R.string.premium_paywall_additional_questions),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(16.dp))
        // Flag 0 is legacy mode; the HTML markup is dropped so toString() yields plain text, with
        // the contact address passed in as the format argument.
        val description = HtmlCompat.fromHtml(
            stringResource(
                R.string.premium_additional_questions_desc,
                stringResource(R.string.contact_mail)
            ), 0
        )
        val annotatedDescription = buildAnnotatedString {
            // The builder starts empty, so offsets found in description.toString() match offsets
            // in the annotated string.
            append(description.toString())

            // The address is located in the rendered text; if it is absent (-1), no style or
            // annotation is added and taps do nothing.
            val startIndex = description.toString().indexOf(stringResource(R.string.contact_mail))
            if (startIndex != -1) {
                addStyle(
                    style = SpanStyle(
                        color = colorResource(R.color.premium_feature_color),
                        textDecoration = TextDecoration.Underline,
                    ),
                    start = startIndex,
                    end = startIndex + stringResource(R.string.contact_mail).length
                )
                // The tag "EMAIL" must match the tag queried in the tap handler below.
                addStringAnnotation(
                    tag = "EMAIL",
                    annotation = stringResource(R.string.contact_mail),
                    start = startIndex,
                    end = startIndex + stringResource(R.string.contact_mail).length
                )
            }
        }
        Text(
            annotatedDescription,
            color = FWTheme.colors.textSecondary,
            style = FWTheme.typography.title,
            modifier = Modifier.pointerInput(Unit) {
                // Annotations are searched across the whole text, not at tapOffset, so a tap
                // anywhere on the description opens the mail intent when an annotation exists.
                detectTapGestures { tapOffset ->
                    annotatedDescription.getStringAnnotations(
                        tag = "EMAIL",
                        start = 0,
                        end = annotatedDescription.length
                    ).firstOrNull()?.let { annotation ->
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            // ACTION_SENDTO with a mailto: URI limits the chooser to e-mail apps.
                            data = Uri.parse("mailto:${annotation.item}")
                        }
                        context.startActivity(intent)
                    }
                }
            }
        )
    }
}
