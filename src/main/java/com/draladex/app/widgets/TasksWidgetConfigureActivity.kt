/*
 * Configures a task-list widget in two steps: after a family is picked, its id and name are saved
 * against the widget id and a category selector is started under request code 2, and when that
 * returns OK the chosen category is saved for the widget's Glance id and widgets are reloaded.
 * Request code 1 returning OK leads back into chooseFamily(). The family field set by
 * onFamilyPicked is read again when the category result arrives, so that callback must come first.
 * The system result is set and the activity finished at once, while the Glance work runs in a
 * coroutine.
 */
package com.draladex.app.widgets

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.appwidget.BaseWidgetConfigureActivity
import com.draladex.util.IntentUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.TaskListBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("NewApi")
class TasksWidgetConfigureActivity : BaseWidgetConfigureActivity() {
    /**
     * Set in onFamilyPicked and read when the category result arrives, for the saved name and for
     * the id returned to the system.
     */
    var family: IExtendedFamily? = null;
    override fun onFamilyPicked(family: IExtendedFamily) {
        mFamMetaId = family.metaId.toString()
        this.family = family;

        AppWidgetUtils.savePref(this, mAppWidgetId, mFamMetaId, family.name)

        // The widget id travels with the intent so the selector's choice stays tied to this
        // widget; its answer comes back to onActivityResult under request code 2.
        val intent = Intent(thiz, CategorySelectorActivity::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == RESULT_OK) chooseFamily()
            }
            2 -> {
                if (resultCode == RESULT_OK) {
                    // The selector must return the category as a serializable MetaId under
                    // EXTRA_CATEGORY_ID.
                    val selectedCategory = data!!.getSerializableExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID) as MetaId
                    AnalyticsHelperFactory.get().trackEvent(
                        DralaDexEvent(
                            DralaDexEvent.Category.WIDGET,
                            DralaDexEvent.Action.INSTALL,
                            DralaDexEvent.Label.LIST, 1
                        )
                    )

                    // The scope is not bound to the activity lifecycle, and launching on
                    // Dispatchers.Main from the main thread queues the body, so setResult and
                    // finish below run first and this work carries on after the activity finishes.
                    val scope = CoroutineScope(Dispatchers.Main)
                    scope.launch {
                        try {
                            // Get the Glance ID for this widget instance
                            val glanceAppWidgetManager = GlanceAppWidgetManager(thiz)
                            // An IllegalArgumentException from here or later lands in the catch
                            // below, which only logs, so no list preference is saved and no reload
                            // happens.
                            val glanceId = glanceAppWidgetManager.getGlanceIdBy(mAppWidgetId)

                            // Update the Glance state with loading state
                            updateAppWidgetState(thiz, TasklistWidgetStateDefinition, glanceId) {
                                // The widget first renders a loading state with an empty list bean
                                // and no tasks; real data comes from the reload below.
                                TasklistWidgetData(
                                    "loading",
                                    TaskListBean(),
                                    ArrayList()
                                )
                            }

                            // Update the widget UI
                            val glanceWidget = TasklistWidget()
                            glanceWidget.update(thiz, glanceId)

                            // The list preference is saved and the reload triggered one second
                            // after the loading state is rendered.
                            delay(1000)

                            // Save preferences and trigger update
                            mFamMetaId?.let { famId ->
                                AppWidgetUtils.saveListPref(
                                    this@TasksWidgetConfigureActivity,
                                    glanceId,
                                    selectedCategory.toString(),
                                    famId,
                                    family!!.name
                                )

                                // Trigger the widget receiver to update data
                                TasklistWidgetReceiver.reloadAllWidgets(this@TasksWidgetConfigureActivity.applicationContext)
                            }
                        } catch (e: IllegalArgumentException) {
                            Log.d("MPWIDGET No GlanceId found for this appWidgetId.")
                        }
                    }

                    // Return result to system
                    val resultValue = Intent()
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
                    // The family's meta id is attached to the result; it is null if no family was
                    // picked in this activity instance.
                    IntentUtil.setId(resultValue, family?.metaId)
                    setResult(RESULT_OK, resultValue)
                    finish()
                }
            }
        }
        // Runs for every request code, including ones not matched above.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
