/*
 * Holds the fields a caller supplies when creating or editing a payment method: name, emoji,
 * hidden flag, metaId and a client-side operation id. Identity rests on metaId alone, through
 * equals and hashCode. Subclasses such as PaymentMethodBean reuse this identity.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

import java.util.Objects;

import java.io.Serializable;

@EncodableClass(id = 53)
public class PaymentMethodInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId {

	private static final long serialVersionUID = -2352024697454439195L;
	private String name;
	private String emoji;
	private MetaId metaId;
	private String clientOpId;
	private Boolean hidden;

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
	 * The name is capped by maxUTF8length at 60, which limits its encoded UTF-8 length rather than
	 * its count of Java chars.
	 */
	@Encodable(isNullable = true, maxUTF8length = 60)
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
	public String getClientOpId() {
		return clientOpId;
	}

	/**
	 * Unlike the other setters here, this one has no Encodable annotation.
	 */
	@Override
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	public Boolean isHidden() {
		return hidden;
	}

	@Encodable(isNullable = true)
	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Hashes only metaId, consistent with equals. Two beans with different names but the same
	 * metaId hash and compare alike.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(metaId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires exact class equality, so a subclass instance never equals a parent instance.
		// Two beans whose metaId is null compare equal, because Objects.equals(null, null) is
		// true.
		if (getClass() != obj.getClass()) {
			return false;
		}
		PaymentMethodInputBean other = (PaymentMethodInputBean) obj;
		return Objects.equals(metaId, other.metaId);
	}

	@Override
	public String toString() {
		return "PaymentMethodInputBean [name=" + name + ", emoji=" + emoji + ", metaId=" + metaId + ", clientOpId="
				+ clientOpId + ", hidden=" + hidden + "]";
	}

}
