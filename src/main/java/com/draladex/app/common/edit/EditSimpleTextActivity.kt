/*
 * An activity that edits one string and hands it back to its caller. Callers build the launching
 * intent with createIntent, and onInitViews fills the text, hint and title from its extras. On
 * back or home, the activity hides the keyboard and returns the field's text under
 * RETURNED_TEXT_EXTRA with RESULT_OK. onLoadData reports loading done at once, and onDataLoaded
 * then invalidates the menu so onPrepareOptionsMenu can tint the up arrow.
 */
package com.draladex.app.common.edit

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.ActivityEditSimpleTextBinding
import com.draladex.util.KeyboardUtil

class EditSimpleTextActivity : DataActivity() {
    private lateinit var mBinding: ActivityEditSimpleTextBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_simple_text)
        // A missing extra becomes an empty string, so the field, hint and title are never set to
        // null.
        mBinding.editSimpleText.setText(intent.getStringExtra(TEXT_EXTRA) ?: "")
        mBinding.editSimpleText.hint = intent.getStringExtra(HINT_EXTRA) ?: ""
        title = intent.getStringExtra(TITLE_EXTRA) ?: ""
        // The keyboard opens 300 ms later, and only if the caller asked for it.
        mBinding.editSimpleText.postDelayed({
            if (intent.getBooleanExtra(SHOW_KEYBOARD_EXTRA, false)) {
                KeyboardUtil.showKeyboard(mBinding.editSimpleText)
            }
        }, 300)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedCompat()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val ic = ContextCompat.getDrawable(
            this,
            R.drawable.abc_ic_ab_back_mtrl_am_alpha
        )
        ic?.setColorFilter(
            ResourcesCompat.getColor(resources, R.color.black_100, null),
            PorterDuff.Mode.SRC_ATOP
        )
        // The !! requires an action bar and throws if there is none.
        supportActionBar!!.setHomeAsUpIndicator(ic)
        return super.onPrepareOptionsMenu(menu)
    }


    /**
     * There is nothing to fetch, so loading is reported done whatever cacheControl holds.
     */
    override fun onLoadData(cacheControl: CacheControl?) {
        notifyDataLoaded()
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    /**
     * The home button also comes here through onOptionsItemSelected. The text is read when the 200
     * ms delay ends, after the keyboard hides. This exit always returns RESULT_OK, even if the
     * text is unchanged.
     */
    override fun onBackPressedCompat() {
        KeyboardUtil.hideKeyboard(this)
        mBinding.editSimpleText.postDelayed({
            val i = Intent()
            i.putExtra(RETURNED_TEXT_EXTRA, mBinding.editSimpleText.text.toString())
            setResult(RESULT_OK, i)
            finish()
        }, 200)
    }

    override fun onDataLoaded() {
        invalidateOptionsMenu()
    }

    companion object {
        const val TEXT_EXTRA = "text"
        const val RETURNED_TEXT_EXTRA = "returnedtext"
        const val HINT_EXTRA = "hint"
        const val TITLE_EXTRA = "title"
        const val SHOW_KEYBOARD_EXTRA = "showkeyboard"

        /**
         * Sets the four extras that onInitViews reads; the edited text comes back in the result
         * under RETURNED_TEXT_EXTRA.
         */
        fun createIntent(
            context: Context,
            title: String,
            text: String,
            hint: String,
            showKeyboard: Boolean
        ): Intent {
            val i = Intent(context, EditSimpleTextActivity::class.java)
            i.putExtra(TEXT_EXTRA, text)
            i.putExtra(HINT_EXTRA, hint)
            i.putExtra(TITLE_EXTRA, title)
            i.putExtra(SHOW_KEYBOARD_EXTRA, showKeyboard)
            return i
        }
    }
}
