/*
 * Lists the app's translations as selectable locales and, after the user confirms a restart,
 * stores the chosen one through the application. The list is rebuilt in onResume from
 * BuildConfig.TRANSLATION_ARRAY, starting with a null entry for the default language. It is then
 * handed to a new LanguageAdapter together with the locale currently in use. A tap opens
 * RestartDialogFragment, whose callback applies the locale.
 */
package com.draladex.app.settings.language

import android.graphics.PorterDuff
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.BuildConfig
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.databinding.ActivityLanguageBinding
import com.draladex.util.BitmapUtil
import java.util.Locale

class LanguageActivity : BaseActivity() {

    /**
     * name keeps the raw translation tag, which the adapter checks for a region part.
     */
    data class LocaleWithName(val locale: Locale, val name: String)

    private lateinit var mBinding: ActivityLanguageBinding
    /**
     * Nullable because index 0 holds null for the default language.
     */
    private val localeList = ArrayList<LocaleWithName?>()

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_language)
        val navigationDrawable = BitmapUtil.getDrawable(this.resources, R.drawable.abc_ic_ab_back_material, null)
        // Tints the back arrow in the action bar button color before it is set as the up
        // indicator.
        navigationDrawable!!.setColorFilter(ResourcesCompat.getColor(resources, R.color.actionBar_button_icon, null), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(
            navigationDrawable
        )

        // Create the layout manager
        mBinding.recycler.layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)

        setSystemBarsColor(resources.getColor(R.color.fwSurfaceContainer), 0)
    }

    override fun onResume() {
        super.onResume()
        // Cleared first because onResume runs on every return to the screen and would otherwise
        // append the whole list again.
        localeList.clear()
        // Null entry stands for the default language
        localeList.add(null)

        BuildConfig.TRANSLATION_ARRAY.forEach {

            // If language has a place refinement (example: "fr-rCA" or "pt-rBR")
            if (it.contains("-r")) {
                // Add locale with its country and language name
                val splitLanguage = it.split("-r")
                // For example, "pt-rBR" splits into "pt" and "BR", giving Locale("pt", "BR").
                val language = splitLanguage[0]
                val country = splitLanguage[1]
                val locale = Locale(language, country)
                val localeWithName = LocaleWithName(locale, it)
                localeList.add(localeWithName)
            } else {
                // A tag without a region borrows the device's country, so "de" on a device set to
                // the US becomes Locale("de", "US").
                val country = Locale.getDefault().country
                val locale = Locale(it, country)
                val localeWithName = LocaleWithName(locale, it)
                localeList.add(localeWithName)
            }
        }
        // A new adapter is set on each resume, so the rebuilt list and the current locale are
        // shown.
        mBinding.recycler.adapter =
            LanguageAdapter(
                (DralaDexApplication.getApplication() as DralaDexApplication).locale, localeList
            ) {
                // The locale is applied only when the user picks restart in the dialog; cancelling
                // leaves it unchanged. Here it is the tapped entry, which is null for the default
                // row.
                val restartDialogFragment = RestartDialogFragment(object : RestartDialogCallback {
                    override fun onRestartSelected() {
                        (DralaDexApplication.getApplication() as DralaDexApplication).setAndSaveLocale(it, thiz)
                    }
                })
                restartDialogFragment.show(thiz)
            }
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

}
