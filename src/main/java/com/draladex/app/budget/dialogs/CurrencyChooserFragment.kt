/*
 * Lists the currencies of the available locales, one row per country and currency name. A search
 * box in the action bar narrows the list, and the picked currency is saved into the budget from
 * the navigation arguments. onCreateView builds the full list once into allItems, and each search
 * keystroke filters allItems into the adapter, so clearing the query restores every row. Picking a
 * row logs an analytics event, writes the currency code into args.budgetInput, and saves it
 * through a cache request whose completion navigates back up.
 */
package com.draladex.app.budget.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.common.base.BaseFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DialogCurrencyChooserBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import java.text.Normalizer
import java.util.Currency
import java.util.Locale

class CurrencyChooserFragment : BaseFragment<BudgetActivityActions>(), MenuProvider {
    var selected: Int = 0
    val args: CurrencyChooserFragmentArgs by navArgs()
    lateinit var mBinding: DialogCurrencyChooserBinding
    /**
     * Built once in onCreateView; filtering always reads from here, never from adapter.items, so
     * each query starts from all rows.
     */
    private lateinit var allItems: List<Pair<Locale, Currency>>
    /**
     * The row's currency code is written onto the args' budget input before saveBudget sends that
     * same input.
     */
    val adapter = CurrencyAdapter(items = mutableListOf()) { item ->
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.BudgetCurrencyChanged(item.second.currencyCode))

        args.budgetInput.currencyCode = item.second.currencyCode

        saveBudget()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_currency_chooser, null, false)

        mBinding.recycler.layoutManager = LinearLayoutManager(mBinding.root.context, LinearLayoutManager.VERTICAL, false)

        // Language-only locales such as "en" have no country, so Currency.getInstance throws and
        // mapNotNull drops them.
        allItems = Locale.getAvailableLocales()
            .mapNotNull { locale ->
                try {
                    return@mapNotNull Pair(locale, Currency.getInstance(locale))
                } catch (_: Exception) {
                }
                null
            }
            .sortedBy { item ->
                val normalizedCountry = Normalizer.normalize(item.first.displayCountry, Normalizer.Form.NFD)
                normalizedCountry
            }
            .distinctBy { Pair -> "${Pair.first.displayCountry}${Pair.second.displayName}" }

        adapter.items = allItems

        mBinding.recycler.adapter = adapter
        adapter.notifyDataSetChanged()

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        // Runs only while the view exists; each time the menu is prepared, the back arrow is
        // tinted and set on BudgetActivity's action bar.
        view?.context?.let { context ->
            // Update default actionbar back icon
            val upArrow = ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
            upArrow?.setTint(ContextCompat.getColor(context, R.color.actionBar_button_icon))
            (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }
    }

    /**
     * Returns true for every item, marking it handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.currency_chooser, menu)

        val search = menu.findItem(R.id.action_search).actionView as SearchView

        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Query and names are NFD-normalized, lowercased and matched by prefix on either
                // the country or the currency name. For example, "e" matches "Égypte" because NFD
                // turns É into E plus a combining accent. A blank query matches every row.
                val lowerNormalizedFilter = Normalizer.normalize(newText, Normalizer.Form.NFD).lowercase().trim()
                adapter.items = (
                    allItems.filter { item ->
                        return@filter Normalizer.normalize(item.first.displayCountry, Normalizer.Form.NFD)
                            .lowercase()
                            .startsWith(lowerNormalizedFilter) || Normalizer.normalize(item.second.displayName, Normalizer.Form.NFD).lowercase()
                            .startsWith(lowerNormalizedFilter)
                    })
                adapter.notifyDataSetChanged()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each change.
                return false
            }
        })
    }

    private fun saveBudget() {
        val budgetActivity = activity as BudgetActivity
        // Taken from the activity's intent, falling back to MultiFamilyManager's current scope
        // when the intent has none.
        var familyScope = IntentUtil.getFamilyScope(budgetActivity.intent)
        familyScope = familyScope ?: MultiFamilyManager.get().familyScope
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().budgetCreateOrUpdate(
            cacheRequest,
            args.budgetInput,
            AppPrefsHelper.get(mBinding.root.context).loggedAccountId,
            familyScope
        )
        // The first callback navigates up on the UI thread; if the fragment has no activity by
        // then, nothing happens. It is attached before doIt starts the request.
        cacheRequest.addCallback(
            {
                val activity = activity
                activity?.runOnUiThread {
                    findNavController().navigateUp()
                }
            },
            { })
        cacheRequest.doIt()
    }
}
