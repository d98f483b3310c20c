/*
 * Carries the client-editable part of a category: a metaId, a name, an emoji and a client
 * operation id. CategoryBean extends it with the server-side fields.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass(id=36)
public class CategoryInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId {

	private static final long serialVersionUID = -291254025387740269L;

	private MetaId metaId;
	private String name;
	private String emoji;
	private String clientOpId;

	public CategoryInputBean() {
	}

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public String getName() {
		return name;
	}

	/**
	 * The name length is capped with a literal 100 through maxUTF8length, while emoji takes its
	 * cap from the MaxLength.Emoji constant.
	 */
	@Encodable(isNullable = true, maxUTF8length = 100)
	public void setName(String name) {
		this.name = name;
	}

	public String getEmoji() {
		return emoji;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.Emoji)
	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}

	@Override
	public String toString() {
		return "CategoryInputBean [name=" + name + ", metaId=" + metaId + "]";
	}

	@Override
	public String getClientOpId() {
		return clientOpId;
	}

	@Override
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

}
