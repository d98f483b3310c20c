/*
 * Sends the app's analytics to the AppsFlyer SDK. onStartApplication stores the application
 * context and then initializes and starts the SDK. Each identity and tracking method returns
 * without doing anything while that context is null, so onStartApplication must run first.
 * setUserId hands the SDK the customer ID that startup told it to wait for. Provider-aware events
 * go out with their own name and payload, legacy AdjustEvents are renamed and sent without a
 * payload, and a subscription purchase is logged as two events sharing one payload; SDK exceptions
 * are caught and logged, never rethrown.
 */
package com.draladex.analytics.impl

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.draladex.analytics.AAnalyticsHelper
import com.draladex.analytics.AdjustEvent
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticProviderTypes
import com.draladex.analytics.IAnalyticEvent
import com.draladex.analytics.IAnalyticsHelper
import com.draladex.util.log.Log

class AppsFlyerAnalyticsHelper : AAnalyticsHelper() {

    /**
     * The provider value gates and names events in trackEvent(AnalyticEvents), and its name
     * prefixes every log line.
     */
    private val provider = AnalyticProviderTypes.AppsFlyer
    private val logPrefix = provider.name
    /**
     * Null until onStartApplication receives a non-null application; every identity and tracking
     * call checks it and returns early while it is null.
     */
    private var appContext: Context? = null

    /**
     * Reports enabled unconditionally; the result depends neither on configuration nor on whether
     * the SDK started.
     */
    override fun isEnabled() = true

    override fun setUserId(userId: String?) {
        appContext ?: return

        // A null userId is logged and dropped, leaving unset the customer ID that the SDK was told
        // to wait for.
        if (userId == null) {
            Log.w("$logPrefix - cannot identify null userId")
            return
        }
        try {
            // Supplies the customer ID that initializeSdk told the SDK to wait for, and logs the
            // session in the same call.
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(userId, appContext!!)
        } catch (e: Exception) {
            Log.w(e, "$logPrefix - failed to set customer id")
        }
    }

    override fun onStartApplication(application: Application?) {
        application ?: return

        // The context is stored before initialization, so a failed SDK start still leaves the
        // later tracking calls active.
        appContext = application.applicationContext
        try {
            initializeSdk(application)
        } catch (e: Exception) {
            Log.w(e, "$logPrefix - failed to initialize/start the SDK" )
        }
    }

    /**
     * Passes no conversion listener, so no attribution callbacks are registered.
     */
    private fun initializeSdk(appContext: Context) {
        initializeSdk(appContext, null);
    }


    /**
     * Step order matters: init comes before start, and the wait flag is set between them so that
     * it is already in effect when the SDK starts.
     */
    private fun initializeSdk(appContext: Context, conversionListener: AppsFlyerConversionListener?) {
        // 1. Init SDK
        AppsFlyerLib.getInstance().init("APPSFLYER_DEV_KEY_PLACEHOLDER", conversionListener, appContext)

        // 2. Wait for Customer ID before sending events
        AppsFlyerLib.getInstance().waitForCustomerUserId(true)

        // 3. Start
        AppsFlyerLib.getInstance().start(appContext, "APPSFLYER_DEV_KEY_PLACEHOLDER", object : AppsFlyerRequestListener {
            // Start results arrive asynchronously and are only logged; an error neither clears
            // appContext nor retries.
            override fun onSuccess() {
                Log.i("$logPrefix SDK started successfully")
            }

            override fun onError(errorCode: Int, errorDescription: String) {
                Log.w("$logPrefix SDK failed to start. Error code: $errorCode, Error Description: $errorDescription")
            }
        })
    }

    /**
     * Forwards only events that report themselves enabled for AppsFlyer, using the
     * provider-specific name from eventName and the payload from getEventPayload.
     */
    override fun trackEvent(event: AnalyticEvents) {
        if(!event.isEnabled(provider) || appContext == null) {
            return;
        }
        try {
            // The delivery outcome comes back through the listener; the catch below only sees
            // exceptions thrown synchronously by logEvent.
            AppsFlyerLib.getInstance().logEvent(appContext!!, event.eventName(provider), event.getEventPayload(), object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        Log.d("$logPrefix event: ${event::class.simpleName} - successfully tracked.")
                    }
                    override fun onError(errorCode: Int, errorDescription: String) {
                        Log.w("$logPrefix event: ${event::class.simpleName} - failed to be tracked: $errorCode, Error Description: $errorDescription")
                    }
                }
            )
        } catch (e: Exception) {
            Log.w(e, "$logPrefix event: ${event::class.simpleName} - failed to be tracked.")
        }
    }

    /**
     * Tracks a legacy AdjustEvent by mapping its ID to a standard or custom AppsFlyer name.
     */
    override fun trackEvent(event: IAnalyticEvent) {
        appContext ?: return

        try {
            if (event is AdjustEvent) {
                // Signup gets the fixed registration name, and every other ID goes through
                // convertToPascalCase; for example, an ID named APP_OPENED becomes AppOpened.
                val eventName = when (event.eventId) {
                    // Map the Signup event to AppsFlyer's standard registration name
                    AdjustEvent.EventEnum.Signup -> "af_complete_registration"

                    // For all other Adjust events, convert the Enum name (SNAKE_CASE) to PascalCase
                    else -> convertToPascalCase(event)
                }

                // Legacy events carry no payload, only the mapped name.
                AppsFlyerLib.getInstance().logEvent(appContext!!, eventName, null, object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        Log.d("$logPrefix legacy event: $eventName - successfully tracked.")
                    }
                    override fun onError(errorCode: Int, errorDescription: String) {
                        Log.w("$logPrefix legacy event: $eventName - failed: $errorCode, $errorDescription")
                    }
                })
            } else {
                // Log that we are ignoring non-Adjust events
                Log.d("$logPrefix - ignoring non-AdjustEvent: ${event::class.simpleName}")
            }
        } catch (e: Exception) {
            Log.w(e, "$logPrefix - failed to track legacy event.")
        }
    }

    override fun onSubscriptionPurchased(subscription: IAnalyticsHelper.TrackSubscriptionBean) {
        appContext ?: return
        try {
            // Divides the price by one million before it is sent as af_revenue; for example,
            // 4_990_000 becomes 4.99.
            val revenue = subscription.price / 1_000_000.0
            val sku = subscription.sku
            // The period comes from a case-insensitive substring check on the SKU: "pro_yearly"
            // contains "year" and maps to annual, while any SKU matching neither word, such as
            // "pro_weekly", counts as monthly.
            val period = if (sku.contains("annual", true) || sku.contains("year", true)) "annual" else "monthly"
            
            // Common payload for both events
            val eventPayload = hashMapOf<String, Any>(
                "af_revenue" to revenue,
                "af_currency" to subscription.currency,
                "af_content_id" to sku,
                "af_order_id" to subscription.orderId,
                "af_content_type" to period,
                "af_subscription_period" to period
            )
            
            // Track purchase
            AppsFlyerLib.getInstance().logEvent(appContext!!, "af_purchase", eventPayload, object : AppsFlyerRequestListener {
                // af_purchase and af_subscribe are sent with the same map instance, so both carry
                // identical revenue, currency, SKU, order and period values.
                override fun onSuccess() {
                    Log.d("$logPrefix af_purchase tracked: $revenue ${subscription.currency} (${subscription.sku}, $period)")
                }
                override fun onError(errorCode: Int, errorDescription: String) {
                    Log.w("$logPrefix af_purchase failed: $errorCode, $errorDescription")
                }
            })

            // Track subscribe
            AppsFlyerLib.getInstance().logEvent(appContext!!, "af_subscribe", eventPayload, object : AppsFlyerRequestListener {
                 override fun onSuccess() {
                     Log.d("$logPrefix af_subscribe tracked: $revenue ${subscription.currency} (${subscription.sku}, $period)")
                 }
                 override fun onError(errorCode: Int, errorDescription: String) {
                     Log.w("$logPrefix af_subscribe failed: $errorCode, $errorDescription")
                 }
            })
            
        } catch (e: Exception) {
            // If the first logEvent throws, this catch also skips af_subscribe; errors reported
            // through the listeners do not stop the second event.
            Log.w(e, "$logPrefix - failed to track subscription.")
        }
    }

    /**
     * Helper to convert AdjustEvent enum names to PascalCase
     */
    private fun convertToPascalCase(event: AdjustEvent): String {
        // Split the enum constant name on underscores and capitalize each part
        return event.eventId.name
            .split('_')
            .joinToString("") { part ->
                part.lowercase().replaceFirstChar { it.uppercase() }
            }
    }

}
