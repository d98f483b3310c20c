/*
 * Holds a family's id, name, picture and cover data and its member set as plain mutable properties
 * behind IFamily. Identity depends only on familyId: equals and hashCode ignore every other field,
 * so two beans with the same id but different names compare equal. The meta id is not stored but
 * derived from familyId on each read, and setting it writes back only the owner id.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;

import java.net.URI;
import java.util.List;
import java.util.Set;

@EncodableClass
public class FamilyBean implements IFamily {

    private static final long serialVersionUID = 1L;

    private Long familyId;
    private String name;
    private URI pictureUri;
    private URI coverUri;
    private Boolean coverDefault;
    private Boolean pictureDefault;
    private Set<IFamilyMember> familyMembers;
    private List<? extends IMedia> medias;
    private URI[] pictureURIs;
    private List<? extends IMedia> covers;

    @Override
    public Long getFamilyId() {
        return familyId;
    }

    @Override
    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    @Override
    public MetaId getMetaId() {
        // A new MetaId of family type is built on each call; when familyId is null, a null id is
        // passed into it.
        return new MetaId(MetaIdTypeEnum.family, getFamilyId());
    }

    @Override
    public void setMetaId(MetaId familyMetaId) {
        // The type check runs before the owner id is copied into familyId.
        MetaIdTypeEnum.check(familyMetaId, MetaIdTypeEnum.family);
        setFamilyId(familyMetaId.getOwnerId());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Set<IFamilyMember> getFamilyMembers() {
        return familyMembers;
    }

    @Override
    public void setFamilyMembers(Set<IFamilyMember> familyMembers) {
        this.familyMembers = familyMembers;
    }

    @Override
    public URI getPictureUri() {
        return pictureUri;
    }

    @Override
    public void setPictureUri(URI pictureUri) {
        this.pictureUri = pictureUri;
    }

    @Override
    public URI getCoverUri() {
        return coverUri;
    }

    @Override
    public void setCoverUri(URI coverUri) {
        this.coverUri = coverUri;
    }

    @Override
    public Boolean isCoverDefault() {
        return coverDefault;
    }

    @Override
    public void setCoverDefault(Boolean coverDefault) {
        this.coverDefault = coverDefault;
    }

    @Override
    public Boolean isPictureDefault() {
        return pictureDefault;
    }

    @Override
    public void setPictureDefault(Boolean pictureDefault) {
        this.pictureDefault = pictureDefault;
    }

    @Override
    public List<? extends IMedia> getMedias() {
        return medias;
    }

    @Override
    public void setMedias(List<? extends IMedia> medias) {
        this.medias = medias;
    }

    @Override
    public URI[] getPictureURIs() {
        // The stored array is returned as is, so a caller's changes to its elements show through
        // this bean.
        return pictureURIs;
    }

    @Override
    public void setPictureURIs(URI[] pictureURIs) {
        this.pictureURIs = pictureURIs;
    }

    @Override
    public List<? extends IMedia> getCoverMedias() {
        return covers;
    }

    @Override
    public void setCoverMedias(List<? extends IMedia> covers) {
        this.covers = covers;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only familyId feeds the hash: 31 * 1 + familyId.hashCode(), or 31 when familyId is null;
        // for example familyId 5L gives 36.
        result = prime * result + ((familyId == null) ? 0 : familyId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact classes are compared instead of using instanceof, so a FamilyBean never equals
        // an ExtendedFamilyBean, even when both have the same familyId.
        if (getClass() != obj.getClass()) {
            return false;
        }
        FamilyBean other = (FamilyBean) obj;
        // Two null ids count as equal; a null id never matches a non-null one.
        if (familyId == null) {
            if (other.familyId != null) {
                return false;
            }
        } else if (!familyId.equals(other.familyId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // medias, pictureURIs and the cover medias are left out of this text.
        return "FamilyBean [familyId=" + familyId + ", name=" + name + ", pictureUri=" + pictureUri + ", coverUri=" + coverUri + ", familyMembers="
                + familyMembers + ", coverDefault=" + coverDefault + ", pictureDefault=" + pictureDefault + "]";
    }

}
