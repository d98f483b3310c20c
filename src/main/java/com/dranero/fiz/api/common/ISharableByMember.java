package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.util.Set;

/**
 * An object shared with all members or with some of them (sharedMemberIds).
 */
@EncodableClass
public interface ISharableByMember {

	Set<Long> getSharedMemberIds();

	@Encodable(isNullable = true)
	void setSharedMemberIds(Set<Long> sharedMemberIds);

	Boolean isSharedToAll();

	@Encodable(isNullable = true)
	void setSharedToAll(Boolean sharedToAll);
}
