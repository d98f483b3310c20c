package com.draladex.backend.cache;

import com.draladex.backend.cache.impl2.ICacheEntry;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The chat threads of the logged account with the cached messages of each thread (entries sorted
 * with {@link IIMMessageComparator}).
 */
public class IMThreadsAndMessages implements Serializable {

  private static final long serialVersionUID = 1L;

  private final List<IMThreadBean> threadList;

  private final Map<MetaId, ? extends Collection<? extends ICacheEntry<IMMessageBean>>> messagesByThread;

  public IMThreadsAndMessages(List<IMThreadBean> threadList, Map<MetaId, ? extends Collection<? extends ICacheEntry<IMMessageBean>>> messagesByThread) {
    this.threadList = threadList;
    this.messagesByThread = messagesByThread;
  }

  public List<IMThreadBean> getThreadList() {
    return threadList;
  }

  /**
   * @return the thread with this id, or null
   */
  public IMThreadBean getThread(MetaId threadId) {
    for (IMThreadBean thread : threadList) {
      if (thread.getMetaId() != null && thread.getMetaId().equals(threadId)) {
        return thread;
      }
    }
    return null;
  }

  /**
   * @return the cache entries of the messages of the thread, empty when none is cached
   */
  @SuppressWarnings("unchecked")
  public Collection<ICacheEntry<IMMessageBean>> getWrappedMessageList(MetaId threadId) {
    Collection<? extends ICacheEntry<IMMessageBean>> messages = messagesByThread.get(threadId);
    return messages == null ? Collections.<ICacheEntry<IMMessageBean>>emptyList() : (Collection<ICacheEntry<IMMessageBean>>) messages;
  }

  /**
   * @return a new list of the messages of the thread, empty when none is cached
   */
  public List<IMMessageBean> getMessageList(MetaId threadId) {
    List<IMMessageBean> messageList = new ArrayList<>();
    for (ICacheEntry<IMMessageBean> entry : getWrappedMessageList(threadId)) {
      messageList.add(entry.getVal());
    }
    return messageList;
  }
}
