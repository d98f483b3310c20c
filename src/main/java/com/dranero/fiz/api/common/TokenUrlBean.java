package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.net.URI;
import java.util.Date;

/**
 * A link carrying a token (e.g. a calendar share or export URL) and when it expires.
 */
@EncodableClass(id = 838758738)
public class TokenUrlBean implements Serializable {

	private static final long serialVersionUID = -651203574895259915L;

	private URI link;
	private Date expirationDate;

	public URI getLink() {
		return link;
	}

	@Encodable(isNullable = true)
	public void setLink(URI link) {
		this.link = link;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	@Encodable(isNullable = true)
	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
}
