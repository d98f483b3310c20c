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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericBottomSheetDialog

/**
 * Settings screen for the upcoming-transactions display flag, drawn in Compose, with a help entry
 * in the options menu.
 */
open class BudgetUpcomingSettings : BaseFragment<BudgetWizardActions>(), MenuProvider {

    val args: BudgetSettingsArgs by navArgs()
    private var previousEmoji: String? = null
    private var backButtonCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered disabled, so it never intercepts back until enabled. Tying it to this
        // fragment removes it when the fragment is destroyed.
        backButtonCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).also { view ->
            view.setContent {

                // The stored flag is read once and remembered. Later toggles update this state and
                // persist through the view model, so the screen does not re-read storage.
                val upcomingDisplayedState = remember {
                    mutableStateOf(
                        callbacks.budgetViewModel.getBudgetUpcompingDisplayed(DralaDexApplication.getApplication(), args.id)
                    )
                }

                // When there is nothing left to pop in the nav graph, the host activity is
                // finished instead. This requires the context to be a BaseActivity.
                UpcomingTransactionScreen(
                    onBackButtonPressed = {
                        if (!findNavController().navigateUp()) {
                            (view.context as BaseActivity).finish()
                        }
                    },
                    args.id,
                    upcomingDisplayedState.value,
                    onChangeChecked = {
                        upcomingDisplayedState.value = it
                        callbacks.budgetViewModel.setBudgetUpcompingDisplayed(view.context, args.id, it)
                    },
                    onClickHelp = {
                        val title = getString(R.string.budget_educational_upcoming_transactions_title)
                        val description = getString(R.string.budget_educational_upcoming_transactions_description)
                        val ok = getString(R.string.common_got_it)
                        GenericBottomSheetDialog(GenericBottomSheetDialog.GenericBottomSheetOptions(title, description, ok).apply {
                            // Both help paths show the same sheet under the "help" tag in the
                            // child fragment manager.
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

        // Reports every item as handled, not only action_help.
        return true
    }
}
