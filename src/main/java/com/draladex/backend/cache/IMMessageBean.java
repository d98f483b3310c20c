package com.draladex.backend.cache;

import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.media.IMedia;

import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * App implementation of {@link IIMMessage} (bound in InitFizApiFactory). The screens link each
 * message to its thread ({@link #initParentThread(IMThreadBean)}) to know who has read it.
 */
@com.dranero.fiz.api.annotation.EncodableClass
public class IMMessageBean implements IIMMessage {

  private static final long serialVersionUID = 1L;

  private MetaId metaId;

  private MetaId threadId;

  private Long fromId;

  private String text;

  private IMMessageTypeEnum type;

  private Date creationDate;

  private String externalId;

  private String clientOpId;

  private List<? extends IMedia> medias;

  private URI[] pictureURIs;

  /**
   * Not stored with the message: set again by the screen from the cached thread.
   */
  private transient IMThreadBean thread;

  @Override
  public MetaId getMetaId() {
    return metaId;
  }

  @Override
  public void setMetaId(MetaId metaId) {
    this.metaId = metaId;
  }

  @Override
  public MetaId getThreadId() {
    return threadId;
  }

  @Override
  public void setThreadId(MetaId threadId) {
    this.threadId = threadId;
  }

  @Override
  public Long getFromId() {
    return fromId;
  }

  @Override
  public void setFromId(Long fromId) {
    this.fromId = fromId;
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public void setText(String text) {
    this.text = text;
  }

  @Override
  public IMMessageTypeEnum getType() {
    return type;
  }

  @Override
  public void setType(IMMessageTypeEnum type) {
    this.type = type;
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
  public String getExternalId() {
    return externalId;
  }

  @Override
  public void setExternalId(String externalId) {
    this.externalId = externalId;
  }

  @Override
  public String getClientOpId() {
    return clientOpId;
  }

  @Override
  public void setClientOpId(String clientOpId) {
    this.clientOpId = clientOpId;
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
  @Deprecated
  public URI[] getPictureURIs() {
    return pictureURIs;
  }

  @Override
  @Deprecated
  public void setPictureURIs(URI[] pictureURIs) {
    this.pictureURIs = pictureURIs;
  }

  /**
   * @return the type of the first media, NONE for a text message
   */
  public MediaType getMediaType() {
    return MediaUtil.getMediaType(this);
  }

  public void initParentThread(IMThreadBean thread) {
    this.thread = thread;
  }

  public IMThreadBean getThread() {
    return thread;
  }

  /**
   * @return true when the participant of the parent thread with this account id has read up to
   * this message (its last read date is not before the message creation date)
   */
  public boolean isRead(Long accountId) {
    if (thread == null || creationDate == null) {
      return false;
    }
    IIMParticipant participant = thread.getParticipant(accountId);
    if (participant == null || participant.getLastReadMessageDate() == null) {
      return false;
    }
    return !participant.getLastReadMessageDate().before(creationDate);
  }

  @Override
  public String toString() {
    return "IMMessageBean{metaId=" + metaId + ", threadId=" + threadId + ", fromId=" + fromId + ", type=" + type + ", creationDate=" + creationDate + '}';
  }
}
