/*
 * Looks up circles (IExtendedFamily entries) by id, tells whether other circles hold members
 * besides the logged account, and orders circles by when the current user joined them.
 * getExtendedFamily and getCurrentExtendedFamily return the matching circle after re-sorting its
 * members through FamilyMemberUtil, so a lookup also reorders that circle's members.
 */
package com.draladex.util;

import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FamilyUtil {

    /**
     * circleList must be non-null whenever familyId is non-null, since the loop dereferences it.
     */
    public static ExtendedFamilyBean getExtendedFamily(List<IExtendedFamily> circleList, String familyId) {
        if (familyId == null) {
            Log.d("FamilyUtils: CurrentFamilyId is null");
            return null;
        }
        ExtendedFamilyBean circle = null;
        for (IExtendedFamily c : circleList) {
            // The id is compared with the string form of getMetaId(), and the first matching entry
            // wins.
            if (familyId.equals(c.getMetaId().toString())) {
                // The matched entry must be an ExtendedFamilyBean, or the cast throws
                // ClassCastException.
                circle = (ExtendedFamilyBean) c;
                break;
            }
        }
        // When nothing matched, circle is still null and the sort call does nothing, so the method
        // returns null.
        FamilyMemberUtil.sortFamilyMembersByRightAndName(circle);
        return circle;
    }

    public static ExtendedFamilyBean getCurrentExtendedFamily(List<IExtendedFamily> circleList) {
        // The id comes from the scope currently set in MultiFamilyManager; a null scope returns
        // null without searching.
        return getExtendedFamily(circleList, MultiFamilyManager.get().getFamilyScope());
    }

    /**
     * Checks whether any circle other than the current one has a member different than the current user.
     * 
     * @param circleList
     * @param currentFamilyId
     * @return
     */
    public static boolean canInviteOtherMembers(List<IExtendedFamily> circleList, String currentFamilyId) {
        if (circleList == null) {
            return false;
        }
        int nbMemberInvitable = 0;
        for (IExtendedFamily circle : circleList) {
            // skip the current circle
            if (currentFamilyId.equals(circle.getMetaId().toString())) {
                continue;
            }
            for (IExtendedFamilyMember member : circle.getExtendedFamilyMembers()) {
                // Only the logged account itself is excluded. Example: the current circle is
                // skipped, and another circle holding the user plus one other member gives a count
                // of 1 and therefore true.
                if (!member.isLoggedAccount()) {
                    nbMemberInvitable++;
                }
            }
        }
        return nbMemberInvitable > 0;
    }

    /** Used to sort all the current user's circles by join date */
    public static class JoinDateFamilyComparator implements Comparator<IExtendedFamily> {

        /**
         * The member whose account id is looked up in each compared circle to find that circle's
         * join date.
         */
        private final IExtendedFamilyMember mSelf;

        public JoinDateFamilyComparator(IExtendedFamilyMember self) {
            mSelf = self;
        }

        @Override
        public int compare(IExtendedFamily lhs, IExtendedFamily rhs) {
            try {
                Date leftFamilyJoinDate = null;
                for (IExtendedFamilyMember fm : lhs.getExtendedFamilyMembers()) {
                    if (fm.getAccountId().equals(mSelf.getAccountId())) {
                        leftFamilyJoinDate = fm.getJoinDate();
                        break;
                    }
                }

                Date rightFamilyJoinDate = null;
                for (IExtendedFamilyMember fm : rhs.getExtendedFamilyMembers()) {
                    if (fm.getAccountId().equals(mSelf.getAccountId())) {
                        rightFamilyJoinDate = fm.getJoinDate();
                        break;
                    }
                }

                // Earlier join dates sort first. When either circle lacks the user or a join date,
                // the method falls through and returns 0, so the two circles count as equal.
                if (leftFamilyJoinDate != null && rightFamilyJoinDate != null) {
                    return leftFamilyJoinDate.compareTo(rightFamilyJoinDate);
                }
            } catch (NullPointerException e) {
                // A null account id, member list or self member ends up here and also yields 0
                // rather than failing the sort.
                Log.d(e.getMessage(), e);
            }
            return 0;
        }

        @Override
        public boolean equals(Object object) {
            // Reports this comparator as unequal to every object, including itself; ordering
            // itself is unaffected.
            return false;
        }
    }
}
