/*
 * Dialog that lists the given days by their weekday names and reports the tapped one back.
 * newInstance puts the days and an index into the fragment arguments, onCreate reads them back,
 * and onCreateDialog builds a ListView inside a Material alert dialog from them. The listener is
 * not part of the arguments and is set with setDialogSelectorListener after the instance is
 * created. A tap passes the Day at that row to the listener and dismisses the dialog.
 */
package com.draladex.app.mealplanner.reminder

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.draladex.R
import com.draladex.backend.event.Day
import com.draladex.util.StringUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Locale

class MealplannerReminderDayDialog : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * Empty by default, so the dialog still builds when no arguments were supplied.
     */
    private var items: List<Day> = ArrayList()
    private var mSelectedIndex = 0
    private var customColor: Int = 0
    private var lv: ListView? = null

    /**
     * Held only in this field and not in the arguments, so it is set on each new instance; with no
     * listener the null-safe call means a tap just closes the dialog.
     */
    private var mDialogSelectorCallback: OnDialogSelectorListener? = null

    // Specifically to ensure color consistency, we use the AlertDialog builder which adapts to the theme
    //   but since we use a ListView, we have to set the button ourselves (on the Dialog)
    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog?)!!.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(customColor)
    }

    interface OnDialogSelectorListener {
        fun onSelectedOption(selectedIndex: Day)
    }

    // Public method to external interface
    fun setDialogSelectorListener(dsl: OnDialogSelectorListener) {
        this.mDialogSelectorCallback = dsl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get content from the arguments
        val args = arguments
        if (args != null) {
            // Reading from the arguments rather than from constructor parameters keeps the list
            // when the fragment is recreated; the cast expects the list put in by newInstance.
            items = args.getSerializable(LIST_NAME) as List<Day>
            mSelectedIndex = args.getInt(DIALOG_INDEX)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DralaDex2_Dialog)
        b.setTitle(resources.getString(R.string.custom_reminder_title))

        val activity = activity
        activity?.layoutInflater

        // A plain ListView is set as the dialog's custom view; its rows use
        // item_mealplanner_reminder_day with the txtParam text view.
        val listView = ListView(context)
        b.setView(listView)

        items?.let {
            // Add values to the list
            val dayOfWeek = SimpleDateFormat("EEEE", Locale.getDefault())
            // Each Day becomes its capitalized full weekday name in the default locale, in the
            // same order as items.
            val finalStringArray = it.map { day ->
                StringUtil.capitalizeFirstLetter(dayOfWeek.format(day.toDate()))
            }
            val arrayAdapter = ArrayAdapter(requireContext(), R.layout.item_mealplanner_reminder_day, R.id.txtParam, finalStringArray)

            listView.adapter = arrayAdapter
            listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val selectedDay = items[position]
                // The row position indexes items directly because the adapter was built from items
                // in the same order.
                mDialogSelectorCallback?.onSelectedOption(selectedDay)
                dismiss()
            }
        }

        val dialog = b.create()
        return dialog
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
    }

    companion object {

        val TAG = "MealplannerReminderDayDialog"

        private const val LIST_NAME = "customReminderList"
        private const val DIALOG_INDEX = "indexOfSelected"

        /**
         * Takes an ArrayList so the list can be stored with putSerializable; the caller then
         * attaches the listener and shows the dialog.
         */
        fun newInstance(res: java.util.ArrayList<Day>, selected: Int): MealplannerReminderDayDialog {

            val m = MealplannerReminderDayDialog()

            // Supply the days and the selected index as arguments.
            val args = Bundle()
            args.putSerializable(LIST_NAME, res)
            args.putInt(DIALOG_INDEX, selected)
            m.arguments = args

            return m
        }
    }
}
