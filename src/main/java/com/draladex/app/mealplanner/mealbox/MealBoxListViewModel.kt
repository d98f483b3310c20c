/*
 * Builds the display data for one recipe row: a title, a description line and an image reference.
 * The description is joined from the source host (or provider text for external recipes) and, for
 * saved recipes, either an added-by name or the total duration. A duration is written after an
 * "ICONTIME" marker, which is then covered by a timer image span. The nested callback forwards
 * list diff updates to a bound adapter and remembers the lowest inserted position. bind must be
 * called first, or updates are dropped, except onChanged, which needs the adapter.
 */
package com.draladex.app.mealplanner.mealbox

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import java.net.URI

/**
 * When context is null, the provider and added-by texts become empty strings and the timer span is
 * not built.
 */
class MealBoxListViewModel(
    val context: Context?,
    val item: RecipeInputBean,
    val members: Set<IExtendedFamilyMember>,
    val showImage: Boolean = true,
    val isMealbox: Boolean = true,
    val isSearch: Boolean = false
) {
    var isLoading = false
    var title = SpannableStringBuilder(item.name)

    lateinit var description: SpannableStringBuilder

    init {
        // fromWhere is the URL's host, or the raw URL when URI parsing throws; for external
        // recipes that value is passed into the suggested_by_provider string.
        val fromWhere: String? = if (!item.url.isNullOrEmpty()) {
            var toReturn: String? = ""

            // Keep the raw url when it can't be parsed
            toReturn = try {
                URI(item.url).host
            } catch (e: Exception) {
                item.url
            }

            if (item is RecipeExternalBean) {
                toReturn = context?.getString(R.string.suggested_by_provider, toReturn) ?: ""
            }

            toReturn
        } else {
            ""
        }

        // Parts are added in order: source first, then added-by or duration, so either part can be
        // missing.
        val bottomText: List<String> = mutableListOf<String>().also { list ->
            if (!fromWhere.isNullOrEmpty()) {
                list.add(fromWhere)
            }

            // Only saved recipes with an owner get the second part, and null times count as 0.
            if (item is RecipeBean && item.accountId != null) {
                val preparationDuration = item.prepTime ?: 0
                val cookingDuration = item.cookTime ?: 0

                //take added-by
                if (preparationDuration == 0 && cookingDuration == 0) {
                    // The added-by text appears only when both times are 0 and a member with the
                    // same accountId and a non-null first name exists; the first match wins.
                    val author = members.firstOrNull { it.accountId == item.accountId }
                    if (author != null
                        && author.firstName != null
                    ) {
                        val tmpText = context?.getString(R.string.mealbox_added_by, author.firstName) ?: ""
                        list.add(tmpText)
                    }
                } else {
                    // Minutes become milliseconds, e.g. prep 10 plus cook 20 gives 30 * 60000 =
                    // 1,800,000.
                    list.add("ICONTIME" + DateTimeUtil.formatDurationHoursMinutes(context, (cookingDuration * 60000 + preparationDuration * 60000).toLong(), false))
                }
            }
        }

        description = SpannableStringBuilder()
        description.append(bottomText.joinToString(" | "))
        // The span covers the 8 characters of "ICONTIME", so the marker text is drawn as the timer
        // icon.
        if (description.indexOf("ICONTIME") >= 0) {
            description.setSpan(
                if (context != null) ImageSpan(context, R.drawable.ic_timer_12dp, ImageSpan.ALIGN_BASELINE) else null,
                description.indexOf("ICONTIME"),
                description.indexOf("ICONTIME") + 8,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Initializers and init blocks run in order, so image is set after description; it stays null
     * when the recipe has no image.
     */
    var image: Any? = null
    init {
        if (item is RecipeExternalBean) {
            image = item.images.firstOrNull()?.secureUrl
        } else if (item is RecipeBean) {
            if (item.medias != null && item.medias!!.isNotEmpty()) image = item.medias!![0].pictureUrl.toString()
        }
    }

    class MealBoxListCallBack : ListUpdateCallback {
        var adapter: RecyclerView.Adapter<MealBoxListAdapter.ViewHolder>? = null
        /**
         * -1 means no insert seen yet; inserts at 5 and then at 2 leave 2. Nothing here resets it.
         */
        var firstInsert: Int = -1

        override fun onInserted(position: Int, count: Int) {
            if (firstInsert == -1 || firstInsert > position) {
                firstInsert = position
            }
            adapter?.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter?.notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter?.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            // Unlike the other callbacks, this one requires bind to have been called.
            adapter!!.notifyItemRangeChanged(position, count, payload)
        }

        fun bind(adapter: RecyclerView.Adapter<MealBoxListAdapter.ViewHolder>) {
            this.adapter = adapter
        }
    }

}
