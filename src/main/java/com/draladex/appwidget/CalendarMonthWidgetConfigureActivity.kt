package com.draladex.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.dranero.fiz.api.account.IExtendedFamily

class CalendarMonthWidgetConfigureActivity : BaseWidgetConfigureActivity() {

  /**
   * Saves the picked family for this widget, tracks the install, refreshes the widget
   * and closes with a successful result.
   *
   * @param family Family selected by user.
   */
  override fun onFamilyPicked(family: IExtendedFamily) {
    // Stored under the Int widget id, the key the Int-id loadPref reads.
    AppWidgetUtils.savePref(this, mAppWidgetId, family.metaId.toString(), family.name)
    AnalyticsHelperFactory.get().trackEvent(
      DralaDexEvent(
        DralaDexEvent.Category.WIDGET,
        DralaDexEvent.Action.INSTALL,
        DralaDexEvent.Label.MONTH,
        1,
      ),
    )
    CalendarMonthWidgetProvider.Refresh.refreshWidget(
      applicationContext,
      mAppWidgetId,
      family.metaId.toString(),
    )
    // The configure contract needs RESULT_OK with this widget id; otherwise the host treats setup
    // as cancelled and drops the widget.
    val resultValue = Intent()
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
    setResult(RESULT_OK, resultValue)
    finish()
  }
}
