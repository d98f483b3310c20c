/*
 * A SearchView subclass that restyles the stock AppCompat search widget as soon as it is
 * constructed. Each constructor lets the parent build its internal layout first and then calls
 * init, which finds the child views by the AppCompat search layout ids and applies this app's
 * colors, padding and hint text. The view is made unlimited in width, and the query listener
 * override only forwards to the parent.
 */
package com.draladex.app.budget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.draladex.R
import com.draladex.view.extensions.dpToPx

class SearchView : androidx.appcompat.widget.SearchView {
    /**
     * The context is unwrapped with !!, so passing null throws before the parent is built. init
     * must run after super, because it looks up child views that the parent inflates.
     */
    constructor(context: Context?): super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context!!, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context!!, attrs, defStyleAttr) {
        init()
    }

    override fun setOnQueryTextListener(listener: OnQueryTextListener) {
        super.setOnQueryTextListener(listener)
    }

    fun init() {
        // Int.MAX_VALUE removes the parent's width cap, so the expanded field can take the full
        // width it is given.
        maxWidth = Int.MAX_VALUE

        this.setBackgroundResource(R.color.fwSurface)

        // These lookups use the ids of the parent's inflated layout. The results are used as
        // non-null, so a missing id would fail here.
        val ctx = findViewById<ImageView>(R.id.search_button).context
        val searchBtn = findViewById<ImageView>(R.id.search_button)
        val goBtn = findViewById<ImageView>(R.id.search_go_btn)
        val closeBtn = findViewById<ImageView>(R.id.search_close_btn)
        findViewById<ImageView>(R.id.search_mag_icon).setColorFilter(ContextCompat.getColor(this.context, R.color.black_85))

        searchBtn.setColorFilter(ContextCompat.getColor(this.context, R.color.actionBar_button_icon))
        // Each side gets 15 dp, converted to pixels by dpToPx and truncated to an Int.
        searchBtn.setPadding(
            ctx.dpToPx(15).toInt(),
            ctx.dpToPx(15).toInt(),
            ctx.dpToPx(15).toInt(),
            ctx.dpToPx(15).toInt()
        )
        goBtn.setColorFilter(ContextCompat.getColor(this.context, R.color.fwOnSurface))
        closeBtn.setColorFilter(ContextCompat.getColor(this.context, R.color.fwOnSurface))

        // SearchAutoComplete is the parent's nested text-field class, reachable unqualified from
        // this subclass.
        val searchAutoComplete = findViewById<SearchAutoComplete>(R.id.search_src_text)
        searchAutoComplete.hint = resources.getString(R.string.common_search)

        // The field's background uses the same fwSurface color set on the whole view above, so the
        // field does not stand out from it.
        searchAutoComplete.setBackgroundColor(ContextCompat.getColor(this.context, R.color.fwSurface))

        searchAutoComplete.setTextColor(ContextCompat.getColor(this.context, R.color.fwTextPrimary))
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this.context, R.color.fwTextSecondary))

    }
}
