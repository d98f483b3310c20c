package com.draladex.app.mealplanner.export

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.task.category.list.CategToDisplay
import com.draladex.view.extensions.dralaDexClickable

// Select-ingredients screen: transparent top bar with a round back button,
// a snackbar host and the ingredients content.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExportIngredientsSelectIngredientsScreen(
    display: CategToDisplay,
    recipeIngredientsExports: List<ExportIngredientsDialogViewModel.RecipeAndIngredientsExport>,
    snackbarHostState: SnackbarHostState,
    loading: Boolean,
    errors: ExportIngredientsDialogViewModel.LoadingErrors?,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onBack: () -> Unit,
) {
    // Read here in composable scope and passed down to the content as a plain parameter.
    val context = LocalContext.current
    DralaDexTheme {
        // The content receives the Scaffold's paddingValues unchanged, so the layout below can be
        // offset from the top bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    modifier = Modifier,
                    navigationIcon = {
                        Row {
                            // This 16dp gap moves the round back button in from the start edge of
                            // the bar.
                            Spacer(Modifier.width(16.dp))
                            // Modifier order matters: clip comes before background so the fill is
                            // drawn as a 36dp circle rather than a square, and the click handler
                            // is attached to that same clipped box.
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(FWTheme.colors.outline)
                                    .dralaDexClickable { onBack() },
                            ) {
                                // A 24dp icon centred in the 36dp circle leaves a 6dp ring of
                                // outline colour on each side. The string resource gives screen
                                // readers a label for this icon-only back control.
                                Icon(
                                    painter = painterResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha),
                                    contentDescription = stringResource(R.string.common_back),
                                    modifier = Modifier.size(24.dp),
                                    tint = FWTheme.colors.onSurface,
                                )
                            }
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                )
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = FWTheme.colors.surface,
        ) { paddingValues ->
            ExportIngredientsSelectIngredientsContent(
                display,
                context,
                errors,
                recipeIngredientsExports,
                loading,
                onPrimaryClick,
                onSecondaryClick,
                paddingValues,
            )
        }
    }
}
