/*
 * String constants that name the widget's preference stores and key parts: a shared prefix plus
 * suffixes for family, date, list and category entries.
 */
package com.draladex.appwidget

private const val PREFS_FAMILY_ID = "com.draladex.appwidget.CalendarWidgetProvider"
private const val PREF_FAMILY_SUFIX = "_fam"
private const val PREF_FAMILYID_SUFIX = "_famid"
private const val PREFS_CIRCLES = "appwidget_circles_counter"
private const val PREF_DATE = "_date"
private const val PREF_LIST_ID = "_list"
private const val PREF_LIST_NAME = "_list_name"
private const val PREF_LIST_CLOSED_CATEGORIES = "_list_categ"
private const val PREF_PREFIX_KEY = "appwidget_"
