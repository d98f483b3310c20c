/*
 * Stand-in for the AppsFlyer attribution SDK (see AppsFlyerLib): the listener of conversion data, which this
 * stand-in never has.
 */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
