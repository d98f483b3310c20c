package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.List;

/**
 * Account ids of the administrators of a family and of the other members.
 */
@EncodableClass(id = 1917372051)
public class AdminRightBean implements Serializable {

	private static final long serialVersionUID = -651203574895259915L;

	private List<Long> administrators;
	private List<Long> others;

	public List<Long> getAdministrators() {
		return administrators;
	}

	@Encodable(isNullable = true)
	public void setAdministrators(List<Long> administrators) {
		this.administrators = administrators;
	}

	public List<Long> getOthers() {
		return others;
	}

	@Encodable(isNullable = true)
	public void setOthers(List<Long> others) {
		this.others = others;
	}
}
