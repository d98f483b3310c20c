package com.draladex.featureflag

/**
 * Experiment variation values from LaunchDarkly multi-variant flags.
 */
enum class ExperimentVariation(val value: String) {
    /** Default, also used for unknown values */
    OFF("off"),
    /** Control group (A) */
    CONTROL("control"),
    /** Treatment group (B) */
    TREATMENT("treatment");

    companion object {
        /**
         * Exact, case-sensitive match: "Control" or any unknown value maps to OFF.
         */
        fun fromString(value: String): ExperimentVariation =
            entries.find { it.value == value } ?: OFF
    }
}
