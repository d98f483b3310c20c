package com.dranero.fiz.api.im;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.media.IMedia;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * Encodable description of one account inside a thread. The setters carry the codec rules; most of
 * them are nullable.
 */
@EncodableClass
public interface IIMParticipant extends Serializable {
    /**
     * @return firstname of the participant (can be <code>null</code>)
     */
    public String getAccountFirstname();

    /**
     * Firstname is limited to 45 in UTF-8 length, while the getter may still return null.
     */
    @Encodable(maxUTF8length = MaxLength.FirstName)
    public void setAccountFirstname(String accountFirstname);

    public Long getAccountId();

    /**
     * Not nullable, unlike most setters here, so each participant carries an account id.
     */
    @Encodable
    public void setAccountId(Long accountId);

    /**
     * @return the status of the participant in the thread.
     */
    public ParticipantStatusEnum getParticipantStatus();

    /**
     * Not nullable: every participant has a status in the thread, NORMAL by default for newThread.
     */
    @Encodable
    public void setParticipantStatus(ParticipantStatusEnum participantStatus);

    /**
     * @return true if the participant is a FizFamily question account
     */
    public boolean getIsInFamily();

    /**
     * set if the participant is a FizFamily question account
     */
    @Encodable
    public void setIsInFamily(boolean isInFamily);

    /**
     * @return set of optional fiz medias (considered to be not null)
     */
    public List<? extends IMedia> getAccountMedias();

    /**
     * @see #getAccountMedias()
     */
    @Encodable(isNullable = true)
    public void setAccountMedias(List<? extends IMedia> accountMedias);
    
    /**
     * @deprecated since 08/11/2023 replace by {@link #getAccountMedias()} and/or {@link #setAccountMedias(List)}
     */
    @Deprecated(forRemoval = true, since = "2023/11/08")
    @Encodable(isNullable = true)
    public void setAccountPictureURIs(URI[] accountPictureUrl);
    
    /**
     * come from {@link #setAccountPictureURIs(URI[])}
     * @see #setAccountPictureURIs(URI[])
     */
    @Deprecated(forRemoval = true, since = "2023/11/08")
    public URI[] getAccountPictureURIs();

    /**
     * @param isDefaultPicture false if the profile picture has been updated, true
     * otherwise 
     */
    @Encodable(isNullable = true)
    public void setAccountPictureDefault(Boolean isDefaultPicture);

    /**
     * see {@link #setAccountPictureDefault(Boolean)}
     */
    public Boolean isAccountPictureDefault();

    /**
     * @return the date of the last message received by this participant. null by default.
     */
    public Date getLastReceivedMessageDate();

    /**
     * @see #getLastReceivedMessageDate()
     */
    @Encodable(isNullable = true)
    public void setLastReceivedMessageDate(Date lastReceivedMessageDate);

    /**
     * @return the date of the last message sent by the participant. null by default.
     */
    public Date getLastSentMessageDate();

    /**
     * @see #getLastSentMessageDate()
     */
    @Encodable(isNullable = true)
    public void setLastSentMessageDate(Date lastSentMessageDate);

    /**
     * @return the date of the last message read by the participant. null by default.
     */
    public Date getLastReadMessageDate();

    /**
     * @see #getLastReadMessageDate()
     */
    @Encodable(isNullable = true)
    public void setLastReadMessageDate(Date lastReadMessageDate);

    /**
     * Free string with no length or format rule on it.
     */
    public String getColor();

    /**
     * Nullable and, unlike the firstname, with no maxUTF8length limit.
     */
    @Encodable(isNullable = true)
    public void setColor(String color);

    /**
     * @return this field is true when this participant account identifier is equals to the current logged account
     * identifier. This field is not set in some context.
     */
    public Boolean getIsLogguedAccount();

    /**
     * Nullable because the flag is not set in some contexts; there null means unknown, not false.
     */
    @Encodable(isNullable = true)
    public void setIsLogguedAccount(Boolean isCurrent);

}
