package com.draladex.backend.cache;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.IIMThread;

import java.util.Date;
import java.util.List;

/**
 * App implementation of {@link IIMThread} (bound in InitFizApiFactory). The sorting date is local:
 * it is moved to now when a message is sent from this device, before the server answers.
 */
@com.dranero.fiz.api.annotation.EncodableClass
public class IMThreadBean implements IIMThread {

  private static final long serialVersionUID = 1L;

  private MetaId metaId;

  private MetaId familyId;

  private List<? extends IIMParticipant> participants;

  private Date creationDate;

  private Date lastMessageDate;

  private Integer messageCount;

  private Date sortingDate;

  @Override
  public MetaId getMetaId() {
    return metaId;
  }

  @Override
  public void setMetaId(MetaId metaId) {
    this.metaId = metaId;
  }

  @Override
  public MetaId getFamilyId() {
    return familyId;
  }

  @Override
  public void setFamilyId(MetaId familyId) {
    this.familyId = familyId;
  }

  @Override
  public List<? extends IIMParticipant> getParticipants() {
    return participants;
  }

  @Override
  public void setParticipants(List<? extends IIMParticipant> participants) {
    this.participants = participants;
  }

  /**
   * @return the participant with this account id, or null when the account is not in the thread
   */
  public IIMParticipant getParticipant(Long accountId) {
    if (participants != null) {
      for (IIMParticipant participant : participants) {
        if (participant.getAccountId() != null && participant.getAccountId().equals(accountId)) {
          return participant;
        }
      }
    }
    return null;
  }

  @Override
  public Date getCreationDate() {
    return creationDate;
  }

  @Override
  public void setCreationDate(Date creationDate) {
    this.creationDate = creationDate;
  }

  @Override
  public Date getLastMessageDate() {
    return lastMessageDate;
  }

  @Override
  public void setLastMessageDate(Date lastMessageDate) {
    this.lastMessageDate = lastMessageDate;
  }

  @Override
  public Integer getMessageCount() {
    return messageCount;
  }

  @Override
  public void setMessageCount(Integer messageCount) {
    this.messageCount = messageCount;
  }

  /**
   * @return the local sorting date, or the last message date when none was set
   */
  public Date getSortingDate() {
    return sortingDate != null ? sortingDate : lastMessageDate;
  }

  public void setSortingDate(Date sortingDate) {
    this.sortingDate = sortingDate;
  }

  @Override
  public String toString() {
    return "IMThreadBean{metaId=" + metaId + ", familyId=" + familyId + ", participants=" + participants + ", messageCount=" + messageCount + '}';
  }
}
