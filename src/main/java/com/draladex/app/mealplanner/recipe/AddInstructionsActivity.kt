/*
 * Edits a recipe's instruction text in one field and hands the result back to the caller.
 * onInitViews reads the recipe and a "save" flag from the launching intent, copies every keystroke
 * into the recipe and marks it modified. Back and the up arrow both end in onBackPressedCompat,
 * which decides between leaving plainly and returning the text, with an optional server save
 * first. Data loading completes at once and only refreshes the menu.
 */
package com.draladex.app.mealplanner.recipe

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityAddInstructionsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.mealplanner.RecipeBean

class AddInstructionsActivity : DataActivity() {

    private lateinit var recipeBean: RecipeBean
    private lateinit var mBinding: ActivityAddInstructionsBinding

    private var hasModified = false
    private var shouldSaveImediatly = false


    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_instructions)
        recipeBean = intent.getSerializableExtra("recipe") as RecipeBean
        shouldSaveImediatly = intent.getBooleanExtra("save", false)
        mBinding.editInstructions.setText(recipeBean.instructions)
        mBinding.editInstructions.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // setText runs before this watcher is added, so loading the existing text does not set
            // hasModified; any later change does.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                recipeBean.instructions = s.toString()
                hasModified = true
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Focus and the keyboard are requested 500 ms after setup rather than during it.
        mBinding.editInstructions.postDelayed(Runnable {
            mBinding.editInstructions.isFocusableInTouchMode = true
            mBinding.editInstructions.isFocusable = true
            KeyboardUtil.showKeyboard(mBinding.editInstructions)
        }, 500)
    }


    private fun save() {
        // The recipe flag is set only when there is text; clearing the instructions leaves the
        // flag as it was.
        if (recipeBean.instructions != null && recipeBean.instructions.isNotEmpty()) {
            recipeBean.setIsRecipe(true)
        }
        //save
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result = DataAccessFactory.getDataAccess().mealPlannerRecipeCreateOrUpdate(
                request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId,
                recipeBean, null
        )
        // The success handler swaps in the server's copy on the UI thread, but back handling
        // finishes the screen right after save returns, so the text sent back comes from the local
        // object.
        request.addCallback(
                { b ->
                    runOnUiThread{
                        recipeBean = result.current
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.RecipeDirectionEdited)
                    }
                },
                { e ->
                    GlobalExceptionHandler.get().handleException(this@AddInstructionsActivity, e, true)
                }
            )
        request.doIt()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The back arrow is tinted with the action bar text colour each time the menu is prepared,
        // including after onDataLoaded invalidates it.
        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
        upArrow?.setColorFilter(ResourcesCompat.getColor(resources, R.color.actionBar_button_text, null), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        notifyDataLoaded()
    }

    override fun onDataLoaded() {
        invalidateOptionsMenu()
    }

    /**
     * Unchanged text leaves normally with no result. Changed text returns RESULT_OK with the
     * instructions, and is saved first only when the "save" extra was true.
     */
    override fun onBackPressedCompat() {
        if(hasModified) {
            if (shouldSaveImediatly) {
                save()
            }
        }
        else {
            super.onBackPressedCompat()
            return
        }

        val i = Intent()
        i.putExtra("instructions", recipeBean.instructions)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

}
