package com.draladex.mealplanner

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.mealplanner.categories.CategoriesManagementAdapter
import com.draladex.app.mealplanner.mealbox.RecipeCategoriesManagementActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: a paid member adds a recipe category "Soups"; the categories screen, opened again, lists it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerRecipeCategoriesTest {
    @Test
    fun addARecipeCategory() {
        val email = "categ${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        fun listed() = (d.activity.findViewById<RecyclerView>(R.id.recycler)?.adapter as? CategoriesManagementAdapter)?.items?.map { it.categName } ?: emptyList()
        d.open(Intent(d.app, RecipeCategoriesManagementActivity::class.java)).until { listed().isNotEmpty() }
        d.tap("btnAddCategory").type("edtInput1", "Soups").tap("conCheck").until { "Soups" in listed() }
        d.open(Intent(d.app, RecipeCategoriesManagementActivity::class.java)).until { "Soups" in listed() }
        assertTrue(listed().toString(), "Soups" in listed())
    }
}
