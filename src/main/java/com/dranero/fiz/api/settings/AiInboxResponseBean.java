package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * State of the AI inbox e-mail address of the family: current address, whether a wanted one is
 * available, and an alternative proposal.
 */
@EncodableClass(id = 290855195)
public class AiInboxResponseBean implements Serializable {

	private static final long serialVersionUID = -533446135244924212L;

	private String domain;
	private String current;
	private Boolean available;
	private String alternative;

	public String getDomain() {
		return domain;
	}

	@Encodable(isNullable = true)
	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getCurrent() {
		return current;
	}

	@Encodable(isNullable = true)
	public void setCurrent(String current) {
		this.current = current;
	}

	public Boolean isAvailable() {
		return available;
	}

	@Encodable(isNullable = true)
	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public String getAlternative() {
		return alternative;
	}

	@Encodable(isNullable = true)
	public void setAlternative(String alternative) {
		this.alternative = alternative;
	}
}
