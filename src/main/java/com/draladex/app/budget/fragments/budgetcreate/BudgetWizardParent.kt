/*
 * Base for the budget wizard steps. It pads the view for edit mode, tints the action bar's up
 * icon, and keeps the activity's page buttons in line with the budget input, the keyboard and the
 * lifecycle. onResume clears the paused flag, recomputes which pages show and selects the page
 * that matches the subclass. onPause sets the flag and hides the page buttons. A keyboard listener
 * stores the keyboard state, recomputes the pages only while not paused, and then calls the
 * subclass hook.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.common.base.BaseFragment
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.dpToPx
import com.dranero.fiz.api.task.RecurrencyEnum

open class BudgetWizardParent : BaseFragment<BudgetWizardActions>(), MenuProvider {

    /**
     * Set in onPause and cleared in onResume, so keyboard events that arrive while the step is off
     * screen do not show the page buttons again.
     */
    private var paused = false
    protected var isKeyboardOpened = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu is only attached while the view is RESUMED, and it is removed when the view
        // lifecycle ends.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        super.onViewCreated(view, savedInstanceState)

        // A non-null metaId means an existing budget is being edited, which gets 32dp of bottom
        // padding; a new budget gets none.
        if (callbacks.budgetInput.metaId != null) {
            // budget edit
            view.setPadding(0, 0, 0, dpToPx(this, 32).toInt())
        } else {
            // budget create
            view.setPadding(0, 0, 0, 0)
        }

        // hide pages if keyboard is opened.
        KeyboardUtil.setKeyboardVisibilityListener(activity) { keyboardOpen: Boolean ->
            isKeyboardOpened = keyboardOpen
            // The hook below runs on every keyboard change, even while paused; only the page
            // recompute is skipped.
            if (!paused) {
                configurePages()
            }
            onKeyboardOpenEvent(isKeyboardOpened)
        }
    }

    @DrawableRes
    open fun getBackIcon() = R.drawable.ic_arrow_left

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        // If the view is already gone, nothing is set.
        getView()?.context?.let { context ->
            val displayHomeAsUpEnabled = ContextCompat.getDrawable(context, getBackIcon())?.apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(context, R.color.actionBar_button_icon),
                    BlendModeCompat.SRC_ATOP
                )
            }

            (activity as BudgetActivity?)
                ?.supportActionBar!!
                .setHomeAsUpIndicator(displayHomeAsUpEnabled)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        configurePages()

        // Each known subclass maps to a fixed page index from 0 (title) to 5 (share). Any other
        // subclass selects no page.
        if (this is FragmentWizardBudgetTitle) {
            (this as FragmentWizardBudgetTitle).callbacks.selectPage(0)
        } else if (this is FragmentWizardBudgetType) {
            (this as FragmentWizardBudgetType).callbacks.selectPage(1)
        } else if (this is FragmentWizardBudgetPeriod) {
            (this as FragmentWizardBudgetPeriod).callbacks.selectPage(2)
        } else if (this is FragmentWizardBudgetOverallLimit) {
            (this as FragmentWizardBudgetOverallLimit).callbacks.selectPage(3)
        } else if (this is FragmentWizardBudgetCategoriesLimit) {
            (this as FragmentWizardBudgetCategoriesLimit).callbacks.selectPage(4)
        } else if (this is FragmentWizardBudgetShare) {
            (this as FragmentWizardBudgetShare).callbacks.selectPage(5)
        }
    }

    /** Show pages button, except a few cases :
     * - it's budget edit
     * - keyboard is open
     * - recurrency (page 2) is set to NONE -> 1 page less to show
     * - budget limit (page 4) is not set -> 1 page less to show
     * - there is only 1 profile in the logged family -> no page 3
     */
    protected fun configurePages() {
        // Safe call, so nothing happens when callbacks is null.
        callbacks?.let { callbacks ->
            if (callbacks.budgetInput.metaId == null && (!isKeyboardOpened || paused)) {
                callbacks.showHidePages(true)
            } else {
                callbacks.showHidePages(false)
            }

            if (callbacks.budgetInput.recurrencyDescriptor != null &&
                callbacks.budgetInput.recurrencyDescriptor.recurrency !== RecurrencyEnum.NONE
            ) {
                callbacks.showHideOnePage(2, true)
            } else {
                callbacks.showHideOnePage(2, false)
            }

            // A limit of null or 0.0 hides page 4. For example, a limit of 250.0 shows it.
            if (callbacks.budgetInput.budgetLimit != null && callbacks.budgetInput.budgetLimit != 0.0) {
                callbacks.showHideOnePage(4, true)
            } else {
                callbacks.showHideOnePage(4, false)
            }

            // A null profileMap counts as 0 profiles, so page 3 is hidden with zero or one profile
            // and shown with two or more.
            if ((callbacks.profileMap?.size ?: 0) <= 1) {
                callbacks.showHideOnePage(3, false)
            } else {
                callbacks.showHideOnePage(3, true)
            }
        }
    }

    override fun onPause() {
        // The flag is set before super so that a keyboard event during teardown cannot show the
        // pages again.
        paused = true
        super.onPause()
        callbacks.showHidePages(false)
    }

    /**
     * Hook for subclasses; it gets the same value stored in isKeyboardOpened.
     */
    open fun onKeyboardOpenEvent(keyboardOpened: Boolean) {}
}
