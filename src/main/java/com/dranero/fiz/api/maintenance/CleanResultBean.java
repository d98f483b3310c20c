package com.dranero.fiz.api.maintenance;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Result of a server clean-up run: deleted objects, deleted database rows and free memory.
 */
@EncodableClass(id = 2018145060)
public class CleanResultBean implements Serializable {

	private static final long serialVersionUID = -172237242060633201L;

	private Long deletedCount;
	private Long dbDeleteCount;
	private Long memoryFree;

	public Long getDeletedCount() {
		return deletedCount;
	}

	@Encodable(isNullable = true)
	public void setDeletedCount(Long deletedCount) {
		this.deletedCount = deletedCount;
	}

	public Long getDbDeleteCount() {
		return dbDeleteCount;
	}

	@Encodable(isNullable = true)
	public void setDbDeleteCount(Long dbDeleteCount) {
		this.dbDeleteCount = dbDeleteCount;
	}

	public Long getMemoryFree() {
		return memoryFree;
	}

	@Encodable(isNullable = true)
	public void setMemoryFree(Long memoryFree) {
		this.memoryFree = memoryFree;
	}
}
