/*
 * Orders family members for display: the logged-in account first, then super admins, then admins,
 * then everyone else, each group sorted by first name.
 */
package com.draladex.dataextensions

import android.content.Context
import com.draladex.backend.preferences.AppPrefs
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamilyMember

/**
 * Descending on a Boolean puts true first; a null firstName sorts before any name, and
 * AppPrefs.get runs for every comparison.
 */
fun Collection<IExtendedFamilyMember>.orderForFamily(context: Context): List<IExtendedFamilyMember> =
    this.sortedWith(
        compareByDescending<IExtendedFamilyMember?> { it?.accountId == AppPrefs.get(context).loggedAccountId }
            .thenByDescending { it?.adminRight == FamilyAdminRightEnum.SuperAdmin }
            .thenByDescending { it?.adminRight == FamilyAdminRightEnum.Admin }
            .thenBy { it?.firstName }
    )
