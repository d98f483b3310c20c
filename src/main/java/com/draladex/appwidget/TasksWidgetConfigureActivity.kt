/*
 * Completes widget setup in two steps: once a family is picked, its id and name are stored, then a
 * category picker chooses the task list. When that picker returns OK, the list id is stored, the
 * widget is refreshed and this configuration activity reports success to the widget host.
 */
package com.draladex.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId

class TasksWidgetConfigureActivity : BaseWidgetConfigureActivity() {

    override fun onFamilyPicked(family: IExtendedFamily) {
        mFamMetaId = family.metaId.toString()
        AppWidgetUtils.savePref(this, mAppWidgetId, mFamMetaId, family.name)
        // Let the user pick the task list shown by the widget
        val next = Intent(thiz, CategorySelectorActivity::class.java)
        next.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
        // Request code 2 routes the picker's answer to the first branch of onActivityResult.
        startActivityForResult(next, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            2 -> {
                if (resultCode == RESULT_OK) {
                    val taskListId: MetaId = data!!.getSerializableExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID) as MetaId
                    AppWidgetUtils.saveListPref(this, mAppWidgetId, taskListId.toString())

                    //ANALYTICS
                    AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.WIDGET, DralaDexEvent.Action.INSTALL, DralaDexEvent.Label.LIST, 1))

                    //Refresh widget
                    if (mFamMetaId == null) mFamMetaId = AppWidgetUtils.loadPref(applicationContext, mAppWidgetId, false)
                    // When mFamMetaId is null, the line above reloads it from preferences, so the
                    // refresh has a family id even if this instance never set the field.
                    TasksWidgetProvider.Refresh.refreshWidget(applicationContext, mAppWidgetId, mFamMetaId)

                    //ok stop !
                    val resultValue = Intent()
                    // The widget host needs RESULT_OK together with the same widget id in order to
                    // keep the widget.
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
                    setResult(RESULT_OK, resultValue)
                    finish()
                }
            }
            1 -> {
                if (resultCode == RESULT_OK) {
                    chooseFamily()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
