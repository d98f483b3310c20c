/*
 * Declares the hook through which a MealPlannerFragment receives its injected members.
 */
package com.draladex.app.mealplanner;

public interface MealPlannerFragment_GeneratedInjector {
  void injectMealPlannerFragment(MealPlannerFragment fragment);
}
