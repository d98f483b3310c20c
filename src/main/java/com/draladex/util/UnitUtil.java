/*
 * Formats distances given in meters and storage sizes given in bytes as localized strings, picking
 * the unit from the magnitude. Distances use metric units unless the default locale's country is
 * the US and configuration does not force metric.
 */
package com.draladex.util;

import android.content.Context;

import com.draladex.Config;
import com.draladex.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class UnitUtil {
	private static final float MILE_IN_M = 1609.344f;
	private static final float YARD_IN_M = 0.9144f;
	private static final float FOOT_IN_M = 0.3048f;

	private static String formatLengthImperial(final Context context, float dist) {
		DecimalFormat decimalFormat0 = new DecimalFormat("#");
		DecimalFormat decimalFormat1 = new DecimalFormat("#.#");
		// Below one yard the value is shown in whole feet, below one mile in whole yards,
		// otherwise in miles; 0.5 m gives 0.5 / 0.3048 ≈ 1.64, formatted as 2 feet.
		if (dist < YARD_IN_M) {
			dist = dist / FOOT_IN_M;
			return context.getString(R.string.unit_length_imperial_feet, decimalFormat0.format(dist));
		} else if (dist < MILE_IN_M) {
			dist = dist / YARD_IN_M;
			return context.getString(R.string.unit_length_imperial_yards, decimalFormat0.format(dist));
		} else {
			dist = dist / MILE_IN_M;
			return context.getString(R.string.unit_length_imperial_miles, (dist < 100f) ? decimalFormat1.format(dist) : decimalFormat0.format(dist));
		}
	}

	public static String formatLength(final Context context, float dist) {
		if (Config.FLAG_FORCE_METRIC_UNITS || !Locale.getDefault().getCountry().equals(Locale.US.getCountry())) {
			DecimalFormat decimalFormat0 = new DecimalFormat("#");
			DecimalFormat decimalFormat1 = new DecimalFormat("#.#");
			if (dist < 1000f) {
				return context.getString(R.string.unit_length_metric_meters, decimalFormat0.format(dist));
			} else {
				dist = dist / 1000f;
				// Values under 100 of the large unit keep one decimal and larger ones none; 1234 m
				// becomes 1.234 km, shown as 1.2.
				return context.getString(R.string.unit_length_metric_kilometers, (dist < 100f) ? decimalFormat1.format(dist) : decimalFormat0.format(dist));
			}
		} else {
			return formatLengthImperial(context, dist);
		}
	}

	private static final long	KILO	= 1_000;
	private static final long	MEGA	= 1_000_000;
	private static final long	GIGA	= 1_000_000_000;

	/**
	 * Steps are decimal powers of 1000, not 1024, with at most one decimal: 1500 bytes gives 1.5
	 * with the Kb string, 2500000 gives 2.5 with the Mb string.
	 */
	public static String formatStorage(final Context context, final long storage) {
		DecimalFormat decimal = new DecimalFormat("#.#");
		if ((float) storage < KILO) {
			return context.getString(R.string.FamilyStorage_b, decimal.format((float) storage));
		} else if (KILO <= (float) storage && (float) storage < MEGA) {
			final float storageK = storage / (float) KILO;
			return context.getString(R.string.FamilyStorage_Kb, decimal.format(storageK));
		} else if (MEGA <= (float) storage && (float) storage < GIGA) {
			final float storageM = storage / (float) MEGA;
			return context.getString(R.string.FamilyStorage_Mb, decimal.format(storageM));
		} else {
			final float storageG = storage / (float) GIGA;
			return context.getString(R.string.FamilyStorage_Gb, decimal.format(storageG));
		}
	}

}
