package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.JobStatusEnum;
import com.draladex.util.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A write-back job of the {@link JobQueue}: the queued operation (kept serialized in the jobs
 * table), its client key, creation date, retry count, status and the keys it depends on mapped to
 * their server values.
 */
public class Job<T extends Serializable> {

	private final T value;
	private final int size;
	private final ICacheKey clientModifId;
	private final Date creationDate;
	private final int retryNb;
	private final JobStatusEnum status;
	private final Map<ICacheKey, ICacheKey> dependingServerValues;

	/**
	 * A new job: each dependent key maps to itself until the server gives its own.
	 */
	public Job(T value, ICacheKey clientModifId, Date creationDate, int retryNb, JobStatusEnum status, List<ICacheKey> dependentKeys) {
		this.value = value;
		this.size = 0;
		this.clientModifId = clientModifId;
		this.creationDate = creationDate;
		this.retryNb = retryNb;
		this.status = status;
		this.dependingServerValues = new HashMap<>();
		if (dependentKeys != null) {
			for (ICacheKey key : dependentKeys) {
				this.dependingServerValues.put(key, key);
			}
		}
	}

	/**
	 * A copy of the given job's operation with other metadata.
	 */
	public Job(Job<T> from, ICacheKey clientModifId, Date creationDate, int retryNb, JobStatusEnum status, Map<ICacheKey, ICacheKey> dependingServerValues) {
		this(from.value, from.size, clientModifId, creationDate, retryNb, status, dependingServerValues);
	}

	/**
	 * A job read from the jobs table.
	 *
	 * @throws IOException when the operation can't be deserialized
	 */
	public Job(byte[] serialized, ICacheKey clientModifId, Date creationDate, int retryNb, JobStatusEnum status, Map<ICacheKey, ICacheKey> dependingServerValues) throws IOException {
		this(SerializationUtil.<T>deserialize(serialized), serialized == null ? 0 : serialized.length, clientModifId, creationDate, retryNb, status, dependingServerValues);
	}

	/**
	 * A job read without its operation (value null).
	 */
	public Job(T value, int size, ICacheKey clientModifId, Date creationDate, int retryNb, JobStatusEnum status, Map<ICacheKey, ICacheKey> dependingServerValues) {
		this.value = value;
		this.size = size;
		this.clientModifId = clientModifId;
		this.creationDate = creationDate;
		this.retryNb = retryNb;
		this.status = status;
		this.dependingServerValues = dependingServerValues;
	}

	public T getValue() {
		return value;
	}

	/**
	 * The operation serialized for the jobs table.
	 */
	public byte[] getSerialized() {
		return SerializationUtil.serializeNoException(value);
	}

	public int getSize() {
		return size;
	}

	public ICacheKey getClientModifId() {
		return clientModifId;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public int getRetryNb() {
		return retryNb;
	}

	public JobStatusEnum getStatus() {
		return status;
	}

	/**
	 * The status as stored in the jobs table (its ordinal).
	 */
	public int getStatusAsInt() {
		return status.ordinal();
	}

	public Map<ICacheKey, ICacheKey> getDependingServerValues() {
		return dependingServerValues;
	}

	@Override
	public String toString() {
		return "Job{" + "clientModifId=" + clientModifId + ", creationDate=" + creationDate + ", retryNb=" + retryNb + ", status=" + status
				+ ", depending=" + dependingServerValues + ", value=" + value + '}';
	}
}
