/*
 * Interface for file input that combines the folder-item, client operation id and metaId
 * contracts. It redeclares the metaId accessors so that the setter can be marked nullable for the
 * encoder.
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IFolderInputItem;

import java.io.Serializable;

@EncodableClass(id = 74)
public interface IFilerInputBean extends IFolderInputItem, IHasClientSideOperationId, IHasMetaId, Serializable
{
	@Override
	MetaId getMetaId();
	@Override
	@Encodable(isNullable = true)
	void setMetaId(MetaId metaId);


}
