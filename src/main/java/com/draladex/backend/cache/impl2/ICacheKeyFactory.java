package com.draladex.backend.cache.impl2;

/**
 * Builds cache keys and converts them to and from their stored text form.
 */
public interface ICacheKeyFactory {

  ICacheKey newKey(String cacheUnitId, String partitionId, String id, String parentListId);

  String toString(ICacheKey key);

  ICacheKey fromString(String key);

  /**
   * Id of the client operation sent with the server call of a write-back job.
   */
  String toClientOpId(ICacheKey key);
}
