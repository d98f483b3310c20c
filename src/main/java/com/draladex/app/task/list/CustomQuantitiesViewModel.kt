/*
 * Builds the list of quantity units for the current family scope and records units the user picks.
 * The exposed flow watches the stored unit rows and merges them with the unit registry's
 * definitions, so every known unit and every stored custom symbol appears. Each entry is given a
 * display name and sorted on a background dispatcher. Saving writes a row through the DAO on the
 * IO dispatcher, and Room then re-emits the flow with the new row. The companion helpers turn a
 * symbol into a label from string resources, or into an ICU-formatted quantity such as "2 kg".
 */
package com.draladex.app.task.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.roomdatabase.FWAppDatabase
import com.draladex.app.roomdatabase.dao.CustomQuantityUnitsDAO
import com.draladex.app.roomdatabase.entities.CustomQuantityUnits
import com.draladex.multifamily.MultiFamilyManager
import com.ibm.icu.text.MeasureFormat
import com.ibm.icu.util.Measure
import com.ibm.icu.util.MeasureUnit
import com.dranero.fiz.mealplanner.UnitRegistry
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomQuantitiesViewModel : ViewModel() {

    /**
     * Built once when the view model is created; collectors get a fresh sorted list each time the
     * stored rows change.
     */
    val units: Flow<List<TranslatedQuantity>> = getQuantitiesList()

    private fun getQuantitiesList(): Flow<List<TranslatedQuantity>> {
        val roomDAO: CustomQuantityUnitsDAO = FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).customQuantityUnitsDAO()

        return roomDAO
            .getByFamilyScopeHasFlow(MultiFamilyManager.get().familyScope)
            .map { proposedUnits ->
                val completeUnitsList = ArrayList<CustomQuantityUnits>()
                val registry = UnitRegistry.get()
                val quantities = registry.definitions()
                for (definition in quantities) {
                    // Already in db?
                    val inDB = proposedUnits.firstOrNull { it.unitSymbol == definition.unitKey() }
                    // A registry unit with no stored row gets a placeholder with usage 0, so it
                    // still shows but sorts after any unit that has been used.
                    val unit = inDB ?: CustomQuantityUnits(familyId = MultiFamilyManager.get().familyScope, unitSymbol = definition.unitKey(), unitUsage = 0)
                    completeUnitsList.add(unit)
                }
                // add those not known by the unit Registry
                for (existingItem in proposedUnits) {
                    // Stored symbols the registry does not define, such as free-typed custom
                    // units, are appended after the registry entries so they are not lost.
                    if (quantities.none { it.unitKey() == (existingItem.unitSymbol) }) {
                        completeUnitsList.add(existingItem)
                    }
                }
                completeUnitsList.map { TranslatedQuantity(it.unitSymbol, getUnitNameFromSymbol(it.unitSymbol), it.unitUsage) }
            }
            // order by usage, then by name
            .map {
                // Higher usage comes first; ties are ordered by the lowercased display name. For
                // example, "kg" with usage 3 comes before "bag" with usage 0, and "bag" comes
                // before "can".
                it.sortedWith(compareByDescending<TranslatedQuantity> { quantity -> quantity.usage }.thenBy { quantity -> quantity.name.lowercase() })
            }
            .flowOn(Dispatchers.Default)
    }

    fun saveQuantityUnitUsage(tmpUnit: String) {
        // Blank input is dropped so no empty-symbol row is written.
        if (tmpUnit.isBlank()) {
            return
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The row is built with usage 0. Any change to the stored usage count is left to
                // the DAO's insertOrUpdate.
                FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).customQuantityUnitsDAO().insertOrUpdate(CustomQuantityUnits(MultiFamilyManager.get().familyScope, tmpUnit, 0))
            }
        }
    }

    companion object {

        const val DEFAULT_UNIT = "pc"

        /**
         * Keys are the raw stored symbols. A symbol missing here is shown as typed.
         */
        private val unitsMap: HashMap<String, Int> = hashMapOf(
            DEFAULT_UNIT to R.string.list_item_quantity_unit_pcs,
            "g" to R.string.list_item_quantity_unit_g,
            "kg" to R.string.list_item_quantity_unit_kg,
            "mg" to R.string.list_item_quantity_unit_mg,
            "ml" to R.string.list_item_quantity_unit_ml,
            "cl" to R.string.list_item_quantity_unit_cl,
            "L" to R.string.list_item_quantity_unit_L,
            "tbsp" to R.string.list_item_quantity_unit_tbsp,
            "tsp" to R.string.list_item_quantity_unit_tsp,
            "pack" to R.string.list_item_quantity_unit_pack,
            "can" to R.string.list_item_quantity_unit_can,
            "btl" to R.string.list_item_quantity_unit_btl,
            "bag" to R.string.list_item_quantity_unit_bag,
            "sl" to R.string.list_item_quantity_unit_sl,
            "bch" to R.string.list_item_quantity_unit_bch,
            "box" to R.string.list_item_quantity_unit_box,
            "jar" to R.string.list_item_quantity_unit_jar,
            "oz" to R.string.list_item_quantity_unit_oz,
            "lb" to R.string.list_item_quantity_unit_lb,
            "fl oz" to R.string.list_item_quantity_unit_fl_oz,
            "cup" to R.string.list_item_quantity_unit_cup,
        )

        fun getUnitNameFromSymbol(symbol: String): String {
            // A blank symbol is looked up as "pc", so it gets the pieces label. Trimming only
            // affects the lookup: " kg" finds the "kg" label, but an unmatched symbol is returned
            // untrimmed.
            val tmp = symbol.ifBlank { DEFAULT_UNIT }.trim()
            val unitStringRes = unitsMap[tmp]
            return if (unitStringRes != null) {
                DralaDexApplication.getApplication().getString(unitStringRes)
            } else {
                symbol
            }
        }

        fun getMesureUnitFromSymbol(symbol: String): MeasureUnit? {
            // Only these symbols have an ICU unit. This list also accepts "dl" and "flOz", which
            // the label map lacks. Symbols such as "pc" or "can" return null.
            return when (symbol) {
                "L" -> MeasureUnit.LITER
                "g" -> MeasureUnit.GRAM
                "cl" -> MeasureUnit.CENTILITER
                "dl" -> MeasureUnit.DECILITER
                "kg" -> MeasureUnit.KILOGRAM
                "lb" -> MeasureUnit.POUND
                "mg" -> MeasureUnit.MILLIGRAM
                "ml" -> MeasureUnit.MILLILITER
                "oz" -> MeasureUnit.OUNCE
                "cup" -> MeasureUnit.CUP
                "tsp" -> MeasureUnit.TEASPOON
                "flOz", "fl oz" -> MeasureUnit.FLUID_OUNCE
                "tbsp" -> MeasureUnit.TABLESPOON
                else -> null
            }
        }

        fun getTranslatedUnitIfAvailable(quantity: Float, symbol: String): String {
            if (symbol.isBlank()) {
                return ""
            }
            val ibmUnit = getMesureUnitFromSymbol(symbol)
            // Whole values are shown as integers, so 2.0f prints "2" rather than "2.0". A value
            // such as 1.5f stays a float.
            val displayedQty = if ((quantity % 1).equals(0f)) quantity.toInt() else quantity
            if (ibmUnit == null) {
                // Units with no ICU mapping fall back to "<quantity> <symbol>", for example "3
                // can".
                return "$displayedQty $symbol"
            } else {
                val measure = Measure(displayedQty, ibmUnit)
                // ICU formats the measure in the short width for the device's default locale, for
                // example 500 with "g" gives "500 g" in English.
                return MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT).format(measure)
            }
        }
    }

    /**
     * One row of the list. The name is the display label and usage drives the sort order.
     */
    data class TranslatedQuantity(
        val symbol: String,
        val name: String,
        val usage: Int,
    )

}
