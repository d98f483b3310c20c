/*
 * Defines the contact record used by the contact API, layering contact-only fields (function,
 * note, comments, family and account ids, editable flag) over IPerson and adding media and MetaId
 * support. Many IPerson members are declared again here with @Override, and setters carry
 * @Encodable settings with MaxLength limits on the text fields. Several getters return wrapper
 * types such as Boolean and Long, so those values may be null.
 */
package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IHasMedia;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.Set;
import java.util.SortedSet;

/**
 * The Interface IContact.
 */
@EncodableClass(id = 992315287)
public interface IContact extends IPerson, IHasMedia, IHasMetaId, Serializable {

    String getFunction();

    @Override
    Set<? extends IAddress> getAddresses();

    SortedSet<? extends IComment> getComments();

    @Deprecated(forRemoval = true, since = "2024/02/15")
    /** the contact's id is sent with it (IHasMetaId declares the setter without @Encodable) */
    @Encodable(isNullable = true)
    void setMetaId(MetaId metaId);

    MetaId getContactId();

    MetaId getFamilyId();

    String getNote();

    @Override
    Set<? extends IDevice> getDevices();

    @Override
    String getFirstName();

    @Override
    String getLastName();

    @Override
    GenderEnum getGender();

    Boolean getEditable();

    @Override
    Boolean isPictureDefault();

    @Override
    URI[] getPictureURIs();

    Long getAccountId();

    @Override
    Date getBirthDate();

    @Override
    @Encodable(isNullable = true, maxUTF8length = MaxLength.FirstName)
    void setFirstName(String firstName);

    @Override
    @Encodable(isNullable = true, maxUTF8length = MaxLength.LastName)
    void setLastName(String lastName);

    @Encodable(isNullable = true, maxUTF8length = MaxLength.ContactFunction)
    void setFunction(String function);

    @Override
    @Encodable(isNullable = true)
    void setDevices(Set<? extends IDevice> devices);

    @Override
    @Encodable(isNullable = true)
    void setAddresses(Set<? extends IAddress> addresses);

    @Deprecated(forRemoval = true, since = "2024/02/15")
    @Encodable(isNullable = true)
    void setContactId(MetaId contactId);

    /**
     * serverinput = false is set on this and on the comments, picture and editable setters, in
     * contrast to the other contact fields.
     */
    @Encodable(isNullable = true, serverinput = false)
    void setFamilyId( MetaId familyId);

    @Override
    @Encodable(isNullable = true)
    void setGender(GenderEnum gender);

    @Override
    @Encodable(isNullable = true)
    void setBirthDate(Date birthDate);

    @Encodable(isNullable = true, maxUTF8length = MaxLength.ContactNote)
    void setNote(String note);

    @Encodable(isNullable = true, serverinput = false)
    void setComments(SortedSet<? extends IComment> comments);

    @Override
    @Deprecated(forRemoval = true, since = "2023/05/01")
    @Encodable(isNullable = true, serverinput = false)
    void setPictureURIs(URI[] pictureUri);

    @Override
    @Encodable(isNullable = true, serverinput = false)
    void setPictureDefault(Boolean pictureDefault);

    @Encodable(isNullable = true, serverinput = false)
    void setEditable(Boolean editable);

    /**
     * Boxed Long, so the account id may be absent; this setter has no serverinput setting.
     */
    @Encodable(isNullable = true)
    void setAccountId(Long accountId);

}
