/*
 * Names the three kinds a flag UI item can be tagged with.
 */
package com.draladex.app.devtools.launchdarkly.states

enum class FlagType {
    Boolean,
    String,
    Experiment,
}
