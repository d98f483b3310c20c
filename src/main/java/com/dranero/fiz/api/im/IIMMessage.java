package com.dranero.fiz.api.im;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IHasMedia;
import java.io.Serializable;
import java.util.Date;

/**
 * A message of a chat thread: author, text and/or media, type. The app binds IMMessageBean to it.
 */
@EncodableClass(id = -883752934)
public interface IIMMessage extends IHasMetaId, IHasMedia, Serializable {

	MetaId getMetaId();

	@Encodable(isNullable = true)
	void setMetaId(MetaId metaId);

	MetaId getThreadId();

	@Encodable(isNullable = true)
	void setThreadId(MetaId threadId);

	Long getFromId();

	@Encodable(isNullable = true)
	void setFromId(Long fromId);

	String getText();

	@Encodable(isNullable = true)
	void setText(String text);

	IMMessageTypeEnum getType();

	@Encodable(isNullable = true)
	void setType(IMMessageTypeEnum type);

	Date getCreationDate();

	@Encodable(isNullable = true)
	void setCreationDate(Date creationDate);

	String getExternalId();

	@Encodable(isNullable = true)
	void setExternalId(String externalId);

	String getClientOpId();

	@Encodable(isNullable = true)
	void setClientOpId(String clientOpId);
}
