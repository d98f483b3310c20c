/*
 * Final wizard step. It sends the assembled budget input once, and when the request completes it
 * tracks the setup event and hands the resulting budget to the activity. Before sending, a missing
 * currency is filled from the device locale. The requestSent flag, kept in the saved state, stops
 * a second send after the view or fragment is recreated. Confetti starts after the first layout
 * pass, once the view's width is known, and the page buttons stay hidden here.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.budget.BudgetActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.BudgetWizardAllsetBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.log.Log
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class FragmentWizardBudgetAllSetUp : BudgetWizardParent() {

    /**
     * Set in onCreateView, so it must not be read before that.
     */
    private lateinit var mBinding: BudgetWizardAllsetBinding

    private var requestSent = false

    /**
     * A close icon replaces the back arrow because this is the last step.
     */
    override fun getBackIcon() = R.drawable.ic_common_close

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.budget_wizard_allset, container, false)

        // Leaves the wizard by navigating up; the save itself is not triggered here.
        mBinding.btnNext.setOnClickListener {
            findNavController().navigateUp()
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The family scope comes from the activity intent when present, and otherwise from the
        // current multi-family scope.
        val currentFamilyScope = IntentUtil.getFamilyScope((activity as BudgetActivity).intent)
            ?: MultiFamilyManager.get().familyScope

        // a one-time budget skips the limit steps, where a budget gets the local currency: it gets it here (else its
        // amounts, formatted in the budget's currency, show empty on the keypad, the transaction form and details)
        if (callbacks.budgetInput.currencyCode == null) callbacks.budgetInput.currencyCode = java.util.Currency.getInstance(java.util.Locale.getDefault()).currencyCode
        val apiRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        // The returned reference is read only in the completion callback, where current holds the
        // budget to select.
        val ref = DataAccessFactory.getDataAccess().budgetCreateOrUpdate(
            apiRequest, callbacks.budgetInput,
            AppPrefsHelper.get(mBinding.root.context).loggedAccountId,
            currentFamilyScope
        )
        // The second callback does nothing, so a failed request leaves the screen as it is. If the
        // fragment has no activity by then, the selection is skipped.
        apiRequest.addCallback({
            activity?.runOnUiThread {
                Log.d("selecting budget " + ref.current)
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.BudgetSetupCompleted)
                callbacks.onSelectBudget(ref.current)
            }
        }, { })
        // The create or update is sent once, not again when this view or the fragment is recreated.
        if (savedInstanceState?.getBoolean(STATE_REQUEST_SENT) == true) requestSent = true
        if (!requestSent) {
            requestSent = true
            apiRequest.doIt()
        }

        // Dessin des confettis
        val viewTreeObserver: ViewTreeObserver = mBinding.viewKonfetti.viewTreeObserver
        // The listener is only added if this observer is still alive.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself so that the confetti starts only once, not on every later
                    // layout.
                    mBinding.viewKonfetti.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The width sets how far the emitter reaches. For example, at 1080 px
                    // particles start anywhere from x 0 to 1130 and from y -50 to 50, around the
                    // top edge.
                    val width = mBinding.viewKonfetti.measuredWidth
                    mBinding.viewKonfetti.build()
                        .addColors(
                            Color.parseColor("#4784EC"),
                            Color.parseColor("#FD706C"),
                            Color.parseColor("#FED759"),
                            Color.parseColor("#FF3366")
                        )
                        .setDirection(0.0, 180.0)
                        .setSpeed(4f, 7f)
                        .setFadeOutEnabled(false)
                        .setTimeToLive(5000L)
                        .addShapes(Shape.RECT, Shape.CIRCLE)
                        .addSizes(Size(12, 5f))
                        .setPosition(0f, width + 50f, -50f, 50f)
                        .streamFor(50, 0L)
                }
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the send flag so that the restore check in onViewCreated can see it.
        outState.putBoolean(STATE_REQUEST_SENT, requestSent)
    }

    private companion object {
        const val STATE_REQUEST_SENT = "budget_request_sent"
    }

    /**
     * Make sure that pages buttons are not visible.
     */
    override fun onResume() {
        super.onResume()
        // The parent's onResume may have just shown the page buttons through configurePages, so
        // they are hidden again here.
        callbacks.showHidePages(false)
    }
}
