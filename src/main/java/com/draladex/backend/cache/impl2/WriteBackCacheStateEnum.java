/*
 * Write-back states of a cache entry; fromOrdinal turns a stored ordinal back into a constant.
 */
package com.draladex.backend.cache.impl2;

public enum WriteBackCacheStateEnum {

  NO_OP,

  PENDING_CREATE,

  PENDING_UPDATE,

  PENDING_DELETE;


  private static final WriteBackCacheStateEnum[] values = values();

  public static WriteBackCacheStateEnum fromOrdinal(int ordinal) {
    // Ordinals outside 0..3 throw ArrayIndexOutOfBoundsException.
    return values[ordinal];
  }

}
