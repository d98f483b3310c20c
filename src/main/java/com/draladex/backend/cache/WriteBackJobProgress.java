/*
 * Tracks how far the write-back upload of one cache entry has got. A Builder collects one
 * MediaProgress per enqueued operation key, sized by that operation's weight, plus an optional
 * tare. build() hands the builder's own map to a WriteBackJobProgress. Its totals sum lengths and
 * transferred amounts over that map and add the tare to both. The map and its MediaProgress
 * objects stay shared and mutable after build().
 */
package com.draladex.backend.cache;

import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;

import java.util.HashMap;
import java.util.Map;

public class WriteBackJobProgress<T, TENTRY extends ICacheEntry<T>> {

  /**
   * Progress of one enqueued operation: length is taken from the operation's weight when it is
   * created, and transferred starts at zero until Builder.setTransferred changes it.
   */
  public static class MediaProgress {

    public ICacheKey operationKey;

    public long length;

    public long transferred = 0;

    public MediaProgress(ICacheKey operationKey, ICacheWriteBackEnqueuedOperation operation) {
      this.operationKey = operationKey;
      this.length = operation.getWeight();
    }

    @Override
    public String toString() {
      return "MediaProgress{" +
          "operationKey=" + operationKey +
          ", length=" + length +
          ", transferred=" + transferred +
          '}';
    }
  }

  private final TENTRY entry;

  private final boolean isWriteBack;

  /**
   * Keyed by operation key; it is the builder's map instance, not a copy, so later setTransferred
   * calls through a builder built from this one show up here.
   */
  private final Map<ICacheKey, MediaProgress> mediaProgressMap;

  // weight tare of an enqueued operation, added to both the total length and the transferred amount
  private final long totalAlreadyTransferred;

  public WriteBackJobProgress(TENTRY entry, boolean isWriteBack, Map<ICacheKey, MediaProgress> mediaProgressMap, long totalAlreadyTransferred) {
    this.entry = entry;
    this.isWriteBack = isWriteBack;
    this.mediaProgressMap = mediaProgressMap;
    this.totalAlreadyTransferred = totalAlreadyTransferred;
  }

  public TENTRY getEntry() {
    return entry;
  }

  public boolean isWriteBack() {
    return isWriteBack;
  }

  /**
   * Example: media lengths of 100 and 300 with a tare of 20 give 420.
   */
  public long getTotalLength() {
    return getTotalLength(mediaProgressMap)+totalAlreadyTransferred;
  }

  /**
   * With transferred amounts of 50 and 0 and the same tare of 20 this gives 70, so the tare counts
   * as already done in both totals.
   */
  public long getTransferred() {
    return getTransferred(mediaProgressMap)+totalAlreadyTransferred;
  }

  /**
   * Also usable on a builder's map from getMediaProgressMap(); an empty map gives 0.
   */
  public static long getTotalLength(Map<ICacheKey, MediaProgress> mediaProgressMap) {
    long t = 0;
    for(MediaProgress mediaProgress : mediaProgressMap.values()) {
      t += mediaProgress.length;
    }
    return t;
  }

  /**
   * Same walk as getTotalLength but over the transferred values; an empty map gives 0.
   */
  public static long getTransferred(Map<ICacheKey, MediaProgress> mediaProgressMap) {
    long t = 0;
    for(MediaProgress mediaProgress : mediaProgressMap.values()) {
      t += mediaProgress.transferred;
    }
    return t;
  }

  @Override
  public String toString() {
    return "WriteBackJobProgress{" +
        "entry=" + entry +
        ", isWriteBack=" + isWriteBack +
        ", mediaProgressMap=" + mediaProgressMap +
        '}';
  }

  /**
   * Builder for {@link WriteBackJobProgress}.
   *
   * @param <T> the entry value class
   * @param <TENTRY> the entry container class
   */
  public static class Builder<T, TENTRY extends ICacheEntry<T>> {

    private TENTRY entry;
    /**
     * Set only by addMedia or from; stays 0 when no added operation had a nonzero tare.
     */
    private long totalAlreadyTransfered;
    private boolean isWriteBack = false;
    private Map<ICacheKey, MediaProgress> mediaProgressMap = new HashMap<>();

    /**
     * Private, so instances come only from builder().
     */
    private Builder() {
    }

    /**
     * Fails with a RuntimeException when no entry was set; isWriteBack defaults to false and the
     * tare to 0.
     */
    public WriteBackJobProgress<T, TENTRY> build() {
      if(entry==null) {
        throw new RuntimeException("cannot build without mandatory value entry");
      }

      return new WriteBackJobProgress<>(
          entry,
              isWriteBack,
          // not immutable, don't care
          mediaProgressMap,
              totalAlreadyTransfered
      );
    }

    /**
     * Copies by reference: the map and its MediaProgress objects are shared with the source, so
     * setTransferred on this builder also changes the progress it was copied from.
     */
    public Builder<T, TENTRY> from(WriteBackJobProgress<T, TENTRY> from) {
      this.entry = from.entry;
      this.isWriteBack = from.isWriteBack;
      // not immutable, don't care
      this.mediaProgressMap = from.mediaProgressMap;
      this.totalAlreadyTransfered = from.totalAlreadyTransferred;
      return this;
    }

    public Builder<T, TENTRY> setEntry(TENTRY entry) {
      this.entry = entry;
      return this;
    }

    public Builder<T, TENTRY> setWriteBack(boolean writeBack) {
      isWriteBack = writeBack;
      return this;
    }

    /**
     * Keys never added are ignored silently; the value replaces the previous transferred amount
     * instead of adding to it.
     */
    public Builder<T, TENTRY> setTransferred(ICacheKey operationKey, long transferred) {
      MediaProgress mediaProgress = mediaProgressMap.get(operationKey);
      if(mediaProgress != null) {
        mediaProgress.transferred = transferred;
      }
      return this;
    }

    public Map<ICacheKey, MediaProgress> getMediaProgressMap() {
      return mediaProgressMap;
    }

    public Builder<T, TENTRY> setMediaProgressMap(Map<ICacheKey, MediaProgress> mediaProgressMap) {
      this.mediaProgressMap = mediaProgressMap;
      return this;
    }

    /**
     * Adding the same key again replaces its MediaProgress and resets transferred to 0. A nonzero
     * tare replaces any earlier tare rather than adding to it, so the last nonzero one wins; a
     * zero tare keeps the earlier value.
     */
    public void addMedia(ICacheKey operationKey, ICacheWriteBackEnqueuedOperation enqueueOperation) {
      MediaProgress mediaProgress = new MediaProgress(operationKey, enqueueOperation);
      mediaProgressMap.put(operationKey, mediaProgress);
      if(enqueueOperation.getWeightTare() != 0) {
        this.totalAlreadyTransfered = enqueueOperation.getWeightTare();
      }
    }

    public TENTRY getEntry() {
      return entry;
    }
  }

  /**
   * Type parameters are inferred from the assignment target.
   */
  public static <T, TENTRY extends ICacheEntry<T>> Builder<T, TENTRY> builder() {
    return new Builder<>();
  }

}
