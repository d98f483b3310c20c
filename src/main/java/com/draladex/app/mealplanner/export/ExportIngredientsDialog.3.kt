package com.draladex.app.mealplanner.export

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.task.category.list.CategToDisplay
import com.draladex.view.extensions.dralaDexClickable

// Screen for picking the list the ingredients are exported to: a top bar with a close button,
// the available lists or an empty state, and a next button enabled once a list is selected.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExportIngredientsSelectListScreen(
  list: List<CategToDisplay>,
  display: CategToDisplay?,
  onEmptyListCtaClick: () -> Unit,
  onItemClick: (CategToDisplay) -> Unit,
  onNextClick: () -> Unit,
  onBackClick: () -> Unit,
) {
  DralaDexTheme {
    Scaffold(
      topBar = {
        TopAppBar(
          title = {},
          navigationIcon = {
            Row(
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top
            ) {
              Spacer(
                modifier = Modifier.width(16.dp)
              )
              // Clipping comes before the background, so both the fill and the click area are
              // circular.
              Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                  .size(36.dp)
                  .clip(CircleShape)
                  .background(FWTheme.colors.outline)
                  .dralaDexClickable(onClick = { onBackClick() })
              ) {
                Icon(
                  painter = painterResource(id = R.drawable.common_close_24dp),
                  contentDescription = stringResource(id = R.string.common_back),
                  tint = FWTheme.colors.onSurface
                )
              }
            }
          },
          modifier = Modifier,
          colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
      },
      containerColor = FWTheme.colors.surface,
      content = { innerPadding ->
        Column(
          modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          Text(
            text = stringResource(id = R.string.recipe_ingredient_export_select_list_title),
            style = FWTheme.typography.display,
            color = FWTheme.colors.textPrimary,
          )
          Spacer(modifier = Modifier.height(8.dp))
          Text(
            text = stringResource(R.string.recipe_ingredient_export_select_list_subtitle),
            style = FWTheme.typography.body,
            textAlign = TextAlign.Center,
            color = FWTheme.colors.textSecondary,
            modifier = Modifier.padding(horizontal = 32.dp)
          )
          Spacer(modifier = Modifier.height(32.dp))

          // weight(1f) gives this block all height left over after the texts and the button row.
          // The list scrolls inside it and the next button stays pinned at the bottom.
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
              .weight(1f)
              .fillMaxWidth()
              .padding(horizontal = 32.dp)
          ) {
            // An empty list shows the empty state and its call to action instead of the picker, so
            // the user is never left with an empty bordered box.
            if (!list.isNullOrEmpty()) {
              // Clipping to the same 16dp shape as the border keeps row backgrounds inside the
              // rounded corners.
              LazyColumn(
                modifier = Modifier
                  .clip(RoundedCornerShape(16.dp))
                  .border(
                    width = 1.dp,
                    color = FWTheme.colors.outline,
                    shape = RoundedCornerShape(16.dp)
                  )
              ) {
                // Keys must be unique within the LazyColumn, so two lists sharing a metaId fail at
                // runtime. Stable keys also keep each row's state tied to its list when entries
                // move.
                items(
                  list.size,
                  key = {
                    list[it].categ.metaId
                  }
                ) {
                  // Each row receives its index and the whole list along with its own item, plus
                  // the current selection to compare against.
                  ExportIngredientsItemContent(
                    item = list[it],
                    list = list,
                    display = display,
                    onItemClick = onItemClick,
                    index = it
                  )
                }
              }
            } else {
              Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                  .fillMaxWidth()
                  .border(
                    width = 1.dp,
                    color = FWTheme.colors.outline,
                    shape = RoundedCornerShape(16.dp)
                  )
                  .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
              ) {
                // The picture is decorative, so a null description lets screen readers skip it.
                Image(
                  painter = painterResource(id = R.drawable.list_counter),
                  contentDescription = null
                )
                Text(
                  text = stringResource(R.string.recipe_ingredient_export_empty_list_title),
                  style = FWTheme.typography.title,
                  color = FWTheme.colors.textPrimary,
                )
                Text(
                  text = stringResource(R.string.recipe_ingredient_export_empty_list_description),
                  style = FWTheme.typography.body,
                  textAlign = TextAlign.Center,
                  color = FWTheme.colors.textSecondary,
                )
                FWButton(
                  type = ButtonTypes.GHOST,
                  text = stringResource(R.string.recipe_ingredient_export_empty_list_cta),
                  onClick = { onEmptyListCtaClick() }
                )
              }
            }
          }
          // Placed after the weighted column, this row takes only its own height and sits below
          // the list.
          Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 32.dp)
          ) {
            // The next button stays disabled until the selected entry has a metaId, so a null
            // selection or one without a metaId cannot move the flow on.
            FWButton(
              enabled = display?.categ?.metaId != null,
              text = stringResource(R.string.common_next),
              onClick = { onNextClick() },
              modifier = Modifier.fillMaxWidth(),
            )
          }
        }
      }
    )
  }
}
