package com.draladex.app.bdaytracker.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.view.extensions.dralaDexClickable

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import java.util.Locale

@Composable
private fun SpecialDaysSearchScreenPreview() {
    var query by remember { mutableStateOf("") }

    SpecialDaysSearchScreen(
        query = query,
        onQueryChange = { query = it }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpecialDaysSearchScreen(
    list: List<Pair<LocalDate, List<ColorCardViewModel>>> = mutableListOf(),
    onEventClick: (ColorCardViewModel) -> Unit = { },
    query: String = "",
    onQueryChange: (String) -> Unit = { },
    onBackClick: () -> Unit = { }
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val focusRequester = FocusRequester()
    DralaDexTheme {
        Box {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                topBar = {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = FWTheme.colors.surface,
                        shadowElevation = 1.dp
                    ) {
                        TopAppBar(
                            title = {
                                BasicTextField(value = query,
                                    onValueChange = {
                                        onQueryChange(it)
                                    },
                                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                                    textStyle = FWTheme.typography.headline.copy(
                                        color = FWTheme.colors.onSurface
                                    ),
                                    decorationBox = { innerTextField ->
                                        if (query.isEmpty()) {
                                            Text(
                                                stringResource(R.string.common_search),
                                                color = FWTheme.colors.onSurface.copy(alpha = 0.4f),
                                                style = FWTheme.typography.headline
                                            )
                                        }

                                        innerTextField()
                                    })
                            },
                            modifier = Modifier.fillMaxWidth(),
                            navigationIcon = {
                                Box(
                                    modifier = Modifier.width(52.dp),
                                    contentAlignment = Alignment.Companion.Center
                                ) {
                                    IconButton(
                                        onClick = { onBackClick() },
                                        content = {
                                            Icon(
                                                painter = painterResource(R.drawable.geed_back_arrow),
                                                contentDescription = null
                                            )
                                        }
                                    )
                                }
                            },
                            actions = {
                                Box(
                                    modifier = Modifier.Companion.width(52.dp),
                                    contentAlignment = Alignment.Companion.Center
                                ) {
                                    IconButton(
                                        onClick = {
                                            onQueryChange("")
                                        },
                                        content = {
                                            Icon(
                                                painter = painterResource(R.drawable.geed_x),
                                                contentDescription = null
                                            )
                                        }
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = Color.Transparent,
                                scrolledContainerColor = FWTheme.colors.surfaceContainer,
                                titleContentColor = Color.White
                            )
                        )
                    }
                },
                containerColor = FWTheme.colors.surface,
                content = {
                    AnimatedVisibility(visible = query.isNotBlank() && list.isEmpty(),
                        enter = fadeIn(
                            tween(
                                durationMillis = 100,
                                delayMillis = 400
                            )
                        )
                    ) {
                        EmptyScreen(
                            modifier = Modifier
                                .padding(it)
                                .fillMaxSize(),
                            title = stringResource(R.string.special_days_search_empty_state_title),
                            description = stringResource(R.string.special_days_search_empty_state_description),
                            illustration = {
                                Icon(
                                    painter = painterResource(R.drawable.geed_search),
                                    contentDescription = null,
                                    tint = FWTheme.colors.onSurface.copy(alpha = 0.4f)
                                )
                            }
                        )
                    }

                    if (!(query.isNotBlank() && list.isEmpty())) {
                        LazyColumn(
                            modifier = Modifier
                                .padding(it)
                                .background(FWTheme.colors.surface)
                                .fillMaxSize(),
                            contentPadding = PaddingValues(bottom = 80.dp),
                        ) {
                            list.forEach { entry ->
                                item {
                                    Text(
                                        text = entry.first
                                            .format(
                                                DateTimeFormatter.ofPattern(
                                                    if (entry.first.year == LocalDate.now().year)
                                                        "MMMM"
                                                    else
                                                        "MMMM yyyy"
                                                )
                                            ).let { rawString ->
                                                if (rawString.isNotEmpty()) {
                                                    rawString
                                                        .replaceFirstChar {
                                                            if (it.isLowerCase()) it.titlecase(
                                                                Locale.getDefault()
                                                            ) else it.toString()
                                                        }
                                                } else rawString
                                            },
                                        modifier = Modifier.padding(
                                            start = 16.dp,
                                            top = 24.dp,
                                            end = 16.dp,
                                            bottom = 12.dp
                                        ),
                                        color = FWTheme.colors.onSurface,
                                        style = FWTheme.typography.heading
                                    )
                                }
                                items(
                                    entry.second,
                                    key = { it.hashCode() }
                                ) { event ->
                                    Row(
                                        modifier = Modifier.padding(horizontal = 16.dp)
                                    ) {
                                        FWColorCard(
                                            modifier = Modifier
                                                .weight(1f)
                                                .padding(vertical = 4.dp)
                                                .dralaDexClickable(
                                                    onClick = {
                                                        onEventClick(event)
                                                    }
                                                ),
                                            color = event.color,
                                            specialDayViewModel = event
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }

        LaunchedEffect(null) {
            focusRequester.requestFocus()
        }
    }
}
