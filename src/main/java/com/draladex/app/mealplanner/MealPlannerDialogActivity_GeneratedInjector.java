/*
 * Declares the hook through which a MealPlannerDialogActivity receives its injected members.
 */
package com.draladex.app.mealplanner;

public interface MealPlannerDialogActivity_GeneratedInjector {
  void injectMealPlannerDialogActivity(MealPlannerDialogActivity activity);
}
