package com.draladex.backend.cache;

import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.ParticipantStatusEnum;
import com.dranero.fiz.api.media.IMedia;

import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * App implementation of {@link IIMParticipant} (bound in InitFizApiFactory): one account of a chat
 * thread with its read/sent/received dates.
 */
@com.dranero.fiz.api.annotation.EncodableClass
public class IMParticipantBean implements IIMParticipant {

  private static final long serialVersionUID = 1L;

  private String accountFirstname;

  private Long accountId;

  private ParticipantStatusEnum participantStatus;

  private boolean isInFamily;

  private List<? extends IMedia> accountMedias;

  private URI[] accountPictureURIs;

  private Boolean accountPictureDefault;

  private Date lastReceivedMessageDate;

  private Date lastSentMessageDate;

  private Date lastReadMessageDate;

  private String color;

  private Boolean isLogguedAccount;

  @Override
  public String getAccountFirstname() {
    return accountFirstname;
  }

  @Override
  public void setAccountFirstname(String accountFirstname) {
    this.accountFirstname = accountFirstname;
  }

  @Override
  public Long getAccountId() {
    return accountId;
  }

  @Override
  public void setAccountId(Long accountId) {
    this.accountId = accountId;
  }

  @Override
  public ParticipantStatusEnum getParticipantStatus() {
    return participantStatus;
  }

  @Override
  public void setParticipantStatus(ParticipantStatusEnum participantStatus) {
    this.participantStatus = participantStatus;
  }

  @Override
  public boolean getIsInFamily() {
    return isInFamily;
  }

  @Override
  public void setIsInFamily(boolean isInFamily) {
    this.isInFamily = isInFamily;
  }

  @Override
  public List<? extends IMedia> getAccountMedias() {
    return accountMedias;
  }

  @Override
  public void setAccountMedias(List<? extends IMedia> accountMedias) {
    this.accountMedias = accountMedias;
  }

  @Override
  @Deprecated
  public void setAccountPictureURIs(URI[] accountPictureURIs) {
    this.accountPictureURIs = accountPictureURIs;
  }

  @Override
  @Deprecated
  public URI[] getAccountPictureURIs() {
    return accountPictureURIs;
  }

  @Override
  public void setAccountPictureDefault(Boolean accountPictureDefault) {
    this.accountPictureDefault = accountPictureDefault;
  }

  @Override
  public Boolean isAccountPictureDefault() {
    return accountPictureDefault;
  }

  @Override
  public Date getLastReceivedMessageDate() {
    return lastReceivedMessageDate;
  }

  @Override
  public void setLastReceivedMessageDate(Date lastReceivedMessageDate) {
    this.lastReceivedMessageDate = lastReceivedMessageDate;
  }

  @Override
  public Date getLastSentMessageDate() {
    return lastSentMessageDate;
  }

  @Override
  public void setLastSentMessageDate(Date lastSentMessageDate) {
    this.lastSentMessageDate = lastSentMessageDate;
  }

  @Override
  public Date getLastReadMessageDate() {
    return lastReadMessageDate;
  }

  @Override
  public void setLastReadMessageDate(Date lastReadMessageDate) {
    this.lastReadMessageDate = lastReadMessageDate;
  }

  @Override
  public String getColor() {
    return color;
  }

  @Override
  public void setColor(String color) {
    this.color = color;
  }

  @Override
  public Boolean getIsLogguedAccount() {
    return isLogguedAccount;
  }

  @Override
  public void setIsLogguedAccount(Boolean isLogguedAccount) {
    this.isLogguedAccount = isLogguedAccount;
  }

  @Override
  public String toString() {
    return "IMParticipantBean{accountId=" + accountId + ", accountFirstname='" + accountFirstname + "', participantStatus=" + participantStatus + '}';
  }
}
