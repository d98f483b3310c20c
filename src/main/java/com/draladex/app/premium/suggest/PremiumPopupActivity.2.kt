package com.draladex.app.premium.suggest

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/**
 * Expands "{{key}}" into variables[key] and colors each "[[...]]" segment. An unterminated marker
 * stays as literal text. E.g. "Save [[{{pct}}%]]" with pct=20 yields "Save 20%", with "20%"
 * colored.
 */
fun String.toTemplateAnnotated(
    variables: Map<String, String>,
    highlightColor: Color
): AnnotatedString {
    val annotatedString = buildAnnotatedString {
        var i = 0
        while (i < this@toTemplateAnnotated.length) {
            when {
                // "[[" is tested before "{{". The first "]]" after it closes the segment, and any
                // "{{...}}" inside is substituted before coloring.
                this@toTemplateAnnotated.startsWith("[[", i) -> {
                    val endHighlight = this@toTemplateAnnotated.indexOf("]]", i + 2)
                    if (endHighlight != -1) {
                        val rawSubtext = this@toTemplateAnnotated.substring(i + 2, endHighlight)
                        val replaceSubtextBraces = Regex("""\{\{(.*?)\}\}""").replace(rawSubtext) {
                            // Keys are trimmed, so "{{ pct }}" matches "pct". Unknown keys become
                            // empty.
                            variables[it.groupValues[1].trim()] ?: ""
                        }
                        withStyle(SpanStyle(color = highlightColor)) {
                            append(replaceSubtextBraces)
                        }
                        i = endHighlight + 2
                        continue
                    }
                }

                this@toTemplateAnnotated.startsWith("{{", i) -> {
                    val end = this@toTemplateAnnotated.indexOf("}}", i + 2)
                    if (end != -1) {
                        val key = this@toTemplateAnnotated.substring(i + 2, end).trim()
                        append(variables[key] ?: "")
                        i = end + 2
                        continue
                    }
                }
            }

            // Reached for plain text and for a "[[" or "{{" with no closing marker, which is then
            // copied one char at a time.
            append(this@toTemplateAnnotated[i]) // fallback
            i++
        }
    }
    return annotatedString
}

/**
 * Same template rules as toTemplateAnnotated, but it builds an Android Spannable for View text.
 */
fun String.toTemplateSpannable(
    variables: Map<String, String>,
    highlightColor: Int
): SpannableString {
    val builder = SpannableStringBuilder()
    var index = 0

    while (index < this.length) {
        when {
            // Colored segment: [[ ... ]]
            this.startsWith("[[", index) -> {
                val end = this.indexOf("]]", index + 2)
                if (end != -1) {
                    val rawSubtext = this.substring(index + 2, end)
                    val replaced = rawSubtext.replace(Regex("""\{\{(.*?)\}\}""")) {
                        variables[it.groupValues[1].trim()].orEmpty()
                    }
                    val start = builder.length
                    builder.append(replaced)
                    // EXCLUSIVE_EXCLUSIVE keeps text appended after this segment from taking on
                    // the highlight color.
                    builder.setSpan(
                        ForegroundColorSpan(highlightColor),
                        start,
                        builder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    index = end + 2
                } else {
                    builder.append(this[index])
                    index += 1
                }
            }

            // Template variable: {{ ... }}
            this.startsWith("{{", index) -> {
                val end = this.indexOf("}}", index + 2)
                if (end != -1) {
                    val key = this.substring(index + 2, end).trim()
                    builder.append(variables[key].orEmpty())
                    index = end + 2
                } else {
                    builder.append(this[index])
                    index += 1
                }
            }

            else -> {
                builder.append(this[index])
                index += 1
            }
        }
    }

    return SpannableString(builder)
}
