/*
 * Orders family members for display and finds a circle's founder. ExtendedMemberComparator ranks
 * members by logged-in status, then SuperAdmin right, then whether they own an email device, then
 * admin right via ADMIN_RIGHT_COMPARATOR, first name and account id.
 * sortFamilyMembersByRightAndName applies that ranking by replacing the family's member collection
 * with a TreeSet. getCircleFounder scans for a SuperAdmin member.
 */
package com.draladex.util;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FamilyMemberUtil {

    public static class ExtendedMemberComparator implements Comparator<IExtendedFamilyMember>, Serializable {

        /**
         * True as soon as any device of the member has type EMAIL; a member with no devices gives
         * false.
         */
        private boolean memberHasEmail(IExtendedFamilyMember m) {
            for (IDevice device : m.getDevices()) {
                if (device.getDeviceType().equals(DeviceTypeEnum.EMAIL)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int compare(IExtendedFamilyMember lhs, IExtendedFamilyMember rhs) {
            // Logged-in status is compared first, so the logged account always precedes everyone
            // else, even a SuperAdmin.
            if (lhs.isLoggedAccount().booleanValue() != rhs.isLoggedAccount().booleanValue()) {
                return lhs.isLoggedAccount() ? -1 : 1;
            }
            if ((lhs.getAdminRight() == FamilyAdminRightEnum.SuperAdmin) != (rhs.getAdminRight() == FamilyAdminRightEnum.SuperAdmin)) {
                return lhs.getAdminRight() == FamilyAdminRightEnum.SuperAdmin ? -1 : 1;
            }

            boolean bLhsMember = memberHasEmail(lhs);
            boolean bRhsMember = memberHasEmail(rhs);
            // Only when both members have an email device is admin right a criterion; among
            // members without one, admin right is ignored and only first name and account id
            // count.
            if (bLhsMember && bRhsMember) {
                if (FamilyMemberUtil.ADMIN_RIGHT_COMPARATOR.compare(lhs.getAdminRight(), rhs.getAdminRight()) == 0) {
                    if (lhs.getFirstName().compareTo(rhs.getFirstName()) == 0) {
                        return lhs.getAccountId().compareTo(rhs.getAccountId());
                    }
                    return lhs.getFirstName().compareTo(rhs.getFirstName());
                } else {
                    return FamilyMemberUtil.ADMIN_RIGHT_COMPARATOR.compare(lhs.getAdminRight(), rhs.getAdminRight());
                }
            } else if (!bLhsMember && !bRhsMember) {
                if (lhs.getFirstName().compareTo(rhs.getFirstName()) == 0) {
                    return lhs.getAccountId().compareTo(rhs.getAccountId());
                }
                return lhs.getFirstName().compareTo(rhs.getFirstName());
            }
            // Mixed case: the member without an email device gets -1, so members without email
            // sort before those with email.
            return bLhsMember ? 1 : -1;
        }
    }

    /**
     * List position is the rank: SuperAdmin (0) before Admin (1) before None (2), and so on.
     */
    private static final List<FamilyAdminRightEnum> ADMIN_RIGHT_ORDER = Arrays
            .asList(new FamilyAdminRightEnum[] { FamilyAdminRightEnum.SuperAdmin, FamilyAdminRightEnum.Admin, FamilyAdminRightEnum.None, FamilyAdminRightEnum.SubAccount, FamilyAdminRightEnum.SOMETHING_ELSE });

    public static final Comparator<FamilyAdminRightEnum> ADMIN_RIGHT_COMPARATOR = new Comparator<FamilyAdminRightEnum>() {

        @Override
        public int compare(FamilyAdminRightEnum lhs, FamilyAdminRightEnum rhs) {
            // indexOf returns -1 for a value missing from ADMIN_RIGHT_ORDER, including null, so
            // such a value sorts before SuperAdmin.
            if (ADMIN_RIGHT_ORDER.indexOf(lhs) < ADMIN_RIGHT_ORDER.indexOf(rhs)) {
                return -1;
            } else if (ADMIN_RIGHT_ORDER.indexOf(lhs) > ADMIN_RIGHT_ORDER.indexOf(rhs)) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    // Logged account first, then SuperAdmin (or founder), else order by email presence, right, name and if cannot be done use accountId
    public static void sortFamilyMembersByRightAndName(IExtendedFamily family) {
        if (family != null) {
            // A TreeSet drops elements that compare as 0, so two members with equal first name and
            // account id (and, with email, equal right) keep only the first one added.
            Set<IExtendedFamilyMember> familySorted = new TreeSet<IExtendedFamilyMember>(new ExtendedMemberComparator());
            familySorted.addAll(family.getExtendedFamilyMembers());
            family.setExtendedFamilyMembers(familySorted);
        }
    }

    public static IExtendedFamilyMember getCircleFounder(ExtendedFamilyBean circle) {
        IExtendedFamilyMember creator = null;

        if (circle != null && circle.getExtendedFamilyMembers() != null) {
            for (IExtendedFamilyMember fam : circle.getExtendedFamilyMembers()) {
                // The loop does not stop at a match, so with several SuperAdmin members the last
                // one in iteration order is returned. The result is null when there is none, or
                // when the circle or its member collection is null.
                if (fam.getAdminRight() == FamilyAdminRightEnum.SuperAdmin) {
                    creator = fam;
                }
            }
        }
        return creator;
    }

}
