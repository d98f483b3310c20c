/*
 * Stores and reads per-widget settings in one private SharedPreferences file, building every key
 * from a shared prefix plus either an integer app-widget id or a Glance id, with suffixes such as
 * "_fam", "_date", "_list" and "_list_categ" separating the values. Every save goes through apply,
 * so the value is visible to later reads at once and reaches disk in the background. Loads return
 * null, 0 or an empty set when nothing was stored. The object also draws views and vector
 * drawables into ARGB_8888 bitmaps, and builds month day-code lists and month titles for the
 * calendar widgets.
 */
package com.draladex.appwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import androidx.glance.GlanceId
import com.draladex.backend.event.Day
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.common.MetaId
import java.text.DateFormatSymbols
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale

object AppWidgetUtils {
  /**
   * Writes the family id under the bare key and the name under "_fam" in one editor, so both land
   * together; widget 7 gets "appwidget_7" and "appwidget_7_fam".
   */
  @JvmStatic
  fun savePref(context: Context, appWidgetId: Int, famId: String, famName: String) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putString(PREF_PREFIX_KEY + appWidgetId, famId)
    editor.putString(PREF_PREFIX_KEY + appWidgetId + "_fam", famName)
    editor.apply()
  }

  @JvmStatic
  fun loadPref(context: Context, appWidgetId: Int, isFamName: Boolean): String? {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    if (isFamName) {
      return prefs.getString(PREF_PREFIX_KEY + appWidgetId + "_fam", null)
    }
    return prefs.getString(PREF_PREFIX_KEY + appWidgetId, null)
  }

  /**
   * Same layout as the Int version, but the key embeds the GlanceId's string form, so these
   * entries are separate from any saved under an integer id.
   */
  @JvmStatic
  fun savePref(context: Context, glanceId: GlanceId, famId: String, famName: String) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putString(PREF_PREFIX_KEY + glanceId, famId)
    editor.putString(PREF_PREFIX_KEY + glanceId + "_fam", famName)
    editor.apply()
  }

  fun loadPref(context: Context, glanceId: GlanceId, isFamName: Boolean): String? {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    if (isFamName) {
      return prefs.getString(PREF_PREFIX_KEY + glanceId + "_fam", null)
    }
    return prefs.getString(PREF_PREFIX_KEY + glanceId, null)
  }

  /**
   * The counter is stored under "_date" as an int, the same key saveMonthPrefs writes as a string;
   * loadWeekPref returns 0 when nothing is stored.
   */
  @JvmStatic
  fun saveWeekPrefs(context: Context, appWidgetId: Int, counter: Int) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putInt(PREF_PREFIX_KEY + appWidgetId + "_date", counter)
    editor.apply()
  }

  @JvmStatic
  fun loadWeekPref(context: Context, appWidgetId: Int): Int {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    return prefs.getInt(PREF_PREFIX_KEY + appWidgetId + "_date", 0)
  }

  /**
   * A null targetDateCode makes putString drop the key, as SharedPreferences treats a null string
   * as a removal.
   */
  @JvmStatic
  fun saveMonthPrefs(context: Context, appWidgetId: Int, targetDateCode: String?) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putString(PREF_PREFIX_KEY + appWidgetId + "_date", targetDateCode)
    editor.apply()
  }

  @JvmStatic
  fun loadMonthPref(context: Context, appWidgetId: Int): String? {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    return prefs.getString(PREF_PREFIX_KEY + appWidgetId + "_date", null)
  }

  /**
   * Reads the same key as loadPref with isFamName false, so it returns the family id.
   */
  @JvmStatic
  fun loadFamilyIdPref(context: Context, appWidgetId: Int): String? {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    return prefs.getString(PREF_PREFIX_KEY + appWidgetId, null)
  }

  @JvmStatic
  fun saveListPref(context: Context, appWidgetId: Int, listId: String?) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putString(PREF_PREFIX_KEY + appWidgetId + "_list", listId)
    editor.apply()
  }

  /**
   * The Glance variant can also store the family: its id goes under "_famid", and its name goes
   * under the same "_fam" key savePref uses. A null argument leaves any earlier value for that key
   * in place.
   */
  @JvmStatic
  fun saveListPref(
    context: Context,
    glanceId: GlanceId,
    listId: String,
    famId: String? = null,
    famName: String? = null,
  ) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putString(PREF_PREFIX_KEY + glanceId + "_list", listId)
    if (famId != null) {
      editor.putString(PREF_PREFIX_KEY + glanceId + "_famid", famId)
    }
    if (famName != null) {
      editor.putString(PREF_PREFIX_KEY + glanceId + "_fam", famName)
    }
    editor.apply()
  }

  @JvmStatic
  fun loadListPref(context: Context, appWidgetId: Int): MetaId? {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    return MetaId.parse(prefs.getString(PREF_PREFIX_KEY + appWidgetId + "_list", null), false)
  }

  /**
   * Returns the list id, the family id and the family name in that order, each read from the key
   * that the Glance saveListPref writes.
   */
  @JvmStatic
  fun loadListPref(context: Context, glanceId: GlanceId): Triple<MetaId?, MetaId?, String?> {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    return Triple(
      MetaId.parse(prefs.getString(PREF_PREFIX_KEY + glanceId + "_list", null), false),
      MetaId.parse(prefs.getString(PREF_PREFIX_KEY + glanceId + "_famid", null), false),
      prefs.getString(PREF_PREFIX_KEY + glanceId + "_fam", null),
    )
  }

  /**
   * The list id is part of the key, so each list shown in a widget keeps its own set of closed
   * categories.
   */
  @JvmStatic
  fun saveClosedCategPref(context: Context, appWidgetId: Int, listId: String, closedCategs: Set<String>) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putStringSet(PREF_PREFIX_KEY + appWidgetId + "_list_categ" + listId, closedCategs)
    editor.apply()
  }

  @JvmStatic
  fun saveClosedCategPref(context: Context, appWidgetId: GlanceId, listId: String, closedCategs: Set<String>) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putStringSet(PREF_PREFIX_KEY + appWidgetId + "_list_categ" + listId, closedCategs)
    editor.apply()
  }

  /**
   * An empty set is returned when nothing was saved. SharedPreferences expects the returned set
   * not to be modified, so copy it before changing it.
   */
  @JvmStatic
  fun loadClosedCategPref(context: Context, appWidgetId: Int, listId: String): Set<String?>? {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    return prefs.getStringSet(PREF_PREFIX_KEY + appWidgetId + "_list_categ" + listId, setOf<String>())
  }

  @JvmStatic
  fun loadClosedCategPref(context: Context, appWidgetId: GlanceId, listId: String): Set<String?>? {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    return prefs.getStringSet(PREF_PREFIX_KEY + appWidgetId + "_list_categ" + listId, setOf<String>())
  }

  /**
   * The list id is read before anything is removed, because the closed-category key contains it.
   * Only integer-keyed entries are removed here, and "_famid" is not among them.
   */
  @JvmStatic
  fun deletePref(context: Context, appWidgetId: Int) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val listId = prefs.getString(PREF_PREFIX_KEY + appWidgetId + "_list", null)
    val editor = prefs.edit()
    editor.remove(PREF_PREFIX_KEY + appWidgetId)
    editor.remove(PREF_PREFIX_KEY + appWidgetId + "_fam")
    editor.remove(PREF_PREFIX_KEY + appWidgetId + "_date")
    editor.remove(PREF_PREFIX_KEY + appWidgetId + "_list_name")
    editor.remove(PREF_PREFIX_KEY + appWidgetId + "_list")
    editor.remove(PREF_PREFIX_KEY + appWidgetId + "_list_categ" + listId)
    editor.apply()
  }

  /**
   * Utility method to convert a view to bitmap.
   *
   * @param view view to be converted.
   */
  @JvmStatic
  fun getBitmapFromView(view: View): Bitmap {
    // Measuring with UNSPECIFIED lets the view take its content size. A zero width or height makes
    // createBitmap throw.
    view.measure(
      View.MeasureSpec.UNSPECIFIED,
      View.MeasureSpec.UNSPECIFIED,
    )
    val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // layout must follow measure and come before draw, so the view draws at its measured bounds
    // from the origin.
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.draw(canvas)
    return bitmap
  }

  /**
   * Utility method to convert a vector to bitmap.
   *
   * @param context a [Context].
   * @param vectorResId id of the vector to be converted.
   */
  @JvmStatic
  fun getBitmapFromVector(context: Context, @DrawableRes vectorResId: Int): Bitmap {
    // The bitmap takes the drawable's intrinsic size, and setBounds stretches the drawable over
    // the whole canvas.
    val vectorDrawable = BitmapUtil.getDrawable(context.resources, vectorResId, null)
    val bitmap = Bitmap.createBitmap(
      vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888,
    )
    val canvas = Canvas(bitmap)
    vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
    vectorDrawable.draw(canvas)
    return bitmap
  }

  // Builds the day codes of the first day of each month, from 125 months before
  // to 125 months after the month of the given day.
  @JvmStatic
  fun getMonths(code: Day): List<String> {
    // The capacity of 251 equals the loop's -125..125 range, 125 + 1 + 125.
    val dateCodes: MutableList<String> = ArrayList(PREFILLED_MONTHS)
    val calendar = code.toCalendar()
    if (calendar != null) {
      // Moving to the first day keeps every shifted month valid; day 31 plus one month would
      // otherwise clamp or roll.
      calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
    }
    // Each step clones the base calendar, so i is an offset from the given month rather than a
    // running total. Index 125 is the given month and index 0 is 125 months before it.
    for (i in -125..125) {
      val toAdd = calendar!!.clone() as Calendar
      toAdd.add(Calendar.MONTH, i)
      dateCodes.add(DateTimeUtil.formatDayCode(toAdd.time))
    }
    return dateCodes
  }

  @JvmStatic
  fun getMonthName(currentDay: Day): String {
    // The day is turned into a LocalDate in the system zone so its year can be compared with
    // today's.
    val currentDate = LocalDateTime.ofInstant(currentDay.toCalendar().toInstant(), ZoneId.systemDefault()).toLocalDate()
    // A month from another year gets its year appended as "name year"; a month in the current year
    // shows the name alone. The name uses the default locale, and Locale.FRANCE only formats the
    // number.
    if (currentDate.year != LocalDate.now().year) {
      return String.format(
        Locale.FRANCE, "%s %d",
        currentDate.month.getDisplayName(TextStyle.FULL, Locale.getDefault()), currentDate.year,
      )
    }
    return String.format(
      String.format(
        Locale.FRANCE, "%s", currentDate.month.getDisplayName(TextStyle.FULL, Locale.getDefault()),
      ),
    )
  }

  /**
   * One counter for the whole app, not per widget; getCirclesCounter returns 0 until it is first
   * saved.
   */
  @JvmStatic
  fun saveCirclesCounter(context: Context, count: Int) {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putInt(PREF_PREFIX_KEY + "circles_counter", count)
    editor.apply()
  }

  @JvmStatic
  fun getCirclesCounter(context: Context): Int {
    val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    return prefs.getInt(PREF_PREFIX_KEY + "circles_counter", 0)
  }

  private val MONTHS = DateFormatSymbols().months
  private val MONTHS_ABBREV = DateFormatSymbols().shortMonths
  /**
   * Every helper reads and writes this single preferences file.
   */
  private const val PREF_FILE_NAME = "com.draladex.appwidget.CalendarWidgetProvider"
  private const val PREF_PREFIX_KEY = "appwidget_"
  private const val PREFILLED_MONTHS = 251
}
