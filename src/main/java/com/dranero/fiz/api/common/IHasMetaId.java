package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Anything identified by a MetaId (family/123, event/12_34...).
 */
@EncodableClass(id = 85571313)
public interface IHasMetaId {

	MetaId getMetaId();

	void setMetaId(MetaId metaId);
}
