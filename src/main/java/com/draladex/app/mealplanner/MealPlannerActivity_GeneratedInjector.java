/*
 * Declares the hook through which a MealPlannerActivity receives its injected members.
 */
package com.draladex.app.mealplanner;

public interface MealPlannerActivity_GeneratedInjector {
  void injectMealPlannerActivity(MealPlannerActivity activity);
}
