package com.draladex.app.task.list

import com.dranero.fiz.mealplanner.IngredientParser
import com.dranero.fiz.mealplanner.UnitRegistry
import kotlin.math.roundToInt

/**
 * Extrait une quantité + unité d'un texte de quick-add de liste d'achats ("200 ml de lait",
 * "2 kg de pommes…"). Délègue l'analyse à [com.dranero.fiz.mealplanner.IngredientParser].
 *
 * Tout résultat incomplet ou hors bornes donne [GroceryParseResult.NameOnly].
 */
class GroceryQuantityParser(
    private val parser: IngredientParser = IngredientParser(UnitRegistry.get()),
) {

    companion object {
        private const val MAX_INPUT_LENGTH = 512
        private const val MIN_QUANTITY = 0.1f
        private const val MAX_QUANTITY = 999.9f
        private const val PIECES_UNIT = "pc"

        /**
         * Compteur collé à un mot du nom du produit ("2pains", "3œufs").
         */
        private val LEADING_COUNT_GLUED_TO_NAME = Regex("^\\s*\\d+(?:[.,]\\d+)?[%\\p{L}]")

        /**
         * Instance mutualisée, construite paresseusement au premier accès.
         */
        val shared: GroceryQuantityParser by lazy { GroceryQuantityParser() }

        /**
         * Initialise le parseur hors du chemin de la première saisie, pour qu'il ne soit pas
         * construit uniquement au moment où l'utilisateur le déclenche pour la première fois.
         *
         * L'accès à [shared] est safe depuis n'importe quel thread : le `lazy` par défaut
         * (SYNCHRONIZED) est évalué exactement une fois même sous accès concurrent.
         */
        fun warmUp() {
            // Reading the property is enough to run the lazy constructor.
            shared
        }
    }

    sealed interface GroceryParseResult {
        data object NameOnly : GroceryParseResult

        data class Parsed(val name: String, val quantity: Float, val unit: String) : GroceryParseResult
    }

    fun parseForQuickAdd(rawText: String, localeHint: String): GroceryParseResult {
        // Input over 512 chars is not parsed and is kept as a plain name.
        if (rawText.length > MAX_INPUT_LENGTH) return GroceryParseResult.NameOnly

        val ingredient = parser.parse(rawText, localeHint)
        // Quantity, unit and a non-blank name are all required; any missing part gives NameOnly.
        val quantity = ingredient.quantity() ?: return GroceryParseResult.NameOnly
        val unit = ingredient.unit() ?: return GroceryParseResult.NameOnly
        val name = ingredient.name()?.takeIf { it.isNotBlank() } ?: return GroceryParseResult.NameOnly

        // Nombre collé au nom du produit : on ne sépare pas quantité et nom.
        if (unit == PIECES_UNIT && LEADING_COUNT_GLUED_TO_NAME.containsMatchIn(rawText)) {
            return GroceryParseResult.NameOnly
        }

        // Rounds to one decimal: 1.234 → 12.34 → 12 → 1.2. A value like 0.04 rounds to 0.0 and
        // then fails the minimum.
        val clamped = ((quantity * 10).roundToInt() / 10f)
        if (clamped < MIN_QUANTITY || clamped > MAX_QUANTITY) return GroceryParseResult.NameOnly

        // The stored quantity is the rounded value, not the parser's raw one.
        return GroceryParseResult.Parsed(name = name.trim(), quantity = clamped, unit = unit)
    }
}
