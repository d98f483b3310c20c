package com.dranero.fiz.api.server;

import android.content.Context;

import com.draladex.backend.preferences.AppPrefsHelper;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class holds two lazily built account-id maps. familyMembersById is guarded by this object's
 * lock and is cleared whenever the members are set. mAccountIdToMember and profilesById are built
 * without a lock and are cleared whenever the members are set.
 */
@EncodableClass
public class ExtendedFamilyBean extends FamilyBean implements IExtendedFamily {

    private static final long serialVersionUID = 2570651557429206330L;

    private Set<IFamilyMember> mFamilyMembers;
    private Set<? extends IExtendedFamilyMember> mExtendedFamilyMembers;
    private Map<Long, ? extends IProfile> profilesById;
    private Map<Long, IExtendedFamilyMember> familyMembersById;
    private Map<Long, ? extends IProfile> deletedProfiles;
    private Boolean isFirstFamily;
    private AccountStateBean state;
    private List<? extends IInvitation> mInvitations;
    private Integer wallCounter;
    private HashMap<Long, IExtendedFamilyMember> mAccountIdToMember;

    @Override
    public Set<IFamilyMember> getFamilyMembers() {
        return mFamilyMembers;
    }

    @Override
    public Set<? extends IExtendedFamilyMember> getExtendedFamilyMembers() {
        return mExtendedFamilyMembers;
    }

    @Override
    public void setExtendedFamilyMembers(Set<? extends IExtendedFamilyMember> familyMembers) {
        this.mExtendedFamilyMembers = familyMembers;
        // The plain member set is rebuilt on every call. A
        // null argument throws here, because size() is called on it.
        Set<IFamilyMember> members = new HashSet<IFamilyMember>(familyMembers.size());
        members.addAll(familyMembers);
        mFamilyMembers = members;
        // The map is cleared under the same lock as getExtendedFamilyMemberById, so the next read
        // rebuilds it from the new set. The other two caches are cleared too.
        synchronized (this) {
            familyMembersById = null;
            mAccountIdToMember = null;
            profilesById = null;
        }
    }

    /**
     * Because this override does nothing, FamilyBean's own familyMembers field stays null in this
     * class. FamilyBean.toString prints that field.
     */
    @Override
    public void setFamilyMembers(Set<IFamilyMember> familyMembers) {
        // use setExtendedFamilyMembers, this is completed automatically.
    }

    @Override
    public Boolean getIsFirstFamily() {
        return isFirstFamily;
    }

    @Override
    public void setIsFirstFamily(Boolean isFirstFamily) {
        this.isFirstFamily = isFirstFamily;
    }

    @Override
    public Integer getWallCounter() {
        return wallCounter;
    }

    @Override
    public void setWallCounter(Integer wallCounter) {
        this.wallCounter = wallCounter;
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
    public List<? extends IInvitation> getInvitations() {
        return mInvitations;
    }

    @Override
    public void setInvitations(List<? extends IInvitation> invitations) {
        this.mInvitations = invitations;
    }

    /**
     * Returns the family member with the given account id.
     */
    public IExtendedFamilyMember getMember(Long accountId) {
        // The map is built on first use, with no lock, and is rebuilt after the members are set. If the extended
        // members were never set, this throws. When two members share an account id, the later one
        // wins.
        HashMap<Long, IExtendedFamilyMember> byId = mAccountIdToMember;
        if (byId == null) {
            byId = new HashMap<Long, IExtendedFamilyMember>();
            for (IExtendedFamilyMember member : getExtendedFamilyMembers()) {
                byId.put(member.getAccountId(), member);
            }
            mAccountIdToMember = byId;
        }
        // A null accountId finds a member only if some member has a null account id.
        return byId.get(accountId);
    }

    /**
     * Returns the family member of the logged account.
     */
    public IExtendedFamilyMember getSelfMember(Context context) {
        AppPrefsHelper appPrefs = AppPrefsHelper.get(context);
        Long myAccountId = appPrefs.getLoggedAccountId();
        return getMember(myAccountId);
    }

    public IExtendedFamilyMember getMember(MetaId accountMetaId) {
        // accountMetaId must not be null. Only its owner id is used; its type is not checked.
        return getMember(accountMetaId.getOwnerId());
    }

    public boolean isSelf(Context context, IExtendedFamilyMember targetMember) {
        AppPrefsHelper appPrefs = AppPrefsHelper.get(context);
        Long myAccountId = appPrefs.getLoggedAccountId();
        // This throws if the target member's account id is null. equals compares the Long values,
        // not the references.
        return targetMember.getAccountId().equals(myAccountId);
    }

    @Override
    public IExtendedFamilyMember getExtendedFamilyMember(long accountId) {
        // This returns null while no extended members have been set, rather than throwing as
        // getMember does.
        Map<Long, IExtendedFamilyMember> familyMemberById = getExtendedFamilyMemberById();
        if (familyMemberById == null) {
            return null;
        } else {
            return familyMemberById.get(accountId);
        }
    }

    @Override
    public synchronized Map<Long, IExtendedFamilyMember> getExtendedFamilyMemberById() {
        if (familyMembersById == null) {
            if (mExtendedFamilyMembers == null) {
                return null;
            } else {
                Map<Long, IExtendedFamilyMember> memberById = new HashMap<>();
                for (IExtendedFamilyMember familyMember : mExtendedFamilyMembers) {
                    memberById.put(familyMember.getAccountId(), familyMember);
                }
                familyMembersById = Collections.unmodifiableMap(memberById);
            }
        }
        return familyMembersById;
    }

    @Override
    public Map<Long, ? extends IProfile> getDeletedProfiles() {
        return deletedProfiles;
    }

    @Override
    public void setDeletedProfiles(Map<Long, ? extends IProfile> deletedProfiles) {
        this.deletedProfiles = deletedProfiles;
        profilesById = null;
    }

    @Override
    public IProfile getProfile(Long accountId) {
        Map<Long, ? extends IProfile> profiles = getProfiles();
        if (profiles == null) {
            return null;
        } else {
            return profiles.get(accountId);
        }
    }

    @Override
    public Map<Long, ? extends IProfile> getProfiles() {
        // This cache has no lock; it is cleared when the members or the deleted profiles are
        // set.
        Map<Long, ? extends IProfile> profiles = profilesById;
        if (profiles == null) {
            if (mExtendedFamilyMembers == null) {
                return null;
            } else {
                Map<Long, IProfile> profilById = new HashMap<>();
                for (IExtendedFamilyMember familyMember : mExtendedFamilyMembers) {
                    profilById.put(familyMember.getAccountId(), familyMember);
                }
                // Deleted profiles are added after the members, so a deleted profile replaces a
                // member with the same account id. A null deletedProfiles adds nothing.
                if (deletedProfiles != null) {
                    for (IProfile deletedProfile : deletedProfiles.values()) {
                        profilById.put(deletedProfile.getAccountId(), deletedProfile);
                    }
                }
                profiles = Collections.unmodifiableMap(profilById);
                profilesById = profiles;
            }
        }
        return profiles;
    }
}
