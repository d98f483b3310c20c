/*
 * Shows the meal-type picker as its own screen and opens MealDetailsActivity with the chosen type.
 * Each resume either restarts the task through a clearstack relaunch or shows SelectTypeDialog
 * once, built from the serialized settings extra. Cancelling the dialog finishes the activity.
 */
package com.draladex.app.mealplanner.dialogs

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle

import com.draladex.app.common.base.BaseActivity
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.dranero.fiz.api.mealplanner.MealSettingsBean

class ActivitySelectMealTypeFromWidget : BaseActivity() {

    /**
     * Keeps later onResume calls on this same instance from opening a second dialog.
     */
    private var dialogShown = false

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onResume() {
        super.onResume()

        // Finishes every activity of this affinity and starts a fresh copy with the same extras
        // but clearstack false, so the copy skips this branch instead of relaunching again.
        if (intent.getBooleanExtra("clearstack", false)) {
            finishAffinity()

            val newIntent = Intent(this, ActivitySelectMealTypeFromWidget::class.java).apply {
                putExtras(intent)
                putExtra("clearstack", false)
            }
            startActivity(newIntent)
            return
        }

        if (dialogShown) return
        dialogShown = true

        SelectTypeDialog(this,
                true,
                { finish() },
                true,
                intent.getSerializableExtra("settings") as MealSettingsBean) {
            val detailsIntent = Intent(this, MealDetailsActivity::class.java).apply {
                putExtras(intent)
                putExtra("type", it.name )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(detailsIntent)

            finish()

        }.show()
    }


}
