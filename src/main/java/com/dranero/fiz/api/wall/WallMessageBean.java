/*
 * Holds a wall message as a plain mutable bean implementing IWallMessage plus the mood, comment
 * and meta-id members it inherits. Each getter returns its field and each setter assigns it
 * without copying. A Date, array, list, map or set passed in therefore stays shared with the
 * caller, and later changes to it show through the bean. The meta-id accessors delegate to the
 * wall message id, making them two views of one field.
 */
package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.core.codec.impl.FizJSONObject;

import java.io.Serializable;
import java.net.URI;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

@EncodableClass
public class WallMessageBean implements IWallMessage, Serializable {
    
    /**
     * A fixed serialVersionUID keeps Java serialization from computing one from the class shape,
     * so adding or removing members does not by itself make earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 8441785013299026848L;
    
    private MetaId wallMessageId;
    private Date creationDate;
    private Date modifDate;
    private Date sortingDate;
    private String text;
    private Long accountId;
    private Long postAccountId;
    private IEvent event;
    private IPlace place;
    private URI[] pictureURIs; // Deprecated in favour of medias.
    private List<? extends IMedia> medias;
    private MetaId refObjectId;
    private RefObjectTypeEnum refObjectType;
    private RefObjectActionEnum refObjectAction;
    /**
     * Exposed through getComments and setComments, whose names differ from the field's.
     */
    private SortedSet<? extends IComment> wallMessageComments;
    /**
     * Each entry maps a Long key to the set of moods stored for it; the bean does no merging or
     * validation of these sets.
     */
    private Map<Long, Set<MoodEnum>> moodMap;
    /**
     * These are primitive booleans, so both default to false and their Boolean getters never
     * return null.
     */
    private boolean moodStarShortcut;
    private boolean bestMoment = false;
    private FizJSONObject extraReferences;
    private IHasMetaId nested;
    private Boolean editable;
    private MetaId familyId;
    private String clientOpId;
    private FizRightBean rights;
    
    @Override
    public MetaId getWallMessageId() {
        return wallMessageId;
    }

    public void setWallMessageId(MetaId id) {
        wallMessageId = id;
    }
    
    /**
     * Meta-id access is routed through the wall message id accessors, so setMetaId and
     * setWallMessageId write the same field and either getter sees the other's value.
     */
    @Override
    public MetaId getMetaId() {
        return getWallMessageId();
    }

    @Override
    public void setMetaId(MetaId id) {
        setWallMessageId(id);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getAccountId() {
        return accountId;
    }
    
    @Override
    public void setAccountId(Long id) {
        this.accountId = id;
    }
    
    public MetaId getRefObjectId() {
        return refObjectId;
    }

    public void setRefObjectId(MetaId refObjectId) {
        this.refObjectId = refObjectId;
    }

    public RefObjectTypeEnum getRefObjectType() {
        return refObjectType;
    }

    public void setRefObjectType(RefObjectTypeEnum refObjectType) {
        this.refObjectType = refObjectType;
    }
    
    public RefObjectActionEnum getRefObjectAction() {
        return refObjectAction;
    }

    public void setRefObjectAction(RefObjectActionEnum refObjectAction) {
        this.refObjectAction = refObjectAction;
    }
    
    public Long getPostAccountId() {
        return postAccountId;
    }

    public void setPostAccountId(Long postAccountId) {
        this.postAccountId = postAccountId;
    }

    @Override
    public SortedSet<? extends IComment> getComments() {
        return wallMessageComments;
    }

    public void setComments(SortedSet<? extends IComment> messageComments) {
       this.wallMessageComments = messageComments;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
    
    public Date getModifDate() {
        return modifDate;
    }

    public void setModifDate(Date modifDate) {
        this.modifDate = modifDate;
    }

    public URI[] getPictureURIs() {
        return pictureURIs;
    }
    
    public void setPictureURIs(URI[] pictureURIs) {
        this.pictureURIs = pictureURIs;
    }

    public IEvent getEvent() {
        return event;
    }
    
    public void setEvent(IEvent event) {
        this.event = event;
    }
    
    public IPlace getPlace() {
        return place;
    }

    public void setPlace(IPlace place) {
        this.place = place;
    }

    @Override
    public String toString() {
        // Prints only the fields named here. It renders pictureURIs through Arrays.toString, so
        // the URIs themselves appear instead of the array identity and a null array prints as
        // null; comments and maps print through their own toString.
        return "WallMessageBean [wallMessageId=" + wallMessageId +", text="+text+", accountId="+accountId +", refObjectId="+refObjectId
                +", refObjectType="+refObjectType+", refObjectAction="+refObjectAction+", wallMessageComments="+wallMessageComments
                +", creationDate="+creationDate+", modifDate="+modifDate+", sortingDate="+sortingDate+", event="+event+", place="+place
                +", pictureURIs="+Arrays.toString(pictureURIs)+", moodMap="+moodMap+", extraReferences="+extraReferences +"]";
    }

    public Date getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(Date sortingDate) {
        this.sortingDate = sortingDate;
    }

    @Override
    public Map<Long, Set<MoodEnum>> getMoodMap() {
        return moodMap;
    }

    @Override
    public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
        this.moodMap = moodMap;
    }

    @Override
    public Boolean getBestMoment() {
        return bestMoment;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException;
     * callers must pass TRUE or FALSE.
     */
    @Override
    public void setBestMoment(Boolean b) {
        bestMoment = b;
    }

    @Override
    public FizJSONObject getExtraReferences() {
        return extraReferences;
    }

    @Override
    public void setExtraReferences(FizJSONObject extraReferences) {
        this.extraReferences = extraReferences;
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
    public Boolean isMoodStarShortcut() {
        return moodStarShortcut;
    }

    /**
     * Same unboxing as setBestMoment: a null argument throws NullPointerException rather than
     * clearing the flag.
     */
    @Override
    public void setMoodStarShortcut(Boolean b) {
        moodStarShortcut = b;
    }

    @Override
    public IHasMetaId getNested() {
        return nested;
    }

    @Override
    public void setNested(IHasMetaId nested) {
        this.nested = nested;
    }
    
    @Override
    public Boolean getEditable() {
        return editable;
    }

    @Override
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    /**
     * The interface encodes setFamilyId without isNullable, unlike most optional fields, yet the
     * bean accepts and returns null like any other reference.
     */
    @Override
    public MetaId getFamilyId() {
        return familyId;
    }

    @Override
    public void setFamilyId(MetaId familyId) {
        this.familyId = familyId;
    }

    /**
     * The override comes from an inherited interface; IWallMessage itself declares no encoded
     * setter for it, and toString leaves it out.
     */
    @Override
    public String getClientOpId() {
        return this.clientOpId;
    }
    
    @Override
    public void setClientOpId(String opId) {
        this.clientOpId = opId;
    }
    
    @Override
    public FizRightBean getRights() {
        return this.rights;
    }

    /**
     * Stores the rights object as given; IWallMessage marks it nullable, so null is accepted and
     * returned unchanged by getRights.
     */
    @Override
    public void setRights(FizRightBean rights) {
        this.rights = rights;
    }

}
