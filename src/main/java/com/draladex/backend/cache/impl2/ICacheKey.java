package com.draladex.backend.cache.impl2;

import java.io.Serializable;

/**
 * Key of a cache entry or list: cache unit (object type), partition (family), id and parent list id.
 * Keys are stored with the write-back jobs, so they are Serializable.
 */
public interface ICacheKey extends Serializable {

  String getCacheUnitIdAsString();

  /**
   * Partition of the key, usually the family scope; null for data shared by all families.
   */
  String getPartitionId();

  /**
   * Id of the object, or of the list for a list key; null for a singleton.
   */
  String getIdAsString();

  /**
   * Id of the list holding the object, null when it stands alone.
   */
  String getParentListIdAsString();

  /**
   * True when the id is a local one, made by the client before the server gave the real one.
   */
  boolean isClientModifId();
}
