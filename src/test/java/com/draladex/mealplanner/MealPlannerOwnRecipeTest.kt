package com.draladex.mealplanner

import android.content.Intent
import android.view.View
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.mealplanner.categories.ChooseCategoryActivity
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.mealplanner.recipe.AddIngredientsActivity
import com.draladex.app.mealplanner.recipe.AddInstructionsActivity
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerSteps.scrollTo
import com.draladex.mealplanner.MealPlannerSteps.tapInDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Recipe box: write an own recipe with an ingredient and directions, then rename it from the recipe screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerOwnRecipeTest {
    @Test
    fun writeAndEditAnOwnRecipe() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, MealBoxActivity::class.java))
        d.tap("btnAdd").tapInDialog("addNormalRecipe").type("name", "Crepes")
        d.tap("btnAddIngredient").until { d.activity is AddIngredientsActivity }
        // a second ingredient: both rows are in view, one under the other
        d.type("editIngredient", "flour").submit("editIngredient").type("editIngredient", "2 eggs").submit("editIngredient")
        d.until { d.texts().any { it.equals("flour", true) } && d.texts().contains("2 eggs") }
        assertTrue(d.texts().toString(), d.texts().any { it.equals("flour", true) } && d.texts().contains("2 eggs"))
        d.back().until { d.activity is EditRecipeActivity && d.texts().contains("Flour") }
        d.tap("btnAddInstructions").until { d.activity is AddInstructionsActivity }
        d.type("editInstructions", "Whisk and fry").back().until { d.activity is EditRecipeActivity && d.texts().contains("Whisk and fry") }
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until { d.activity is MealBoxActivity && d.texts().contains("Crepes") }.tap("Crepes")
        d.until { d.activity is RecipeActivity && d.texts().containsAll(listOf("Crepes", "Flour")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Crepes", "Flour")))
        // the directions come further down the recipe's page
        assertTrue(d.texts().toString(), d.scrollTo("Whisk and fry").texts().contains("Whisk and fry"))
        d.tap("btnMore").until { d.activity is EditRecipeActivity }.type("name", "Sweet crepes")
        shadowOf(d.activity).clickMenuItem(R.id.action_save)
        d.until { d.activity is RecipeActivity && d.texts().contains("Sweet crepes") }
        assertTrue(d.texts().toString(), d.texts().contains("Sweet crepes"))
    }
}

/** Recipe box: a photo in an own recipe. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerOwnRecipePhotoTest {
    /** A photo picked in the recipe editor still shows once the editor reloads, back from picking a category. */
    @Test
    fun pickedPhotoStaysAfterAnotherScreen() {
        val d = AppDriver().signIn()
        // the person allows the app to read their photos when Android asks
        shadowOf(d.app as android.app.Application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        d.open(Intent(d.app, MealBoxActivity::class.java))
        d.tap("btnAdd").tapInDialog("addNormalRecipe").type("name", "Crepes")
        d.tap("btnAddPhoto").until { d.activity is MediaMultiplePickActivity }
        // the picker hands the photo back
        d.pickPhoto("crepes.jpg")
        d.until { d.activity is EditRecipeActivity }
        // a category picked on its screen reloads the editor
        d.tap("btnCategList").until { d.activity is ChooseCategoryActivity }
        d.tap("Mealbox category favorite").back().until { d.activity is EditRecipeActivity && d.scrolledTo("Mealbox category favorite") }
        val photos = d.activity.findViewById<View>(R.id.recyclerMedias)
        d.until { photos.isShown }
        assertTrue("the picked photo no longer shows in the editor: ${d.texts()}", d.scrolledTo("Mealbox category favorite") && photos.isShown)
    }
}
