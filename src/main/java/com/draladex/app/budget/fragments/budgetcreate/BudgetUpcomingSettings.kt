/*
 * Lets the user choose whether a budget's upcoming transactions are shown one by one or collapsed,
 * for the budget whose id comes from the navigation arguments. The fragment hosts a Compose
 * screen. It reads the current setting once from the shared budgetViewModel into a remembered
 * state, and each choice updates that state and then writes the new value back through the view
 * model. The same help bottom sheet opens from the screen's help callback and from the help item
 * in the options menu.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ripple
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.composetheme.components.FWFieldClickable
import com.draladex.app.common.composetheme.components.FWFieldClickableExtras
import com.draladex.app.common.composetheme.components.FWFormHeader
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.dranero.fiz.api.common.MetaId

open class BudgetUpcomingSettings : BaseFragment<BudgetWizardActions>(), MenuProvider {

    /**
     * The budget's id, used both to read and to write the setting.
     */
    val args: BudgetSettingsArgs by navArgs()
    private var previousEmoji: String? = null
    private var backButtonCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is added disabled and tied to this fragment's lifecycle, so it only takes
        // over back presses once something enables it.
        backButtonCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).also { view ->
            view.setContent {

                // remember keeps the value across recompositions, so the view model is queried
                // only on first composition. Later values arrive only through onDisplayedChange.
                val upcomingDisplayedState = remember {
                    mutableStateOf(
                        callbacks.budgetViewModel.getBudgetUpcompingDisplayed(DralaDexApplication.getApplication(), args.id)
                    )
                }

                // navigateUp returns false when there is nothing to pop, and in that case the
                // whole activity is finished instead.
                UpcomingTransactionScreen(
                    onBack = {
                        if (!findNavController().navigateUp()) {
                            (view.context as BaseActivity).finish()
                        }
                    },
                    args.id,
                    upcomingDisplayedState.value,
                    onDisplayedChange = {
                        upcomingDisplayedState.value = it
                        callbacks.budgetViewModel.setBudgetUpcompingDisplayed(view.context, args.id, it)
                    },
                    onClickHelp = {
                        val title = getString(R.string.budget_educational_upcoming_transactions_title)
                        val description = getString(R.string.budget_educational_upcoming_transactions_description)
                        val ok = getString(R.string.common_got_it)
                        GenericBottomSheetDialog(GenericBottomSheetDialog.GenericBottomSheetOptions(title, description, ok).apply {
                            lottieResource = R.raw.anim_face_with_monocle
                        }).show(childFragmentManager, "help")
                    }
                )
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.upcoming_transactions_settings, menu)
    }

    /**
     * Returns true for every item, so even items other than help count as handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_help -> {
                val title = getString(R.string.budget_educational_upcoming_transactions_title)
                val description = getString(R.string.budget_educational_upcoming_transactions_description)
                val ok = getString(R.string.common_got_it)
                GenericBottomSheetDialog(GenericBottomSheetDialog.GenericBottomSheetOptions(title, description, ok).apply {
                    lottieResource = R.raw.anim_face_with_monocle
                }).show(childFragmentManager, "help")
            }
        }

        return true
    }
}

/**
 * Every parameter has a default, so the screen can be composed with no arguments.
 */
@Composable
internal fun UpcomingTransactionScreen(
	onBack: () -> Unit = {},
	id: MetaId = MetaId.`$EMPTY`,
	isDisplayed: Boolean = false,
	onDisplayedChange: (Boolean) -> Unit = {},
	onClickHelp: () -> Unit = {},
) {
	DralaDexTheme {
		val context = LocalContext.current
		Column(
			modifier = Modifier
				.fillMaxSize()
				.background(FWTheme.colors.screenBackground),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			Surface(
				color = FWTheme.colors.surface,
				shadowElevation = 2.dp,
			) {
			}
			FWFormHeader(
				text = stringResource(R.string.common_display_options),
				modifier = Modifier.fillMaxWidth(),
			)
			// The check mark is tinted only on the option matching the current setting
			var rightExtras = FWFieldClickableExtras()
			// A transparent tint hides the check mark. With isDisplayed true, this row's mark is
			// primary and the second row's is transparent; with false, the reverse.
			rightExtras.rightDrawableColor = colorResource(id = if (isDisplayed) R.color.common_primary else android.R.color.transparent)

			var rightExtras2 = FWFieldClickableExtras()
			rightExtras2.rightDrawableColor = colorResource(id = if (isDisplayed) android.R.color.transparent else R.color.common_primary)

			// Choosing this row reports true, meaning transactions are displayed.
			FWFieldClickable(
				modifier = Modifier
					.clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = ripple(bounded = true),
						onClick = remember(onDisplayedChange) {
							{
								onDisplayedChange(true)
							}
						},
					),
				title = stringResource(R.string.budget_settings_upcoming_transactions_option_displayed_title),
				description = stringResource(R.string.budget_settings_upcoming_transactions_option_displayed_description),
				startIcon = R.drawable.ic_transaction_separated,
				endIcon = R.drawable.common_check_24dp,
				extras = rightExtras
			)

			// A 1dp gap that separates the two options.
			Spacer(modifier = Modifier.height(1.dp))
			// Choosing this row reports false, meaning transactions are collapsed.
			FWFieldClickable(
				modifier = Modifier
					.clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = ripple(bounded = true),
						onClick = remember(onDisplayedChange) {
							{
								onDisplayedChange(false)
							}
						},
					),
				title = stringResource(R.string.budget_settings_upcoming_transactions_option_collapsed_title),
				description = stringResource(R.string.budget_settings_upcoming_transactions_option_collapsed_description),
				startIcon = R.drawable.ic_transaction_grouped,
				endIcon = R.drawable.common_check_24dp,
				extras = rightExtras2
			)
		}
	}
}
