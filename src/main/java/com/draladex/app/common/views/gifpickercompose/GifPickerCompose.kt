/*
 * Shows a horizontal row of GIFs taken from a view model's list, and runs a new search whenever
 * the query text changes. The view model's gifList flow drives both the empty-result placeholder
 * and the LazyRow. A tap passes the string at that position back through onGifSelected. Each item
 * is an Android view inflated through AndroidView and filled by Glide, which clears the view's
 * earlier request before loading the new one.
 */
package com.draladex.app.common.views.gifpickercompose

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.view.extensions.dralaDexClickable
import kotlinx.coroutines.flow.drop

@Composable
fun GifPickerCompose(
    modifier: Modifier,
    gifQuery: TextFieldState,
    onGifSelected: (String) -> Unit,
) {
    DralaDexTheme {
        // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same
        // view model and its list carry over across recompositions.
        val viewModel = viewModel<GifPickerComposeViewModel>()
        val gifList: List<String> by viewModel.gifList.collectAsState()
        val context = LocalContext.current

        // Search again on every query change after the initial value
        LaunchedEffect(gifQuery) {
            snapshotFlow { gifQuery.text }
                .drop(1)
                .collect {
                    // The collector ignores the emitted value and reads gifQuery.text directly, so
                    // the search always uses the text as it is at that moment.
                    viewModel.searchGif(gifQuery.text.toString())
                }
        }
        // The placeholder appears only when a non-blank query returned nothing. A blank query with
        // an empty list shows no placeholder. The LazyRow below is composed in every case, and it
        // is simply empty when there are no results.
        if (gifList.isEmpty() && !gifQuery.text.isBlank()) {
            Column(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .background(color = FWTheme.colors.surface),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The tumbleweed animation is loaded into the imgSquare ImageView inside the
                // inflated layout, and the layout is clipped to a 48dp rounded square.
                AndroidView(factory = { context ->
                    LayoutInflater.from(context).inflate(R.layout.simple_square_imageview, null)
                },
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    update = { view ->
                        GlideApp.with(context).clear(view)
                        GlideApp.with(context).load(R.raw.tumbleweed)
                            .into(DrawableImageViewTarget(view.findViewById<ImageView>(R.id.imgSquare)))
                    })
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.no_gif_found),
                    color = FWTheme.colors.onSurface
                )
            }
        }
        LazyRow(modifier) {
            // Keys are list positions, so after a new search each slot keeps its view and reloads
            // the new string in its update block. For example, replacing A,B,C with D,E makes
            // slots 0 and 1 load D and E, and slot 2 is removed.
            items(gifList.size, key = { index ->
                index
            }) { gifIndex ->
                AndroidView(
                    factory = { LayoutInflater.from(it).inflate(R.layout.gif_selector_item, null) },
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentHeight()
                        .dralaDexClickable {
                            // The click reads gifList at this position, which is the same string
                            // that is loaded into this item below.
                            onGifSelected(gifList[gifIndex])
                        },
                ) { view ->
                    if (gifIndex == 0 && gifQuery.text.isBlank()) {
                        view.findViewById<View>(R.id.conTrendingCartridge).visibility = View.VISIBLE
                    } else {
                        view.findViewById<View>(R.id.conTrendingCartridge).visibility = View.GONE
                    }
                    GlideApp.with(context).clear(view)
                    // The black_10 color is shown while the image loads. sizeMultiplier(0.1f) asks
                    // Glide for a tenth of the target size, so a 300px target loads at 30px.
                    GlideApp.with(context).load(gifList[gifIndex])
                        .placeholder(R.color.black_10)
                        .sizeMultiplier(0.1f)
                        .into(DrawableImageViewTarget(view.findViewById<ImageView>(R.id.imgGif)))
                }
            }
        }
    }
}
