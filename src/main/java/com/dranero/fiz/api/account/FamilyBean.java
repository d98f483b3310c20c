/*
 * Serializable family record holding an id, a name, picture and cover URIs and media, defaults
 * flags, and members. The setter copies members into a TreeSet ordered by FamilyMemberComparator.
 * The meta id is derived from the family id in both directions, and equality and hashing rest only
 * on the family id.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;

import java.io.Serializable;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@EncodableClass
public class FamilyBean implements IFamily, Serializable {

    private static final long     serialVersionUID = 1L;

    private Long                  familyId;

    private String                name;

    private URI                   pictureUri;

    private URI                   coverUri;

    private Set<IFamilyMember>    familyMembers;

    private Boolean               coverDefault;

    private Boolean               pictureDefault;

    private List<? extends IMedia> medias;

    private List<? extends IMedia> coverMedias;

    private URI[]                 pictureURIs;

    @Override
    public Long getFamilyId() {
        return this.familyId;
    }

    @Override
    public void setFamilyId(final Long familyId) {
        this.familyId = familyId;
    }

    @Override
    public MetaId getMetaId() {
        // A new MetaId of type family is built on each call from the current family id.
        return new MetaId(MetaIdTypeEnum.family, getFamilyId());
    }

    @Override
    public void setMetaId(final MetaId metaId) {
        // The meta id is checked against the family type before its owner id is taken as the
        // family id.
        MetaIdTypeEnum.check(metaId, MetaIdTypeEnum.family);
        setFamilyId(metaId.getOwnerId());
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public Set<IFamilyMember> getFamilyMembers() {
        return familyMembers;
    }

    @Override
    public void setFamilyMembers(final Set<IFamilyMember> familyMembers) {
        // The caller's set is copied rather than kept. Entries that the comparator ranks equal
        // collapse into one, and a null argument fails in addAll.
        this.familyMembers = new TreeSet<IFamilyMember>(new FamilyMemberComparator());
        this.familyMembers.addAll(familyMembers);
    }

    @Override
    public URI getPictureUri() {
        return this.pictureUri;
    }

    @Override
    public void setPictureUri(final URI uri) {
        this.pictureUri = uri;
    }

    @Override
    public URI getCoverUri() {
        return this.coverUri;
    }

    @Override
    public void setCoverUri(final URI uri) {
        this.coverUri = uri;
    }

    @Override
    public Boolean isCoverDefault() {
        return this.coverDefault;
    }

    @Override
    public void setCoverDefault(final Boolean coverDefault) {
        this.coverDefault = coverDefault;
    }

    @Override
    public Boolean isPictureDefault() {
        return this.pictureDefault;
    }

    @Override
    public void setPictureDefault(final Boolean pictureDefault) {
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
    public List<? extends IMedia> getCoverMedias() {
        return coverMedias;
    }

    @Override
    public void setCoverMedias(List<? extends IMedia> coverMedias) {
        this.coverMedias = coverMedias;
    }

    @Override
    @Deprecated(forRemoval = true)
    public URI[] getPictureURIs() {
        return pictureURIs;
    }

    @Override
    @Deprecated(forRemoval = true)
    public void setPictureURIs(final URI[] pictureURIs) {
        this.pictureURIs = pictureURIs;
    }

    @Override
    public int hashCode() {
        // Hashes only the family id, matching equals; a null id hashes to 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.familyId == null) ? 0 : this.familyId.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a FamilyBean and an ExtendedFamilyBean with the same id are
        // not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        FamilyBean other = (FamilyBean) obj;
        // Two beans whose family ids are both null are treated as equal.
        if (this.familyId == null) {
            if (other.familyId != null) {
                return false;
            }
        } else if (!this.familyId.equals(other.familyId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The media lists and pictureURIs are left out of this text.
        return "FamilyBean [familyId=" + familyId + ", name=" + name + ", pictureUri=" + pictureUri + ", coverUri="
                + coverUri + ", familyMembers=" + familyMembers + ", coverDefault=" + coverDefault + ", pictureDefault="
                + pictureDefault + "]";
    }
}
