package com.dranero.fiz.mealplanner;

import java.util.Objects;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses an ingredient's free-text input into a structured
 * {@link ParsedIngredient}: quantity, a canonical unit, and the remaining name.
 *
 * <p>Quantity and unit can appear anywhere in the string and are stripped out,
 * leaving the name. A quantity without a recognized unit gets {@link #PIECE} ("pc").
 *
 * <p>The set of units and their accepted spellings comes from {@link UnitRegistry}.
 * Matching is case-insensitive and accent-insensitive (diacritics are stripped
 * from both the spellings and the input before matching). When several unit
 * spellings occur, the best one is chosen by score (see {@link #findUnit}).
 */
public class IngredientParser {

	/** Piece/count unit id. */
	public static final String PIECE = "pc";

	/** Result of parsing one ingredient string. */
	public static final class ParsedIngredient {
		private final String name;
		private final Float quantity;
		private final String unit;

		public ParsedIngredient(String name, Float quantity, String unit) {
			this.name = name;
			this.quantity = quantity;
			this.unit = unit;
		}

		public String name() { return name; }
		public Float quantity() { return quantity; }
		public String unit() { return unit; }

		@Override public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof ParsedIngredient)) return false;
			ParsedIngredient that = (ParsedIngredient) o;
			return Objects.equals(name, that.name)
					&& Objects.equals(quantity, that.quantity)
					&& Objects.equals(unit, that.unit);
		}

		@Override public int hashCode() {
			return Objects.hash(name, quantity, unit);
		}

		@Override public String toString() {
			return "ParsedIngredient[name=" + name + ", quantity=" + quantity + ", unit=" + unit + "]";
		}
	}

	// Unicode vulgar fractions users may type directly (instead of "1/2").
	private static final String UNICODE_FRACTIONS =
			"\u00bd\u00bc\u00be\u2153\u2154\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e\u2150\u2151\u2152";
	/**
	 * Every character in UNICODE_FRACTIONS needs an entry here. Otherwise parsePart passes it to
	 * parseSimple as a digit and the part fails.
	 */
	private static final Map<Character, Float> UNICODE_FRACTION_VALUES = Map.ofEntries(
			Map.entry('\u00bd', 1f / 2f), Map.entry('\u00bc', 1f / 4f),
			Map.entry('\u00be', 3f / 4f), Map.entry('\u2153', 1f / 3f),
			Map.entry('\u2154', 2f / 3f), Map.entry('\u2155', 1f / 5f),
			Map.entry('\u2156', 2f / 5f), Map.entry('\u2157', 3f / 5f),
			Map.entry('\u2158', 4f / 5f), Map.entry('\u2159', 1f / 6f),
			Map.entry('\u215a', 5f / 6f), Map.entry('\u215b', 1f / 8f),
			Map.entry('\u215c', 3f / 8f), Map.entry('\u215d', 5f / 8f),
			Map.entry('\u215e', 7f / 8f), Map.entry('\u2150', 1f / 7f),
			Map.entry('\u2151', 1f / 9f), Map.entry('\u2152', 1f / 10f));

	// Quantity: mixed number, number+unicode-fraction, ranges, ASCII fraction, plain decimal.
	// The lookbehind keeps digits inside a word from being taken as a quantity.
	// May be followed by a multiplier sign ("4 x 150 g"), which is consumed but dropped.
	private static final Pattern QTY = Pattern.compile(
			"(?<![\\p{L}\\p{N}])("
					+ "\\d+\\s+\\d+/\\d+"                                                          // 2 1/2 (mixed)
					+ "|\\d+\\s+[" + UNICODE_FRACTIONS + "]"                                       // 1 ½ (mixed)
					+ "|\\d+(?:[.,]\\d+)?\\s*[-\\u2013]\\s*\\d+(?:[.,]\\d+)?"                      // 1-2, 1.5 – 2 (range)
					+ "|\\d+/\\d+"                                                                 // 1/2
					+ "|\\d*[" + UNICODE_FRACTIONS + "]"                                           // ½ or 2½
					+ "|\\d+(?:[.,]\\d+)?"                                                         // 2, 2.5, 2,5
					+ ")(?:\\s*[xX\\u00d7](?![\\p{L}\\p{N}]))?");

	// Stray prepositions stranded between a stripped quantity and the name ("2 of sugar", "d'").
	private static final Pattern LEADING_PREPOSITION =
			Pattern.compile("^(?:(?:de|di|of)\\b\\s*|d['\u2019]\\s*)+", Pattern.CASE_INSENSITIVE);

	// "(s)"/"(n)"/"(e)"/"(en)"/"(es)" plural marker left in front of the name after a unit was removed.
	private static final Pattern PLURAL_MARKER =
			Pattern.compile("^\\((?:s|n|e|en|es)\\)\\s*", Pattern.CASE_INSENSITIVE);

	// Number words per language; keys are diacritic/case folded.
	private static final Map<String, Map<String, Float>> WORD_NUMBERS = Map.of(
			"en", Map.of("one", 1f, "two", 2f, "three", 3f),
			"fr", Map.of("un", 1f, "une", 1f, "deux", 2f, "trois", 3f),
			"de", Map.of("ein", 1f, "eine", 1f, "eins", 1f, "zwei", 2f, "drei", 3f),
			"es", Map.of("uno", 1f, "una", 1f, "dos", 2f, "tres", 3f),
			"it", Map.of("uno", 1f, "una", 1f, "due", 2f, "tre", 3f),
			"nl", Map.of("een", 1f, "twee", 2f, "drie", 3f));

	// Locale-preference order for tie-breaking; the preferred locale (if known) goes first.
	private static final List<String> LOCALE_ORDER =
			List.of("en", "fr", "de", "es", "it", "nl");

	// A unit alias compiled to a pattern and carrying its registry entry + locale tags.
	private static final class UnitAlias {
		private final Pattern pattern;
		private final String key;
		private final UnitRegistry.UnitDef def;
		private final Set<String> locales;

		UnitAlias(Pattern pattern, String key, UnitRegistry.UnitDef def, Set<String> locales) {
			this.pattern = pattern;
			this.key = key;
			this.def = def;
			this.locales = locales;
		}

		Pattern pattern() { return pattern; }
		String key() { return key; }
		UnitRegistry.UnitDef def() { return def; }
		Set<String> locales() { return locales; }
	}

	// A best unit match found by recognition.
	private static final class UnitHit {
		private final String canonical;
		private final boolean translated;
		private final int start;
		private final int end;

		UnitHit(String canonical, boolean translated, int start, int end) {
			this.canonical = canonical;
			this.translated = translated;
			this.start = start;
			this.end = end;
		}

		String canonical() { return canonical; }
		boolean translated() { return translated; }
		int start() { return start; }
		int end() { return end; }
	}

	// A number-word match in the original string.
	private static final class WordHit {
		final float value;
		final int start;
		final int end;

		WordHit(float value, int start, int end) {
			this.value = value;
			this.start = start;
			this.end = end;
		}
	}

	// Working info for one deduplicated alias key (def + locales in insertion order).
	static final class AliasInfo {
		final UnitRegistry.UnitDef def;
		/**
		 * Insertion order matters, because winningLocale falls back to the first tagged locale.
		 */
		final Set<String> locales = new LinkedHashSet<>();

		AliasInfo(UnitRegistry.UnitDef def) {
			this.def = def;
		}
	}

	// Result of collapsing a string: its diacritic-folded form plus an offset map.
	private static final class Norm {
		final String text;
		/**
		 * The array length always equals text.length().
		 */
		final int[] map; // map[i]: index in the original string for folded char i

		Norm(String text, int[] map) {
			this.text = text;
			this.map = map;
		}
	}

	private final UnitRegistry units;
	/**
	 * Built once in the constructor from the registry definitions.
	 */
	private final List<UnitAlias> ALIASES;

	public IngredientParser(UnitRegistry units) {
		this.units = units;
		this.ALIASES = buildAliases();
	}

	public ParsedIngredient parse(String text) {
		return parse(text, null);
	}

	/**
	 * Parses {@code text}, trying {@code preferredLocale} first for number words and
	 * unit spellings. Quantity and unit are matched on the whole string (in any order);
	 * the rest is the name.
	 */
	public ParsedIngredient parse(String text, String preferredLocale) {
		// Null or blank input gives an empty name with no quantity or unit.
		if (text == null || text.isBlank()) {
			return new ParsedIngredient("", null, null);
		}

		String remaining = text.trim();
		List<String> order = localeOrder(preferredLocale);

		// Quantity (digits anywhere, or spelled-out number words), removed in place.
		Float quantity = null;
		int hitPos = -1; // position of the quantity hit, for unit scoring
		Matcher qty = QTY.matcher(remaining);
		if (qty.find()) {
			quantity = toNumber(qty.group(1));
			// The quantity is replaced by one space at qty.start(), so this is the first index
			// after that space in the rewritten string. Unit distances are measured from here. For
			// "150g flour", "g" lands at 1 and its distance is 0.
			hitPos = qty.start() + 1;
			// The inserted space keeps the anchor arithmetic above valid and stops the text on
			// either side from fusing.
			remaining = remaining.substring(0, qty.start()) + " " + remaining.substring(qty.end());
		} else {
			WordHit word = findWordNumber(remaining, order);
			if (word != null) {
				quantity = word.value;
				hitPos = word.start + 1;
				remaining = remaining.substring(0, word.start) + " " + remaining.substring(word.end);
			}
		}

		// A unit is only meaningful next to a quantity; resolve by score, then remove in place.
		String unit = null;
		boolean untranslatedUnit = false;
		String unitToken = null;
		// A unit is searched only when a quantity exists, which means hitPos is never -1 here.
		// PIECE is the default when no alias matches.
		if (quantity != null) {
			unit = PIECE;
			UnitHit hit = findUnit(remaining, order, hitPos);
			if (hit != null) {
				unit = hit.canonical();
				untranslatedUnit = !hit.translated();
				unitToken = remaining.substring(hit.start(), hit.end()).trim();
				remaining = remaining.substring(0, hit.start()) + " " + remaining.substring(hit.end());
			}
		}

		// Collapses the runs of spaces left by the in-place removals.
		String name = remaining.replaceAll("\\s+", " ").trim();
		if (unitToken != null) {
			// The plural marker is stripped only when a unit token was removed just before it.
			name = PLURAL_MARKER.matcher(name).replaceFirst("");
		}
		if (quantity != null) {
			// Prepositions are stripped only when a quantity was removed, so names that start with
			// "de" or "of" otherwise stay intact.
			name = LEADING_PREPOSITION.matcher(name).replaceFirst("");
		}

		// Only an untranslated unit word was left: that word is the name, counted in pieces.
		if (name.isEmpty() && untranslatedUnit) {
			name = unitToken;
			unit = PIECE;
		}

		return new ParsedIngredient(name, quantity, unit);
	}

	/** Preference order: the given locale (if known) first, then the static default. */
	private static List<String> localeOrder(String locale) {
		String lang = null;
		if (locale != null) {
			// Only bare codes that are WORD_NUMBERS keys are honoured. "en-US" falls back to the
			// default order.
			lang = locale.trim().toLowerCase(Locale.ROOT);
		}
		if (lang == null || lang.isEmpty() || !WORD_NUMBERS.containsKey(lang)
				|| LOCALE_ORDER.get(0).equals(lang)) {
			return LOCALE_ORDER;
		}
		List<String> dynamic = new ArrayList<>();
		dynamic.add(lang);
		for (String code : LOCALE_ORDER) {
			if (!code.equals(lang)) {
				dynamic.add(code);
			}
		}
		return dynamic;
	}

	/** Finds the first standalone number word; returns its value and original-string span. */
	private WordHit findWordNumber(String text, List<String> order) {
		Norm norm = normalizeWithMap(text);
		// Locales are tried in preference order, so a preferred-locale word wins over others.
		// "uno" and "una" belong to both es and it.
		for (String code : order) {
			Map<String, Float> table = WORD_NUMBERS.get(code);
			if (table == null) {
				continue;
			}
			WordHit best = null;
			for (Map.Entry<String, Float> word : table.entrySet()) {
				// Within one locale, the leftmost word in the text wins, whatever the
				// table iteration order. Map.of fixes no iteration order.
				Matcher m = Pattern.compile(
						"(?<![\\p{L}\\p{N}])" + Pattern.quote(word.getKey()) + "(?![\\p{L}\\p{N}])")
						.matcher(norm.text);
				if (m.find() && (best == null || norm.map[m.start()] < best.start)) {
					int start = norm.map[m.start()];
					// Same end mapping as in findUnit: past the folded end means the original
					// length.
					int end = m.end() < norm.map.length ? norm.map[m.end()] : text.length();
					best = new WordHit(word.getValue(), start, end);
				}
			}
			if (best != null) {
				return best;
			}
		}
		return null;
	}

	/**
	 * Among all unit aliases occurring in {@code text}, returns the best one by score.
	 * Returns null if none occurs.
	 *
	 * <p>Score (ascending, lexicographic): preceded by another number → distance in
	 * characters to the quantity → longer spelling → locale preference. On equal score
	 * the alias earlier in the table wins.
	 */
	private UnitHit findUnit(String text, List<String> order, int anchor) {
		Norm norm = normalizeWithMap(text);
		long bestScore = Long.MAX_VALUE;
		int bestStart = -1;
		int bestEnd = -1;
		UnitAlias bestAlias = null;
		for (UnitAlias alias : ALIASES) {
			Matcher m = alias.pattern().matcher(norm.text);
			// Only the first occurrence of each alias in the text is scored.
			if (!m.find()) {
				continue;
			}
			int start = norm.map[m.start()];
			long score = score(text, start, anchor, alias, order);
			// A strict comparison keeps the earlier alias on equal scores. Together with the
			// longest-first ordering, this decides ties.
			if (score < bestScore) {
				bestScore = score;
				bestAlias = alias;
				bestStart = start;
				// A match ending at the end of the folded text has no map entry, so it maps to the
				// original length.
				bestEnd = m.end() < norm.map.length ? norm.map[m.end()] : text.length();
			}
		}
		if (bestAlias == null) {
			return null;
		}
		String winning = winningLocale(bestAlias.locales(), order);
		return new UnitHit(bestAlias.def().output(winning), bestAlias.def().translated(),
				bestStart, bestEnd);
	}

	private static long score(String text, int start, int anchor, UnitAlias alias, List<String> order) {
		boolean glued = afterAnotherNumber(text, start);
		int dist = Math.min(Math.abs(start - anchor), 999);
		int len = Math.min(alias.key().length(), 99);
		int loc = Math.min(localeRank(alias.locales(), order), 9);
		// Each field is clamped so it cannot spill into the next. The worst non-glued score is
		// 9,990,000 + 9,800 + 9 = 9,999,809, which stays below the glued weight of 10,000,000. So
		// a unit glued to another number always loses. Example: "g" at distance 0, length 1,
		// locale rank 0 scores 9,800.
		return (glued ? 1L : 0L) * 10_000_000L
				+ dist * 10_000L
				+ (99 - len) * 100L
				+ loc;
	}

	/** True if the alias is preceded (through separators) by a digit: 150ae, 1.ae, 2-ae. */
	private static boolean afterAnotherNumber(String text, int pos) {
		// Separators are skipped back to a digit, so a unit after a second number left in the
		// text, as in "2 x 150 g", counts as glued.
		int i = pos - 1;
		while (i >= 0 && (text.charAt(i) == ' ' || text.charAt(i) == '-'
				|| text.charAt(i) == '.' || text.charAt(i) == '/')) {
			i--;
		}
		return i >= 0 && Character.isDigit(text.charAt(i));
	}

	/** Locale the written form belongs to: the most-preferred locale among those tagged. */
	private static String winningLocale(Set<String> locales, List<String> order) {
		for (String loc : order) {
			if (locales.contains(loc)) {
				return loc;
			}
		}
		// Fallback when no tagged locale is in the order. The set is never empty, because creating
		// an AliasInfo always adds the owner's locale.
		return locales.iterator().next();
	}

	/** Best (lowest) locale-preference rank among the alias's tagged locales. */
	private static int localeRank(Set<String> locales, List<String> order) {
		int best = Integer.MAX_VALUE;
		for (String loc : locales) {
			int rank = order.indexOf(loc);
			if (rank >= 0 && rank < best) {
				best = rank;
			}
		}
		return best;
	}

	private Float toNumber(String token) {
		if (token == null || token.isBlank()) {
			return null;
		}
		// Range "a-b" / "a – b" → mean (hyphen or en dash).
		Matcher range = Pattern.compile(
				"(\\d+(?:[.,]\\d+)?)\\s*[-\\u2013]\\s*(\\d+(?:[.,]\\d+)?)").matcher(token);
		// A range becomes its mean: "1-2" gives 1.5, and "1,5 – 2" gives 1.75.
		if (range.find()) {
			double lo = parseSimple(range.group(1));
			double hi = parseSimple(range.group(2));
			return (float) ((lo + hi) / 2.0);
		}
		// Otherwise sum whitespace-separated parts ("2 1/2", "1 ½", "2", "½"), so mixed numbers work.
		double total = 0;
		boolean any = false;
		// Parts are summed: "2 1/2" gives 2 + 0.5 = 2.5, and "2½" gives 0.5 + 2 = 2.5 inside
		// parsePart.
		for (String part : token.trim().split("\\s+")) {
			Double value = parsePart(part);
			if (value != null) {
				total += value;
				any = true;
			}
		}
		return any ? (float) total : null;
	}

	private Double parsePart(String part) {
		double total = 0;
		boolean any = false;
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < part.length(); i++) {
			char c = part.charAt(i);
			Float unicode = UNICODE_FRACTION_VALUES.get(c);
			if (unicode != null) {
				total += unicode;
				any = true;
			} else {
				digits.append(c);
			}
		}
		String rest = digits.toString().trim();
		if (!rest.isEmpty()) {
			Double value = parseSimple(rest);
			if (value != null) {
				total += value;
				any = true;
			}
		}
		return any ? total : null;
	}

	/** Plain number: decimal, comma-decimal, or ASCII fraction a/b. */
	private Double parseSimple(String token) {
		// Comma decimals are accepted, so "2,5" gives 2.5.
		String t = token.replace(',', '.');
		try {
			int slash = t.indexOf('/');
			if (slash > 0) {
				double num = Double.parseDouble(t.substring(0, slash));
				double den = Double.parseDouble(t.substring(slash + 1));
				// A zero denominator yields null rather than infinity, so the part adds nothing.
				return den == 0 ? null : num / den;
			}
			return Double.parseDouble(t);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Diacritic-folds {@code text} and keeps an offset map so match indexes can be
	 * translated back to positions in the original string (used to remove them in
	 * place and to compare match distances in original-length terms).
	 */
	private Norm normalizeWithMap(String text) {
		StringBuilder out = new StringBuilder();
		List<Integer> map = new ArrayList<>();
		for (int i = 0; i < text.length(); i++) {
			// Folding one char at a time lets each folded char record the original index it came
			// from.
			String chunk = normalize(String.valueOf(text.charAt(i)));
			for (int j = 0; j < chunk.length(); j++) {
				out.append(chunk.charAt(j));
				map.add(i);
			}
		}
		return new Norm(out.toString(), map.stream().mapToInt(Integer::intValue).toArray());
	}

	/** NFD + strip combining marks + lowercase. */
	private String normalize(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD)
				.replaceAll("\\p{M}+", "")
				.toLowerCase(Locale.ROOT);
	}

	/**
	 * Builds the alias table from the registry. Every alias becomes a standalone-word,
	 * case-insensitive, accent-insensitive match. Keys are deduplicated: the first unit
	 * declaring a key owns it, and further declarations by that same unit add their
	 * locale tags. Ordered longest-first.
	 */
	private List<UnitAlias> buildAliases() {
		Map<String, AliasInfo> byKey = new LinkedHashMap<>();
		for (UnitRegistry.UnitDef def : units.definitions()) {
			for (Map.Entry<String, UnitRegistry.UnitLocale> entry : def.values().entrySet()) {
				String locale = entry.getKey();
				for (String alias : entry.getValue().eq()) {
					addAlias(byKey, alias, def, locale);
				}
			}
		}
		List<UnitAlias> list = new ArrayList<>();
		// Stream sorting of a list is stable, so aliases of equal length keep registry order. That
		// order is the tie-break in findUnit.
		byKey.entrySet().stream()
				.sorted((a, b) -> b.getKey().length() - a.getKey().length())
				.forEach(e -> list.add(new UnitAlias(
						Pattern.compile("(?<![\\p{L}\\p{N}])" + Pattern.quote(e.getKey()) + "(?![\\p{L}\\p{N}])"),
						e.getKey(), e.getValue().def, e.getValue().locales)));
		return list;
	}

	private void addAlias(Map<String, AliasInfo> byKey, String alias, UnitRegistry.UnitDef def, String locale) {
		// Keys are folded by the same normalize() as the input, so they can match against
		// Norm.text.
		String key = normalize(alias.trim());
		if (key.isEmpty()) {
			return;
		}
		// First declaration wins the spelling; later declarations by the same unit
		// only broaden which locales the spelling may speak for.
		AliasInfo info = byKey.computeIfAbsent(key, k -> new AliasInfo(def));
		// A key already owned by a different unit is ignored entirely for this unit.
		if (info.def == def) {
			info.locales.add(locale);
		}
	}
}
