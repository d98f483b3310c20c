package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Rights of the logged account on one object: whether it may update and delete it.
 */
@EncodableClass(id = 944712033)
public class FizRightBean implements Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private Boolean canUpdate;
	private Boolean canDelete;

	public FizRightBean() {
	}

	public FizRightBean(Boolean canUpdate, Boolean canDelete) {
		this.canUpdate = canUpdate;
		this.canDelete = canDelete;
	}

	@Override
	public String toString() {
		return "FizRightBean [canUpdate=" + canUpdate + ", canDelete=" + canDelete + "]";
	}

	public Boolean getCanUpdate() {
		return canUpdate;
	}

	@Encodable(isNullable = true)
	public void setCanUpdate(Boolean canUpdate) {
		this.canUpdate = canUpdate;
	}

	public Boolean getCanDelete() {
		return canDelete;
	}

	@Encodable(isNullable = true)
	public void setCanDelete(Boolean canDelete) {
		this.canDelete = canDelete;
	}
}
