package com.dranero.fiz.api.stub;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.Date;

/**
 * An SMS caught by the server SMS stub (test environments): sender, recipient, text and date.
 */
@EncodableClass(id = 1198366255)
public class SmsStubBean implements Serializable {

	private static final long serialVersionUID = -3521289658049934810L;

	private String from;
	private String to;
	private String message;
	private Date date;

	public String getFrom() {
		return from;
	}

	@Encodable(isNullable = true)
	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	@Encodable(isNullable = true)
	public void setTo(String to) {
		this.to = to;
	}

	public String getMessage() {
		return message;
	}

	@Encodable(isNullable = true)
	public void setMessage(String message) {
		this.message = message;
	}

	public Date getDate() {
		return date;
	}

	@Encodable(isNullable = true)
	public void setDate(Date date) {
		this.date = date;
	}
}
