/*
 * Declares the one method through which a BirthdayTrackerActivity receives its injected
 * dependencies.
 */
package com.draladex.app.bdaytracker;

public interface BirthdayTrackerActivity_GeneratedInjector {
  void injectBirthdayTrackerActivity(BirthdayTrackerActivity birthdayTrackerActivity);
}
