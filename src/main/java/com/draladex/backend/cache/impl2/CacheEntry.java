package com.draladex.backend.cache.impl2;

import com.draladex.util.SerializationUtil;

import java.io.IOException;

/**
 * A cached object with its key, fetch date (0: stale), extra information, write-back state and
 * size. The value is kept serialized too, for the disk cache (see {@link SerializationUtil}).
 */
public class CacheEntry<T> implements ICacheEntry<T>, java.io.Serializable {

  private final T value;

  private final ICacheKey key;

  private final long fetchDate;

  private final String extra;

  private final WriteBackCacheStateEnum writeBackState;

  private final WriteBackCacheStatusEnum writeBackStatus;

  private volatile byte[] serialized;

  private final int size;

  public CacheEntry(T value, ICacheKey key, long fetchDate, String extra, WriteBackCacheStateEnum writeBackState, WriteBackCacheStatusEnum writeBackStatus) {
    this.value = value;
    this.key = key;
    this.fetchDate = fetchDate;
    this.extra = extra;
    this.writeBackState = writeBackState;
    this.writeBackStatus = writeBackStatus;
    // the size (used by the memory cache) is the serialized size
    byte[] bytes = null;
    try {
      bytes = SerializationUtil.serialize(value);
    } catch (IOException | RuntimeException e) {
      // not serializable: counted as 1, fails when written on disk
    }
    this.serialized = bytes;
    this.size = bytes == null ? 1 : bytes.length;
  }

  public CacheEntry(T value, ICacheKey key, long fetchDate, int size, String extra, WriteBackCacheStateEnum writeBackState, WriteBackCacheStatusEnum writeBackStatus) {
    this.value = value;
    this.key = key;
    this.fetchDate = fetchDate;
    this.size = size;
    this.extra = extra;
    this.writeBackState = writeBackState;
    this.writeBackStatus = writeBackStatus;
  }

  /**
   * An entry read from the disk cache.
   *
   * @throws IOException when the blob can't be deserialized
   */
  public CacheEntry(byte[] serialized, ICacheKey key, Long fetchDate, String extra, WriteBackCacheStateEnum writeBackState, WriteBackCacheStatusEnum writeBackStatus)
      throws IOException {
    this.value = SerializationUtil.<T>deserialize(serialized);
    this.serialized = serialized;
    this.size = serialized == null ? 1 : serialized.length;
    this.key = key;
    this.fetchDate = fetchDate == null ? 0 : fetchDate;
    this.extra = extra;
    this.writeBackState = writeBackState;
    this.writeBackStatus = writeBackStatus;
  }

  @Override
  public ICacheKey getKey() {
    return key;
  }

  @Override
  public T getVal() {
    return value;
  }

  public T getValue() {
    return value;
  }

  @Override
  public long getFetchDate() {
    return fetchDate;
  }

  @Override
  public String getExtraInfo() {
    return extra;
  }

  @Override
  public WriteBackCacheStateEnum getWriteBackState() {
    return writeBackState;
  }

  @Override
  public WriteBackCacheStatusEnum getWriteBackStatus() {
    return writeBackStatus;
  }

  public int getSize() {
    return size;
  }

  /**
   * The value serialized for the disk cache.
   */
  public byte[] getSerialized() {
    byte[] bytes = serialized;
    if (bytes == null) {
      bytes = SerializationUtil.serializeNoException(value);
      serialized = bytes;
    }
    return bytes;
  }

  @Override
  public String toString() {
    return "CacheEntry{" + "key=" + key + ", fetchDate=" + fetchDate + ", extra=" + extra + ", WBS=" + writeBackState + " - " + writeBackStatus + ", size=" + size + '}';
  }
}
