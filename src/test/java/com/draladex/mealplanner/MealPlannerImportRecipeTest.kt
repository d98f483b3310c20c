package com.draladex.mealplanner

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.mealplanner.MealPlannerSteps.scrollTo
import com.draladex.mealplanner.MealPlannerSteps.tapInDialog
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Recipe box: import a recipe from a web page (served here on the loopback address) and find it in the box. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerImportRecipeTest {
    private val page = """<html><head><title>Soup site</title><script type="application/ld+json">
        {"@context":"https://schema.org","@type":"Recipe","name":"Leek soup","recipeIngredient":["3 leeks","1 l water"],
         "recipeInstructions":[{"@type":"HowToStep","text":"Simmer the leeks"}]}</script></head><body></body></html>"""

    @Test
    fun importARecipeFromTheWeb() {
        val web = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        web.createContext("/leek-soup") { it.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0); it.responseBody.use { out -> out.write(page.toByteArray()) } }
        web.start()
        try {
            val d = AppDriver().signIn()
            d.open(Intent(d.app, MealBoxActivity::class.java))
            d.tap("btnAdd").tapInDialog("addWebRecipe").type("editText", "http://127.0.0.1:${web.address.port}/leek-soup").tap("fabAdd")
            d.until { d.activity is RecipeActivity && d.texts().containsAll(listOf("Leek soup", "3 leeks")) }
            assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Leek soup", "3 leeks")))
            // the directions come further down the recipe's page
            assertTrue(d.texts().toString(), d.scrollTo("Simmer the leeks").texts().contains("Simmer the leeks"))
            d.back().until { d.activity is MealBoxActivity && d.texts().contains("Leek soup") }
            assertTrue(d.texts().toString(), d.texts().contains("Leek soup"))
        } finally {
            web.stop(0)
        }
    }
}
