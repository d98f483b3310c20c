package com.dranero.fiz.mealplanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Quantity units known to the ingredient parser and proposed in the grocery quantity picker,
 * with their accepted spellings per language (en, fr, de, es, it, nl).
 * <p>
 * Every unit is identified by its key (the symbol stored with a grocery item: "g", "L", "tbsp",
 * "pack"...). The app translates these keys for display, so a recognised spelling is output as
 * the key whatever its language ({@link UnitDef#translated()} is true).
 * <p>
 * Definition order matters to the parser: when two spellings score the same, the unit listed
 * first wins, and a spelling already declared by one unit is ignored for later units.
 */
public final class UnitRegistry {

	private static volatile UnitRegistry instance;

	private final List<UnitDef> definitions;

	/** Spellings of one unit in one language. */
	public static final class UnitLocale {
		private final List<String> eq;
		private final String output;

		UnitLocale(String output, List<String> eq) {
			this.output = output;
			this.eq = Collections.unmodifiableList(eq);
		}

		/** accepted spellings (matched case- and accent-insensitively) */
		public List<String> eq() {
			return eq;
		}

		/** spelling written back for an untranslated unit */
		public String output() {
			return output;
		}
	}

	/** One unit. */
	public static final class UnitDef {
		private final String unitKey;
		private final boolean translated;
		private final Map<String, UnitLocale> values;

		UnitDef(String unitKey, boolean translated, Map<String, UnitLocale> values) {
			this.unitKey = unitKey;
			this.translated = translated;
			this.values = Collections.unmodifiableMap(values);
		}

		/** canonical symbol of the unit */
		public String unitKey() {
			return unitKey;
		}

		/** true when the app displays the key translated, so the key is output for every language */
		public boolean translated() {
			return translated;
		}

		/** spellings by language code */
		public Map<String, UnitLocale> values() {
			return values;
		}

		/**
		 * @return the unit to store for a spelling recognised in locale: the key for a translated
		 *         unit, else the locale's own spelling (the key if the locale is unknown)
		 */
		public String output(String locale) {
			if (translated) {
				return unitKey;
			}
			UnitLocale unitLocale = locale == null ? null : values.get(locale);
			return unitLocale == null || unitLocale.output() == null ? unitKey : unitLocale.output();
		}
	}

	/** Builder of one unit definition: spellings are given per language. */
	private static final class Def {
		private final String key;
		private final Map<String, UnitLocale> values = new LinkedHashMap<>();

		Def(String key) {
			this.key = key;
		}

		Def on(String locale, String... spellings) {
			values.put(locale, new UnitLocale(spellings[0], new ArrayList<>(Arrays.asList(spellings))));
			return this;
		}

		UnitDef build() {
			return new UnitDef(key, true, values);
		}
	}

	private UnitRegistry() {
		List<UnitDef> list = new ArrayList<>();
		// metric weights
		list.add(new Def("kg")
				.on("en", "kg", "kgs", "kilo", "kilos", "kilogram", "kilograms", "kilogramme", "kilogrammes")
				.on("fr", "kg", "kilo", "kilos", "kilogramme", "kilogrammes")
				.on("de", "kg", "kilo", "kilogramm")
				.on("es", "kg", "kilo", "kilos", "kilogramo", "kilogramos")
				.on("it", "kg", "chilo", "chili", "chilogrammo", "chilogrammi")
				.on("nl", "kg", "kilo", "kilogram").build());
		list.add(new Def("mg")
				.on("en", "mg", "milligram", "milligrams")
				.on("fr", "mg", "milligramme", "milligrammes")
				.on("de", "mg", "milligramm")
				.on("es", "mg", "miligramo", "miligramos")
				.on("it", "mg", "milligrammo", "milligrammi")
				.on("nl", "mg", "milligram").build());
		list.add(new Def("g")
				.on("en", "g", "gr", "gram", "grams", "gramme", "grammes")
				.on("fr", "g", "gr", "gramme", "grammes")
				.on("de", "g", "gr", "gramm")
				.on("es", "g", "gr", "gramo", "gramos")
				.on("it", "g", "gr", "grammo", "grammi")
				.on("nl", "g", "gr", "gram").build());
		// metric volumes
		list.add(new Def("ml")
				.on("en", "ml", "milliliter", "milliliters", "millilitre", "millilitres")
				.on("fr", "ml", "millilitre", "millilitres")
				.on("de", "ml", "milliliter")
				.on("es", "ml", "mililitro", "mililitros")
				.on("it", "ml", "millilitro", "millilitri")
				.on("nl", "ml", "milliliter").build());
		list.add(new Def("cl")
				.on("en", "cl", "centiliter", "centiliters", "centilitre", "centilitres")
				.on("fr", "cl", "centilitre", "centilitres")
				.on("de", "cl", "zentiliter")
				.on("es", "cl", "centilitro", "centilitros")
				.on("it", "cl", "centilitro", "centilitri")
				.on("nl", "cl", "centiliter").build());
		list.add(new Def("dl")
				.on("en", "dl", "deciliter", "deciliters", "decilitre", "decilitres")
				.on("fr", "dl", "décilitre", "décilitres")
				.on("de", "dl", "deziliter")
				.on("es", "dl", "decilitro", "decilitros")
				.on("it", "dl", "decilitro", "decilitri")
				.on("nl", "dl", "deciliter").build());
		list.add(new Def("L")
				.on("en", "l", "liter", "liters", "litre", "litres")
				.on("fr", "l", "litre", "litres")
				.on("de", "l", "liter")
				.on("es", "l", "litro", "litros")
				.on("it", "l", "litro", "litri")
				.on("nl", "l", "liter", "liters").build());
		// spoons and cups
		list.add(new Def("tbsp")
				.on("en", "tbsp", "tbs", "tablespoon", "tablespoons")
				.on("fr", "c. à soupe", "cuillère à soupe", "cuillères à soupe", "cuillerée à soupe", "cuillerées à soupe", "c. à s.", "càs", "cs")
				.on("de", "Esslöffel")
				.on("es", "cucharada", "cucharadas", "cda")
				.on("it", "cucchiaio", "cucchiai")
				.on("nl", "eetlepel", "eetlepels").build());
		list.add(new Def("tsp")
				.on("en", "tsp", "teaspoon", "teaspoons")
				.on("fr", "c. à café", "cuillère à café", "cuillères à café", "cuillerée à café", "cuillerées à café", "c. à c.", "càc", "cc")
				.on("de", "Teelöffel")
				.on("es", "cucharadita", "cucharaditas", "cdta")
				.on("it", "cucchiaino", "cucchiaini")
				.on("nl", "theelepel", "theelepels").build());
		list.add(new Def("cup")
				.on("en", "cup", "cups")
				.on("fr", "tasse", "tasses")
				.on("de", "Tasse", "Tassen")
				.on("es", "taza", "tazas")
				.on("it", "tazza", "tazze")
				.on("nl", "kop", "kopje", "kopjes").build());
		// imperial
		list.add(new Def("fl oz")
				.on("en", "fl oz", "fl. oz", "fl. oz.", "floz", "fluid ounce", "fluid ounces").build());
		list.add(new Def("oz")
				.on("en", "oz", "ounce", "ounces")
				.on("fr", "once", "onces")
				.on("es", "onza", "onzas")
				.on("it", "oncia", "once").build());
		list.add(new Def("lb")
				.on("en", "lb", "lbs", "pound", "pounds")
				.on("fr", "livre", "livres")
				.on("de", "Pfund")
				.on("es", "libra", "libras")
				.on("it", "libbra", "libbre")
				.on("nl", "pond").build());
		// containers and portions
		list.add(new Def("pack")
				.on("en", "pack", "packs", "packet", "packets", "package", "packages")
				.on("fr", "paquet", "paquets")
				.on("de", "Packung", "Packungen", "Päckchen", "Pck")
				.on("es", "paquete", "paquetes")
				.on("it", "confezione", "confezioni", "pacco", "pacchi")
				.on("nl", "pak", "pakken", "pakje", "pakjes").build());
		list.add(new Def("can")
				.on("en", "can", "cans", "tin", "tins")
				.on("fr", "boîte de conserve", "boîtes de conserve", "conserve", "conserves", "canette", "canettes")
				.on("de", "Dose", "Dosen")
				.on("es", "lata", "latas")
				.on("it", "lattina", "lattine")
				.on("nl", "blik", "blikken", "blikje", "blikjes").build());
		list.add(new Def("btl")
				.on("en", "btl", "bottle", "bottles")
				.on("fr", "bouteille", "bouteilles")
				.on("de", "Flasche", "Flaschen")
				.on("es", "botella", "botellas")
				.on("it", "bottiglia", "bottiglie")
				.on("nl", "fles", "flessen").build());
		list.add(new Def("bag")
				.on("en", "bag", "bags")
				.on("fr", "sachet", "sachets", "sac", "sacs")
				.on("de", "Beutel", "Tüte", "Tüten")
				.on("es", "bolsa", "bolsas")
				.on("it", "sacchetto", "sacchetti", "busta", "buste")
				.on("nl", "zak", "zakken", "zakje", "zakjes").build());
		list.add(new Def("sl")
				.on("en", "slice", "slices")
				.on("fr", "tranche", "tranches")
				.on("de", "Scheibe", "Scheiben")
				.on("es", "rebanada", "rebanadas", "loncha", "lonchas")
				.on("it", "fetta", "fette")
				.on("nl", "plak", "plakken", "plakje", "plakjes").build());
		list.add(new Def("bch")
				.on("en", "bunch", "bunches")
				.on("fr", "botte", "bottes", "bouquet", "bouquets")
				.on("de", "Bund", "Bünde")
				.on("es", "manojo", "manojos")
				.on("it", "mazzo", "mazzi", "mazzetto", "mazzetti")
				.on("nl", "bos", "bosje", "bosjes").build());
		list.add(new Def("box")
				.on("en", "box", "boxes")
				.on("fr", "boîte", "boîtes")
				.on("de", "Schachtel", "Schachteln", "Karton", "Kartons")
				.on("es", "caja", "cajas")
				.on("it", "scatola", "scatole")
				.on("nl", "doos", "dozen", "doosje", "doosjes").build());
		list.add(new Def("jar")
				.on("en", "jar", "jars")
				.on("fr", "pot", "pots", "bocal", "bocaux")
				.on("de", "Glas", "Gläser")
				.on("es", "tarro", "tarros", "bote", "botes")
				.on("it", "barattolo", "barattoli", "vasetto", "vasetti")
				.on("nl", "pot", "potten", "potje", "potjes").build());
		// pieces (also the parser's default unit)
		list.add(new Def(IngredientParser.PIECE)
				.on("en", "pc", "pcs", "piece", "pieces")
				.on("fr", "pièce", "pièces")
				.on("de", "Stück", "Stk")
				.on("es", "pieza", "piezas", "unidad", "unidades", "ud", "uds")
				.on("it", "pezzo", "pezzi")
				.on("nl", "stuk", "stuks").build());
		this.definitions = Collections.unmodifiableList(list);
	}

	public static UnitRegistry get() {
		UnitRegistry result = instance;
		if (result == null) {
			synchronized (UnitRegistry.class) {
				result = instance;
				if (result == null) {
					result = new UnitRegistry();
					instance = result;
				}
			}
		}
		return result;
	}

	/**
	 * @return all units, in registry order
	 */
	public List<UnitDef> definitions() {
		return definitions;
	}
}
