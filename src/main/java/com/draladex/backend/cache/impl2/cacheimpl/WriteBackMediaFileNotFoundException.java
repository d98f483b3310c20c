package com.draladex.backend.cache.impl2.cacheimpl;

/**
 * The local file of a media to upload is gone: the write-back job can't succeed, it is turned into
 * an error instead of being retried.
 */
public class WriteBackMediaFileNotFoundException extends RuntimeException {

  public WriteBackMediaFileNotFoundException(String message) {
    super(message);
  }
}
