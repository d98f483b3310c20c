/*
 * Shows a list of family circles for the user to pick from, plus one extra row that is either a
 * title at the top or a share-options footer at the bottom, chosen by setIsShare. getItemViewType
 * maps each position to a row type, and onBindViewHolder uses the same mapping to find the family
 * for a position. Every row uses the same inflated layout, so binding decides what each row looks
 * like. Clicks go back through the callback, either as the chosen family or as a standard-share
 * request.
 */
package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ChooseCircleShareItemBinding
import com.draladex.util.PictureUtil
import com.draladex.util.html.HtmlUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IFamily

class CircleChooserListAdapter(var items: List<IExtendedFamily>, private val callback: OnCircleChooserEvents) : RecyclerView.Adapter<CircleChooserListAdapter.ViewHolder>() {

    /** Different types of row  */
    private val TITLE_VIEW = 2
    private val FAMILY_VIEW = 0
    private val FOOTER_VIEW = 1
    private var addShareFooter = false

    //region Base
    /**
     * Without the share footer the first row is a title, otherwise the last row is the share footer
     */
    override fun getItemViewType(position: Int): Int {
        return if (!addShareFooter) {
            if (position == 0) TITLE_VIEW else FAMILY_VIEW
        } else {
            if (position < items.size) FAMILY_VIEW else FOOTER_VIEW
        }
    }

    /**
     * Either mode adds one row to items.size, for the title or the footer.
     */
    override fun getItemCount(): Int {
        return if (addShareFooter) items.size + 1 else items.size + 1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // One layout serves all row types; the bind step hides or fills its views per type.
        val binding = ChooseCircleShareItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TITLE_VIEW) {
            holder.binding.txtName.setText(holder.binding.root.resources.getString(R.string.choose_circle_title))
            holder.binding.txtName.setPadding(holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.common_bigPadding), 0 , 0 , 0 )
            holder.binding.txtDetails.visibility =  View.GONE
            holder.binding.imgCover.visibility =  View.GONE
        } else if (getItemViewType(position) == FOOTER_VIEW) {
            holder.binding.txtName.setText(holder.binding.root.resources.getString(R.string.recipe_share_options))
            holder.binding.txtDetails.visibility =  View.GONE
            GlideApp.with(holder.binding.imgCover.context)
                    .load(R.drawable.ic_email_round_background)
                    .circleCrop()
                    .into((holder.binding.imgCover))
            holder.binding.root.setOnClickListener { callback.onStandardShare() }
        } else {
            // The offset follows getItemViewType: without the footer the title takes position 0,
            // so the family is one index back.
            val family = if(addShareFooter) items[position] else items[position-1]
            holder.binding.txtName.setText(family.getName())
            // The cast throws ClassCastException if an item implements IExtendedFamily but not
            // IFamily.
            val coverUrlStr = PictureUtil.getCoverUrlStr(family as IFamily)
            GlideApp.with(holder.binding.imgCover.context)
                    .load(coverUrlStr)
                    .circleCrop()
                    .placeholder(R.drawable.common_photo_placeholder)
                    .into((holder.binding.imgCover))
            val count = family.getExtendedFamilyMembers().size
            // The plural form is picked from count, and count is also passed as the format
            // argument.
            val text = holder.binding.root.resources.getQuantityString(R.plurals.family_pick_txtDetails, count, count)
            holder.binding.txtDetails.text = HtmlUtil.fromHtml(holder.binding.txtDetails.context, text)
            holder.binding.root.setOnClickListener { callback.onFamilySelected(family) }
        }
        holder.binding.executePendingBindings()
    }

    //endregion

    //region ViewHolder

    fun setIsShare(share:Boolean){
        // This does not notify the adapter, so rows already bound keep their old layout until the
        // list is refreshed.
        addShareFooter = share
    }

    class ViewHolder (val binding: ChooseCircleShareItemBinding) : RecyclerView.ViewHolder(binding.getRoot()!!)

    //endregion

}
