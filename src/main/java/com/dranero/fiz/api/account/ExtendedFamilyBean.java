/*
 * Holds a family together with its members' account details, account state, deleted profiles,
 * invitations, a wall counter and a first-family flag. Extended members are kept in a TreeSet
 * ordered by FamilyMemberComparator. Two lookup maps are built lazily from that set: one of
 * members by account id, one of members plus deleted profiles by account id. Setters that change
 * those sources reset the maps to null so the next read rebuilds them. getFamilyMembers prefers
 * the extended set and falls back to the plain members, and
 * initFWPremiumMemberSubscriberForAllMembers sets each extended member's premium flag from a list
 * of credits.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@EncodableClass
public class ExtendedFamilyBean extends FamilyBean implements IExtendedFamily {

    private static final long                           serialVersionUID = 2570651557429206329L;

    /**
     * Sorted extended members, or null until setExtendedFamilyMembers is called; this is the
     * source for both lookup maps.
     */
    private Set<IExtendedFamilyMember>                  familyMembers;

    /**
     * Lazily built, unmodifiable index of familyMembers by account id; null means it has not been
     * built since the last change.
     */
    private Map<Long, IExtendedFamilyMember>            familyMembersById;

    private AccountStateBean                            state;

    private Map<Long, ? extends IProfile>               deletedProfiles;

    private List<? extends IInvitation>                 invitations;

    /**
     * Lazily built, unmodifiable index of members and deleted profiles by account id; it is reset
     * by both setExtendedFamilyMembers and setDeletedProfiles.
     */
    private Map<Long, ? extends IProfile>               profilesById;

    private Integer                                     wallCounter;

    private Boolean                                     isFirstFamily;

    /**
     * Members given through {@link #setFamilyMembers(Set)}, returned when no
     * extended members are set.
     */
    private Set<IFamilyMember> originalfamilyMembers;

    @Override
    public Set<? extends IExtendedFamilyMember> getExtendedFamilyMembers() {
        return familyMembers;
    }

    @Override
    public Set<IFamilyMember> getFamilyMembers() {
        // Once extended members are set they take priority, so members passed to setFamilyMembers
        // stay hidden from this getter.
        return (Set<IFamilyMember>) (familyMembers != null ? familyMembers : originalfamilyMembers);
    }

    @Override
    public void setFamilyMembers(Set<IFamilyMember> familyMembers) {
        // Keeps the caller's set as given, without the sorted copy that the parent class makes.
        this.originalfamilyMembers = familyMembers;
    }

    @Override
    public void setExtendedFamilyMembers(final Set<? extends IExtendedFamilyMember> familyMembers) {
        // The sorted copy is built before taking the lock; members that the comparator ranks equal
        // collapse into one entry, and a null argument fails in addAll.
        Set<IExtendedFamilyMember> sorted = new TreeSet(new FamilyMemberComparator());
        sorted.addAll(familyMembers);
        // The set swap and the cache reset share the object's lock with
        // getExtendedFamilyMemberById, so that method does not return a map built from the
        // replaced set.
        synchronized (this) {
            this.familyMembers = sorted;
            // invalidate cache
            familyMembersById = null;
            profilesById = null;
        }
    }

    @Override
    public IExtendedFamilyMember getExtendedFamilyMember(final long accountId) {
        // Yields null when no extended members are set, and also when no member has that account
        // id.
        Map<Long, IExtendedFamilyMember> byId = getExtendedFamilyMemberById();
        return byId == null ? null : byId.get(accountId);
    }

    @Override
    public synchronized Map<Long, IExtendedFamilyMember> getExtendedFamilyMemberById() {
        if (familyMembersById != null) {
            return familyMembersById;
        }
        if (familyMembers == null) {
            return null;
        }
        Map<Long, IExtendedFamilyMember> tmp = new HashMap<Long, IExtendedFamilyMember>();
        for (IExtendedFamilyMember member : familyMembers) {
            tmp.put(member.getAccountId(), member);
        }
        familyMembersById = Collections.unmodifiableMap(tmp);
        return familyMembersById;
    }

    @Override
    public Boolean getIsFirstFamily() {
        return this.isFirstFamily;
    }

    @Override
    public void setIsFirstFamily(Boolean isFirstFamily) {
        this.isFirstFamily = isFirstFamily;
    }

    @Override
    public Integer getWallCounter() {
        return this.wallCounter;
    }

    @Override
    public void setWallCounter(Integer count) {
        this.wallCounter = count;
    }

    @Override
    public List<? extends IInvitation> getInvitations() {
        return invitations;
    }

    @Override
    public void setInvitations(List<? extends IInvitation> invitations) {
        this.invitations = invitations;
    }

    @Override
    public AccountStateBean getState() {
        return state;
    }

    @Override
    public void setState(AccountStateBean state) {
        this.state = state;
    }

    @Override
    public Map<Long, ? extends IProfile> getDeletedProfiles() {
        return deletedProfiles;
    }

    @Override
    public void setDeletedProfiles(Map<Long, ? extends IProfile> deletedProfiles) {
        this.deletedProfiles = deletedProfiles;
        // invalidate cache
        profilesById = null;
    }

    @Override
    public IProfile getProfile(final Long accountId) {
        Map<Long, ? extends IProfile> byId = getProfiles();
        return byId == null ? null : byId.get(accountId);
    }

    /**
     * Members are added first and deleted profiles second, so a deleted profile replaces a member
     * with the same id; for example, members 1 and 2 plus deleted profiles 2' and 3 give 1, 2' and
     * 3. Returns null whenever there are no extended members, even if deleted profiles are set.
     */
    @Override
    public Map<Long, ? extends IProfile> getProfiles() {
        // cache
        if (profilesById != null) {
            return profilesById;
        }
        if (familyMembers == null) {
            return null;
        }
        Map<Long, IProfile> tmp = new HashMap<Long, IProfile>();
        // Adding all existing family members
        for (IExtendedFamilyMember member : familyMembers) {
            tmp.put(member.getAccountId(), member);
        }
        // Adding all deletedProfiles
        if (deletedProfiles != null) {
            Collection<? extends IProfile> values = deletedProfiles.values();
            for (IProfile iProfile : values) {
                tmp.put(iProfile.getAccountId(), iProfile);
            }
        }
        profilesById = Collections.unmodifiableMap(tmp);
        return profilesById;
    }

    /**
     * Requires extended members to be set. Each member is first reset to false, then becomes true
     * if any credit of the five listed types is owned by that member's account id and applies to
     * this family; for example, an ORANGE_PREMIUM credit owned by 7 with no family ids marks
     * member 7.
     */
    public void initFWPremiumMemberSubscriberForAllMembers(List<? extends ICredit> crediList) {
        // init FWPremiumMemberSubscriber for all FamilyMembers
        for (IExtendedFamilyMember iFamilyMember : getExtendedFamilyMembers()) {

            iFamilyMember.setFWPremiumMemberSubscriber(false);
            // set FWPremiumMemberSubscriber
            for (ICredit iCredit : crediList) {

                CreditTypeEnum creditType = iCredit.getCreditType();
                if ((creditType == CreditTypeEnum.DRALADEX_PREMIUM
                        || creditType == CreditTypeEnum.MOVISTAR_GEOLOC_PREMIUM
                        || creditType == CreditTypeEnum.SPRINT_FRAMILYWALL_PREMIUM
                        || creditType == CreditTypeEnum.SPRINT_FRAMILYWALL_PREMIUM_PLUS
                        || creditType == CreditTypeEnum.ORANGE_PREMIUM)
                        && iFamilyMember.getAccountId().equals(iCredit.getOwnerId())) {

                    // An empty family id set means the credit is not limited to particular
                    // families.
                    if (iCredit.getFamilyIds().isEmpty() || iCredit.getFamilyIds().contains(getFamilyId())) {
                        // if this credit has a valid searched Type and is allocated to this member
                        iFamilyMember.setFWPremiumMemberSubscriber(true);
                    }
                }
            }
        }
    }
}
