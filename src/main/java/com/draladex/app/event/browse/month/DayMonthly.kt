package com.draladex.app.event.browse.month

import com.draladex.backend.event.Day
import com.draladex.backend.event.EventOccurrence

/**
 * Day for monthly view
 */
data class DayMonthly(var day: Day,

                      /**
                       * true if day is on currently displayed month
                       */
                      val isThisMonth: Boolean,

                      /**
                       * true if day is today
                       */
                      val isToday: Boolean,

                      /**
                       * Identifier of the day
                       */
                      val code: String,

                      /**
                       * list of events in this day to display
                       */
                      var dayEvents: ArrayList<EventOccurrence>,

                      /**
                       * index of the day in the month view
                       */
                      var indexOnMonthView: Int
)
