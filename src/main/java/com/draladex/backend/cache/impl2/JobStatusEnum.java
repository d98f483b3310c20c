package com.draladex.backend.cache.impl2;

/**
 * status of a Job
 *
 */
public enum JobStatusEnum {

  /**
   * Job just created
   */
  CREATED(null),

  /**
   * Job is running
   */
  RUNNING(null),

  /**
   * Job is in retry state
   */
  RETRY(null),

  /**
   * generic server error
   */
  ERROR_SERVER_GENERIC(WriteBackCacheStatusEnum.WriteBackStatusEnum.ERROR_SERVER_GENERIC),

  /**
   * too much retry for that job
   */
  ERROR_TOO_MUCH_RETRY(WriteBackCacheStatusEnum.WriteBackStatusEnum.ERROR_TOO_MUCH_RETRY),

  /**
   * quota error
   */
  ERROR_QUOTA(WriteBackCacheStatusEnum.WriteBackStatusEnum.ERROR_QUOTA),

  /**
   * Dependent Job in error
   */
  ERROR_DEPENDENT_IN_ERROR(WriteBackCacheStatusEnum.WriteBackStatusEnum.ERROR_DEPENDENT_IN_ERROR);

  /**
   * Only error constants carry a write-back status. CREATED, RUNNING and RETRY carry null.
   */
  private final WriteBackCacheStatusEnum.WriteBackStatusEnum cbStatus;

  /**
   * values() returns a new array on each call, so it is cached once here.
   */
  private static final JobStatusEnum[] values = values();

  private JobStatusEnum(WriteBackCacheStatusEnum.WriteBackStatusEnum writeBackStatus) {
    cbStatus = writeBackStatus;
  }

  public static JobStatusEnum fromOrdinal(int ordinal) {
    // An out-of-range ordinal throws ArrayIndexOutOfBoundsException, and reordering the constants
    // changes what each ordinal maps to.
    return values[ordinal];
  }

  WriteBackCacheStatusEnum.WriteBackStatusEnum getCallbackStatus() {
    return cbStatus;
  }

  /**
   * Is it a error status ?
   */
  public boolean isError() {
    // Everything except the three in-progress states counts as an error, so a new constant is an
    // error by default.
    return this != CREATED && this != RUNNING && this != RETRY;
  }
}
