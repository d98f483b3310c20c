/*
 * Configures a meal planner home-screen widget once a family is picked, and can reset every meal
 * planner widget at once. For a family with either premium flag, it tracks an install event and
 * writes a "loading" state into the widget's Glance state. It then stores the family id and name
 * for that widget, fetches the meal plan and writes the result as the new state, redrawing after
 * each write. Other families get a dialog leading to the premium feature screen instead.
 * clearAllWidgets stands apart: it overwrites each meal planner widget's state with an empty
 * record and redraws them all.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.premium.Features
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.appwidget.BaseWidgetConfigureActivity
import com.draladex.util.IntentUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MealplannerWidgetConfigureActivity : BaseWidgetConfigureActivity() {

    companion object {
        val PREFIX: String = MealplannerWidgetConfigureActivity::class.java.name + "."
        /**
         * Built from the class-name prefix, so the key reads "<fully qualified class
         * name>.comesFromWidget".
         */
        val INTENT_FROM_WIDGET: String = PREFIX + "comesFromWidget"

        /**
         * Resets the state of all meal planner widgets and refreshes them.
         */
        fun clearAllWidgets(context: Context) {
            // Runs in a fresh detached scope, so the call returns before any widget is reset and
            // callers cannot wait for it.
            CoroutineScope(Dispatchers.Default).launch {
                val glanceAppWidgetManager = GlanceAppWidgetManager(context)
                val glanceIds = glanceAppWidgetManager.getGlanceIds(MealplannerWidget::class.java)
                for (glanceId in glanceIds) {
                    updateAppWidgetState(
                        context,
                        MealplannerWidgetStateDefinition,
                        glanceId
                    ) {
                        // Empty first string, empty lists, default settings and both calendars set
                        // to the current time.
                        MealplannerWidgetData(
                            "",
                            ArrayList(),
                            MealSettingsBean(),
                            ArrayList<RecipeBean>(),
                            ArrayList<MealBean>(),
                            Calendar.getInstance(),
                            Calendar.getInstance()
                        )
                    }
                }
                // The redraw comes after the loop, so each widget renders its already-written
                // empty state in a single pass.
                val mealplannerWidget = MealplannerWidget()
                mealplannerWidget.updateAll(context)
            }
        }
    }

    override fun onFamilyPicked(family: IExtendedFamily) {
        // Kept in the inherited field that the preference save and the meal plan fetch below read.
        mFamMetaId = family.metaId.toString()

        val premium = family.state.premium
        // Either flag counts as premium; any other family goes to the dialog branch and the
        // configuration is not completed.
        if (premium.isFWPremiumPopup || premium.isDTelecomPremium) {
            AnalyticsHelperFactory.get().trackEvent(
                DralaDexEvent(
                    DralaDexEvent.Category.WIDGET,
                    DralaDexEvent.Action.INSTALL,
                    DralaDexEvent.Label.MEALPLANNER,
                    1
                )
            )

            // Runs in the background while the lines after this block set the result and finish,
            // so the activity closes without waiting for the fetch.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val glanceAppWidgetManager = GlanceAppWidgetManager(thiz)
                    // Throws IllegalArgumentException when no Glance id matches the app widget id;
                    // the catch below then skips the state writes, the save and the fetch.
                    val glanceId = glanceAppWidgetManager.getGlanceIdBy(mAppWidgetId)
                    updateAppWidgetState(thiz, MealplannerWidgetStateDefinition, glanceId) {
                        // Same empty record as in clearAllWidgets but marked "loading", shown
                        // until the fetched data replaces it.
                        MealplannerWidgetData(
                            "loading",
                            ArrayList(),
                            MealSettingsBean(),
                            ArrayList<RecipeBean>(),
                            ArrayList<MealBean>(),
                            Calendar.getInstance(),
                            Calendar.getInstance()
                        )
                    }
                    MealplannerWidget().update(thiz, glanceId)

                    // Saves the family id and name under this widget's Glance id; the !! relies on
                    // mFamMetaId having been set at the top of this method.
                    AppWidgetUtils.savePref(this@MealplannerWidgetConfigureActivity, glanceId, mFamMetaId!!, family.name)

                    if (mFamMetaId != null) {
                        // updateAppWidgetState and update are suspend functions, so the callback
                        // starts its own coroutine to call them.
                        MealplannerWidgetReceiver.getMealPlanner(mFamMetaId!!) { data ->
                            CoroutineScope(Dispatchers.IO).launch {
                                // Replaces the whole state with the fetched data rather than
                                // merging it into the loading record.
                                updateAppWidgetState(thiz, MealplannerWidgetStateDefinition, glanceId) {
                                    data
                                }
                                MealplannerWidget().update(thiz, glanceId)
                            }
                        }
                    }

                } catch (e: IllegalArgumentException) {
                    Log.d("MPWIDGET No GlanceId found for this appWidgetId.")
                }
            }

            // A configuration activity returns RESULT_OK with EXTRA_APPWIDGET_ID so the host keeps
            // the widget.
            val resultData: Intent = Intent()
            resultData.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            IntentUtil.setId(resultData, family?.metaId)
            this.setResult(RESULT_OK, resultData)
            finish()

        } else { // NOT PREMIUM
            // The activity is not finished here, so it stays open behind the dialog.
            val dialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.widget_mealplanner_error_not_premium_circle_title)
                .message(R.string.widget_mealplanner_error_not_premium_circle_description)
                .positiveButton(R.string.common_know_more)
                .negativeButton(R.string.common_later)
                .setDialogListener(object : NewDialogUtil.DialogListener{
                    override fun onDismiss() {}
                    override fun onPositiveButtonClick() {
                        val intent = Intent(thiz, PremiumFeatureActivity::class.java)
                        // Asks the premium screen to showcase the meal planner feature.
                        intent.putExtra("EXTRA_FEATURE_TO_SHOWCASE", Features.Feature.MEAL_PLANNER)
                        this@MealplannerWidgetConfigureActivity.startActivityForResult(intent, 1675)
                    }
                    override fun onNegativeButtonClick() {}
                    // The unused listener overloads are left empty because the interface declares
                    // them.
                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
                    override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                })
            dialog.show(thiz)
        }
    }

}
