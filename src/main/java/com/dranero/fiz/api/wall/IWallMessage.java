/*
 * Declares the contract for a wall message: who posted it, whose wall it sits on, its text, dates,
 * an optional reference to another object, attached media, event, place, a nested object, rights
 * and extra JSON references. Each setter carries an @Encodable key that names its field in the
 * encoded form, while getters carry none, so the setters are where the wire format is defined. It
 * extends the mood, media, meta-id and comment interfaces, so implementations must also supply
 * those members, as WallMessageBean does.
 */
package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.core.codec.impl.FizJSONObject;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 8001)
public interface IWallMessage extends Serializable, IMoodable, IHasMedia, IHasMetaId, ICommentable {

    @Encodable(value = "wallMessageId")
    void setWallMessageId(MetaId id);
    
    // The account that posted to the wall is kept apart from the account referenced by the wall message.
    // For instance, if one member posts something on another member's wall, PostAccountId is the poster and AccountId the wall owner.
    @Encodable(value = "postAccountId")
    void setPostAccountId(Long id);
    
    @Encodable(value = "accountId")
    void setAccountId(Long id);

    @Encodable(isNullable = true, value = "text")
    void setText(String text);
    
    /**
     * The encoded key is the short "refId" rather than the property name; the id, type and action
     * below describe one referenced object together and are all nullable.
     */
    @Encodable(isNullable = true, value = "refId")
    void setRefObjectId(MetaId id);
    
    @Encodable(isNullable = true, value = "refType")
    void setRefObjectType(RefObjectTypeEnum refObjectType);
    
    @Encodable(isNullable = true, value = "refAction")
    void setRefObjectAction(RefObjectActionEnum ref);
    
    @Encodable("creationDate")
    void setCreationDate(Date date);

    @Encodable("modifDate")
    void setModifDate(Date date);
    
    /**
     * Unlike the creation and modification dates, the sorting date has no explicit key, and like
     * them it is not marked nullable.
     */
    @Encodable
    void setSortingDate(Date date);

    @Encodable(isNullable = true)
    @Deprecated(forRemoval = true, since = "2023/05/01")
    void setPictureURIs(URI[] pictureURIs);

    @Encodable(isNullable = true)
    void setEvent(IEvent event);
    
    @Encodable(isNullable = true)
    void setPlace(IPlace place);

    MetaId getWallMessageId();

    Long getPostAccountId();
    
    Long getAccountId();

    String getText();
    
    MetaId getRefObjectId();
    
    RefObjectTypeEnum getRefObjectType();
    
    RefObjectActionEnum getRefObjectAction();

    Date getCreationDate();

    Date getModifDate();
    
    Date getSortingDate();

    URI[] getPictureURIs();

    IEvent getEvent();

    IPlace getPlace();
    
    /**
     * Marked dynamic as well as nullable: the declared type is only the IHasMetaId interface, so
     * any implementing type may be stored here.
     */
    @Encodable(isDynamic = true, isNullable = true)
    void setNested(IHasMetaId nested);
    
    IHasMetaId getNested();
    
    /**
     * Encoded under the key "extra", which differs from the Java property name.
     */
    @Encodable(isNullable = true, value = "extra")
    void setExtraReferences(FizJSONObject extra);
    
    FizJSONObject getExtraReferences();

    @Encodable(isNullable = true)
    void setMedias(List<? extends IMedia> medias);
    
    List<? extends IMedia> getMedias();
    
    @Encodable(isNullable = true)
    void setEditable(Boolean editable);
    
    Boolean getEditable();
    
    MetaId getFamilyId();
    
    @Encodable
    void setFamilyId(MetaId familyId);

    FizRightBean getRights();

    @Encodable(isNullable = true)
    void setRights(FizRightBean rights);
}
