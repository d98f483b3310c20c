/*
 * Declares the hook through which a MealDetailsActivity receives its injected members.
 */
package com.draladex.app.mealplanner.mealdetails;

public interface MealDetailsActivity_GeneratedInjector {
  void injectMealDetailsActivity(MealDetailsActivity activity);
}
