/*
 * Selection behaviours of the profile list: single, single with immediate confirmation, toggled
 * multiple, or none.
 */
package com.draladex.app.common.composetheme.components

enum class ProfileListBottomSheetMode {
    ONE,
    ONE_VALIDATE_IMMEDIATELY,
    MULTIPLE,
    NONE;
}
