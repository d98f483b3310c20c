/*
 * Pairs a name with a color integer and an optional icon drawable.
 */
package com.draladex.app.mealplanner.model

import android.graphics.drawable.Drawable

data class TypeSelector(val cleanName: String,
						val color: Int,
						val icon: Drawable?)
