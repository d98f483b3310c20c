/*
 * Shows a dialog that lists the displayed meal-plan columns as tappable meal types, each with a
 * title, color and icon. The dialog inflates its layout in onCreate and gives its RecyclerView a
 * TypeSelectorAdapter. The adapter maps each displayed column to a MealCompleteEnum by name and
 * keeps that list index-aligned with the columns. A tap reports the item at the holder's current
 * position, and the dialog dismisses itself before calling onTypeSelected.
 */
package com.draladex.app.mealplanner.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.app.mealplanner.model.TypeSelector
import com.draladex.databinding.DialogMealplannerSelectMealtypeBinding
import com.draladex.databinding.ItemSelectMealtypeBinding
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean

/**
 * Dialog to select a meal type (an icon and a title)
 *
 * @param fromWeekView whether the user comes from the week view
 * @param settings mealplanner settings
 * @param onTypeSelected lambda with the meal type when the user has selected one
 */
class SelectTypeDialog(context: Context,
                       cancelable: Boolean,
                       cancelListener: DialogInterface.OnCancelListener?,
                       private val fromWeekView: Boolean?,
                       val settings: MealSettingsBean,
                       val onTypeSelected: (MealPlannerUtils.Companion.MealCompleteEnum) -> Unit)
    : Dialog(context, cancelable, cancelListener) {

    lateinit var mBinding: DialogMealplannerSelectMealtypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.inflate(this.layoutInflater, R.layout.dialog_mealplanner_select_mealtype, null, false)
        setContentView(mBinding.root)


        mBinding.recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The dialog is dismissed before onTypeSelected runs, so the callback can finish the host
        // or start another screen after the dialog has already closed.
        mBinding.recycler.adapter = TypeSelectorAdapter(settings, fromWeekView) {
            dismiss()
            onTypeSelected(it)
        }
    }


    /**
     * Adapter to display meal types in SelectTypeDialog
     */
    class TypeSelectorAdapter(val settings: MealSettingsBean,
                              val fromWeekView: Boolean?,
                              val onTypeSelected: (MealPlannerUtils.Companion.MealCompleteEnum) -> Unit
    )
        : RecyclerView.Adapter<TypeSelectorAdapter.ViewHolder>() {
        /**
         * Holds one enum per displayed column at the same index as that column. onBindViewHolder
         * relies on this when it reads items[position] and columns[position] together.
         */
        val items = arrayListOf<MealPlannerUtils.Companion.MealCompleteEnum>()

        // Displayed columns, in their configured order
        val columns: List<MealSettingsColumnBean> = settings.columns.filter { it.isDisplay }

        /**
         * Runs after columns is initialized, because property initializers and init blocks execute
         * in declaration order.
         */
        init {
            columns.forEach {
                // Matches by enum constant name. A column type with no MealCompleteEnum constant
                // of the same name makes valueOf throw IllegalArgumentException.
                items.add(MealPlannerUtils.Companion.MealCompleteEnum.valueOf(it.type.name))
            }
        }

        class ViewHolder(val binding: ItemSelectMealtypeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemSelectMealtypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = holder.binding
            // A null type name becomes an empty title. The color string must be in a format
            // Color.parseColor accepts, such as "#RRGGBB", or the call throws.
            binding.setType(TypeSelector(items[position].getNameForType(holder.itemView.context, settings) ?: "",
                    Color.parseColor(items[position].color),
                    holder.itemView.context.getDrawable(items[position].icon)))

            holder.binding.column = columns[position]

            holder.itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind time, so a
                // holder that was rebound or moved since then reports its current item.
                val type = items[holder.absoluteAdapterPosition]
                onTypeSelected(type)
            }
        }
    }

}
