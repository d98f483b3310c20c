package com.draladex.analytics

// Base of the analytics events: each nested type carries its own name and payload.
sealed class AnalyticEvents(
    protected val eventName: String,
    private val isEnabled: Boolean = true,
) {

  open fun isEnabled(): Boolean {
    return isEnabled
  }

  /**
   * Null means the event is sent without properties. Every event shown overrides this.
   */
  open val eventPayload: Map<String, Any>?
    get() = null

  /**
   * Defaults to the provider-independent flag. A subtype can override this to switch itself off
   * for one provider only.
   */
  open fun isEnabled(provider: AnalyticProviderTypes): Boolean {
    return isEnabled()
  }

  /**
   * Defaults to the same name for every provider. A subtype can override this to send a different
   * name to one provider.
   */
  open fun eventName(provider: AnalyticProviderTypes): String {
    return eventName
  }

  data class CalendarEmptyStateBottomSheetShown(
      val variant: String,
  ) : AnalyticEvents("Calendar Empty State Bottom Sheet Shown") {
    /**
     * Built once, when the event is created, from the variant passed in.
     */
    override val eventPayload: Map<String, Any> =
        mapOf(
            "experiment_variant" to variant,
        )
  }

  data class CalendarEmptyStateCreateEventTapped(
      val variant: String,
  ) : AnalyticEvents("Calendar Empty State Create Event Tapped") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "experiment_variant" to variant,
        )
  }

  data class CalendarEmptyStateAddPersonalCalendarTapped(
      val variant: String,
  ) : AnalyticEvents("Calendar Empty State Add Personal Calendar Tapped") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "experiment_variant" to variant,
        )
  }

  /**
   * The sent name leaves out "Empty State", unlike the class name and the other calendar events,
   * so reports must match this exact string.
   */
  data class CalendarEmptyStateGetStartedTapped(
      val variant: String,
  ) : AnalyticEvents("Calendar Get Started Tapped") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "experiment_variant" to variant,
        )
  }

  /**
   * As an object, this payload map is built once and shared by every send.
   */
  object BudgetTransactionViewed : AnalyticEvents("Budget Transaction Viewed") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
        )
  }

  data class BudgetTransactionCreated(
      val transactionType: String,
      val categoryName: String,
  ) : AnalyticEvents("Budget Transaction Created") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "transaction_type" to transactionType,
            "category_name" to categoryName,
        )
  }

  data class BudgetTransactionEdited(
      val fieldChanged: String,
  ) : AnalyticEvents("Budget Transaction Edited") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "field_changed" to fieldChanged,
        )
  }

  object BudgetTransactionDeleted : AnalyticEvents("Budget Transaction Deleted") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
        )
  }

  object BudgetSetupCompleted : AnalyticEvents("Budget Setup Completed") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
        )
  }

  data class BudgetCurrencyChanged(
      val currencyCode: String,
  ) : AnalyticEvents("Budget Currency Changed") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "currency_code" to currencyCode,
        )
  }

  data class BudgetCategoryCreated(
      val categoryName: String,
  ) : AnalyticEvents("Budget Category Created") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "category_name" to categoryName,
        )
  }

  object BudgetExportTapped : AnalyticEvents("Budget Export Tapped") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
        )
  }

  data class BudgetPeriodChanged(
      val periodType: String,
  ) : AnalyticEvents("Budget Period Changed") {
    override val eventPayload: Map<String, Any> =
        mapOf(
            "platform" to PLATFORM_ANDROID,
            "period_type" to periodType,
        )
  }

  companion object {
    /**
     * Only the budget events add this under "platform". The calendar events send only the
     * experiment variant.
     */
    const val PLATFORM_ANDROID = "android"
  }
}
