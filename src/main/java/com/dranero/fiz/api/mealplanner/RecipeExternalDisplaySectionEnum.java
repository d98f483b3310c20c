package com.dranero.fiz.api.mealplanner;

/**
 * Section of the meal box an external recipe is shown in. ROLLING is the carousel of suggestions.
 * Values the client does not know decode as SOMETHING_ELSE.
 */
public enum RecipeExternalDisplaySectionEnum {
	ROLLING,
	SOMETHING_ELSE
}
