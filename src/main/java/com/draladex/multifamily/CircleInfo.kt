/*
 * Immutable snapshot of the user's current circle, used as part of UserInfo.
 */
package com.draladex.multifamily

import java.util.Date

data class CircleInfo(
    val familyId: String,
    val isPremium: Boolean,
    val isFirstFamily: Boolean,
    val memberCount: Int,
    val creationDate: Date?,
    val role: String?,
)
