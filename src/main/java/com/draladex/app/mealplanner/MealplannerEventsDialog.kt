/*
 * A bottom sheet that hosts a MealPlannerEventsOfTheDayFragment for one day. newInstance stores
 * the day and the flags in fields; onSaveInstanceState writes them out and onCreate reads them
 * back after recreation. onViewCreated reuses a restored child fragment or adds a new one, then
 * asks it to load cached data for the day. isShowing stops a second show while one is active, and
 * it is cleared on dismiss, on onDismiss and on destroy. contentView is kept between view
 * creations, and is detached from any earlier parent before each reuse.
 */
package com.draladex.app.mealplanner

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MealplannerEventsDialog : BottomSheetDialogFragment() {
    companion object {

        /**
         * Arguments are kept in fields, saved with the instance state, so an instance the system
         * recreates shows the same day.
         */
        fun newInstance(day: Day, showAddEvent: Boolean, showMeals: Boolean = true): MealplannerEventsDialog {
            val newDialog = MealplannerEventsDialog()
            newDialog.day = day
            newDialog.showAddEvent = showAddEvent
            newDialog.showMeals = showMeals
            return newDialog
        }
    }

    /**
     * When day stays null, onViewCreated leaves the child fragment without a day and without
     * loading data.
     */
    private var day: Day? = null
    private var showAddEvent: Boolean = false
    private var showMeals: Boolean = true

    var contentView: View? = null

    /**
     * The flag is set before super.show, so a repeated show call cannot queue a second fragment
     * transaction.
     */
    private var isShowing: Boolean = false

    private lateinit var mealPlannerEventsOfTheDayFragment: MealPlannerEventsOfTheDayFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // Only a recreated instance reads the bundle; otherwise the values set by newInstance
        // stay. A missing showMeals key defaults to true, matching the field's default.
        savedInstanceState?.let {
            day = it.getSerializable("day") as Day?
            showAddEvent = it.getBoolean("showAddEvent")
            showMeals = it.getBoolean("showMeals", true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("day", day)
        outState.putBoolean("showAddEvent", showAddEvent)
        outState.putBoolean("showMeals", showMeals)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!isShowing) {
            isShowing = true
            super.show(manager, tag)
        }
    }

    override fun onDestroy() {
        isShowing = false
        super.onDestroy()
    }

    override fun dismiss() {
        isShowing = false
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        super.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and returned again later. A View can have only one parent, so
        // the view is first removed from any old parent to avoid an IllegalStateException when it
        // is attached again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.mealplanner_events_dialog, container, false)
        }
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the FragmentManager has already put the child back into the container.
        // Adding another child would stack two fragments.
        val restoredFragment = childFragmentManager.findFragmentById(com.draladex.R.id.container) as? MealPlannerEventsOfTheDayFragment
        if (restoredFragment != null) {
            mealPlannerEventsOfTheDayFragment = restoredFragment
        } else {
            val mealPlannerEventsDialogFragmentTransaction = childFragmentManager.beginTransaction()
            // Adds a new child fragment into the container unless one was restored.
            mealPlannerEventsOfTheDayFragment = MealPlannerEventsOfTheDayFragment(showMeals)
            mealPlannerEventsDialogFragmentTransaction.add(com.draladex.R.id.container, mealPlannerEventsOfTheDayFragment)
            mealPlannerEventsDialogFragmentTransaction.commit()
        }

        if (day != null) {
            // These calls run on every view creation, including after a restore, so a reused child
            // fragment is also pointed at the stored day.
            mealPlannerEventsOfTheDayFragment.requestLoadData(CacheControl.CACHE)
            mealPlannerEventsOfTheDayFragment.setCurrentDay(day!!)

            mealPlannerEventsOfTheDayFragment.showAddEvent(showAddEvent)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // On a first show contentView is still null here, because the dialog is created before
        // onCreateView runs. The view is then attached through the fragment's normal view path.
        if (contentView != null) {
            (contentView?.parent as? ViewGroup)?.removeView(contentView)
            dialog.setContentView(contentView!!)
        }

        // Sends cancel events to this fragment's onCancel.
        dialog.setOnCancelListener(this)
        dialog.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog

            // design_bottom_sheet is the Material container that owns the sheet behaviour.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            dialog.findViewById<View>(R.id.bottom_sheet1)?.startAnimation(AnimationUtils.loadAnimation(DralaDexApplication.getApplication(), R.anim.slide_in_bottom))
            if (bottomSheet != null) {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // With collapsing skipped, the sheet opens fully, and dragging it down hides it
                // instead of stopping at the peek height.
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    /**
     * Unlike dismiss(), this overload also drops contentView, so the next onCreateView inflates a
     * new layout.
     */
    fun dismiss(manager: FragmentManager, tag: String?) {
        super.dismiss()
        contentView = null
    }


}
