package com.draladex.backend.cache;

import com.dranero.fiz.api.im.IIMMessage;

import java.util.Comparator;

/**
 * Oldest message first, by creation date: the last element of a sorted list is the latest message.
 */
public class IIMMessageComparator implements Comparator<IIMMessage> {

  @Override
  public int compare(IIMMessage o1, IIMMessage o2) {
    return o1.getCreationDate().compareTo(o2.getCreationDate());
  }
}
