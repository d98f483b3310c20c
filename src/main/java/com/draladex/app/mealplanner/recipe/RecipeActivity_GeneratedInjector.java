/*
 * Declares the hook through which a RecipeActivity receives its injected members.
 */
package com.draladex.app.mealplanner.recipe;

public interface RecipeActivity_GeneratedInjector {
  void injectRecipeActivity(RecipeActivity activity);
}
