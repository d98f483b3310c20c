package com.draladex.app.bdaytracker

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.widget.AvatarView
import com.draladex.widget.LinkShortener
import com.draladex.widget.UrlPreviewer
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.web.OpenGraphDataBean
import java.util.LinkedHashMap
import java.util.regex.Pattern

@Composable
fun SpecialDayComment(
    metaImages: Map<MetaId, OpenGraphDataBean> = LinkedHashMap(),
    comment: IComment? = null,
    modifier: Modifier = Modifier,
    bottomSpacing: Dp = 16.dp
) {

    val view = LocalView.current
    val context = LocalContext.current
    // The view model exists only when the context is a BaseActivity; otherwise there is no family,
    // so no name is shown and the avatar stays unfilled.
    val viewModel = (context as? BaseActivity)?.let { viewModel<SpecialDaysViewModel>(viewModelStoreOwner = it) }
    val commentContent: Spanned = SpannableString("")

    // With no comment, edit mode shows placeholder text so the layout preview is not empty;
    // otherwise the text is blank.
    val len = comment?.text ?: if (view.isInEditMode) {
        "Le texte"
    } else ""

    var string = len

    if(comment != null){
        // User text is HTML-escaped and newlines become <br> before any link markup is added,
        // because the result is parsed by AnnotatedString.fromHtml and must show as plain text.
        string = TextUtils.htmlEncode(string).replace("\n", "<br>")

        // Gestion des URL
        if (LinkShortener.textContainsUrls(string)) {
            for (str in LinkShortener.extractUrls(string)) {
                // On supprime les URL des gif car elles seront gérées par le preview

                if (metaImages.containsKey(comment.commentId) && UrlPreviewer.isAGif(metaImages[comment.commentId])) {
                    // When this comment's metadata is a GIF, every URL is dropped from the text so
                    // the GIF shows only in the preview.
                    string = string.replace(str, "")
                } else {
                    // A URL is replaced only where it starts the text or follows whitespace, and
                    // ends at a non-word character or the end; Pattern.quote makes dots and other
                    // regex characters in it match literally.
                    string = string.replace(("(?<=\\s|^)" + Pattern.quote(str) + "(?=\\W+|$)").toRegex(), stringResource(R.string.wall_link_comment, str, LinkShortener.shortenLinks(str).toString()))
                }
            }
            // Removing or replacing URLs can leave double spaces, so each pair of spaces is
            // collapsed to one.
            string = string.replace(" {2}".toRegex(), " ")
        }
    }

    val uniqueString = string

    val family = viewModel?.family?.observeAsState()
    // The author is matched by accountId; with no match, the name line is omitted.
    val member = family?.value?.extendedFamilyMembers?.firstOrNull { comment?.accountId == it.accountId }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(FWTheme.colors.outline)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        AndroidView(
            factory = { viewContext ->
                LayoutInflater.from(viewContext).inflate(R.layout.simple_avatarview, view.parent as ViewGroup, false) as AvatarView
            },
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            update = { avatarView ->
                family?.value?.extendedFamilyMembers?.firstOrNull() {comment?.accountId == it.accountId}?.let{
                    avatarView.fill(it)
                }
            }
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ){
            member?.let{
                Text(
                    text = it.firstName,
                    color= FWTheme.colors.textPrimary,
                    style = FWTheme.typography.heading
                )
            }
            Spacer(Modifier.height(2.dp))
            Text(
                text = AnnotatedString.fromHtml(
                    htmlString = uniqueString,
                    linkStyles = TextLinkStyles(
                        style = SpanStyle(
                            color = FWTheme.colors.primary, textDecoration = TextDecoration.Underline
                        )
                    )
                ),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.body
            )

            // The preview appears only when metaImages has an entry for this comment's id.
            if(metaImages.containsKey(comment?.commentId) ){
                AndroidView(
                    factory = { UrlPreviewer(context) },
                    modifier = Modifier.fillMaxWidth(),
                    update = { urlPreviewer ->
                        specialDayCommentPreview(
                            metaImages,
                            comment,
                            urlPreviewer
                        )
                    }
                )
            }
            Spacer(Modifier.height(bottomSpacing))
        }
    }

}
