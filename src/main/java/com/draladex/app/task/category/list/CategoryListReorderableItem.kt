/*
 * Draws one category entry of a reorderable grid as a menu slot beside a clickable row. The
 * instance holds the shared showMenus flag, the entry's display data, the premium flag and the
 * admin rights. Each call to invoke adds a per-item menuOpened flag, which is passed to the menu
 * and to the click handlers so they all act on the same state. A LaunchedEffect restarts whenever
 * the shared flag changes, so each item can respond when menus are toggled for the whole list.
 */
package com.draladex.app.task.category.list

import android.view.View
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.ripple
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * The state holders are passed as objects rather than values, so every item shares one showMenus
 * flag, and adminRights is read through the Ref at composition time so the current State and its
 * value are used.
 */
internal class CategoryListReorderableItem(
    private val showMenus: MutableState<Boolean>,
    private val activity: CategoryListActivity,
    private val display: CategToDisplay,
    private val isPremium: Boolean,
    private val adminRights: Ref.ObjectRef<State<FamilyAdminRightEnum>>,
    private val items: LazyGridItemScope,
    private val view: View
) {
    @Composable
    operator fun invoke(scope: ReorderableCollectionItemScope, isDragging: Boolean) {
        // Each item keeps its own flag, which survives recomposition but resets if the item leaves
        // composition.
        val menuOpened = remember { mutableStateOf(false) }

        // Keyed on showMenus.value, so the effect is cancelled and relaunched each time the shared
        // flag flips; the effect object itself is remembered, so only the key decides a restart.
        LaunchedEffect(
            showMenus.value,
            remember { ShowMenusEffect(showMenus, menuOpened) }
        )

        Surface(
            color = Color.Transparent,
            shadowElevation = 0.dp
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    with(activity) {
                        // The menu receives current values plus handlers remembered once and bound
                        // to the state objects, so they stay valid as those values change.
                        CategoryListItemMenu(
                            display,
                            menuOpened.value,
                            showMenus.value,
                            isPremium,
                            adminRights.element.value,
                            remember { MenuOpenedHandler(menuOpened) },
                            remember { ShowMenusHandler(showMenus) }
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Fade animations are disabled so that reordering only animates the placement
                    val itemModifier = with(items) {
                        Modifier.fillMaxWidth().animateItem(fadeInSpec = null, fadeOutSpec = null)
                    }
                    val interactionSource = remember { MutableInteractionSource() }
                    val indication = ripple(bounded = true)

                    // Rebuilt only when view changes; the state objects it uses are the same
                    // across recompositions.
                    val openMenu = remember(view) {
                        ViewClickHandler(view, menuOpened, showMenus)
                    }
                    // Keyed on display and activity so a click always targets the category
                    // currently shown.
                    val onClick = remember(display, activity) {
                        CategoryClickHandler(display, activity, menuOpened)
                    }
                    // The same interactionSource drives the ripple, so press feedback covers both
                    // the click and the long click.
                    val modifier = itemModifier.combinedClickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        onLongClick = openMenu,
                        onClick = onClick,
                    )
                    // The combined modifier makes the whole entry area clickable and animates its
                    // placement.
                    ListCategoryItem(
                        modifier,
                        display
                    )
                }
            }

        }
    }
}
