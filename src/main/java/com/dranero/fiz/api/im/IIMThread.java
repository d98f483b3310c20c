package com.dranero.fiz.api.im;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A chat thread of a family: its participants, message count and last activity. The app binds
 * IMThreadBean to it.
 */
@EncodableClass(id = 1698643863)
public interface IIMThread extends IHasMetaId, Serializable {

	MetaId getMetaId();

	@Encodable(isNullable = true)
	void setMetaId(MetaId metaId);

	MetaId getFamilyId();

	@Encodable(isNullable = true)
	void setFamilyId(MetaId familyId);

	List<? extends IIMParticipant> getParticipants();

	@Encodable(isNullable = true)
	void setParticipants(List<? extends IIMParticipant> participants);

	Date getCreationDate();

	@Encodable(isNullable = true)
	void setCreationDate(Date creationDate);

	Date getLastMessageDate();

	@Encodable(isNullable = true)
	void setLastMessageDate(Date lastMessageDate);

	Integer getMessageCount();

	@Encodable(isNullable = true)
	void setMessageCount(Integer messageCount);
}
