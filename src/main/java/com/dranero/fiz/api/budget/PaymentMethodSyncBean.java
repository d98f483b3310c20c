/*
 * Carries one sync response for payment methods: the ids deleted and the beans updated or created
 * since the given token, plus a new syncToken. The date field remains only as a deprecated member
 * of ISyncBean.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 56)
public class PaymentMethodSyncBean implements ISyncBean<PaymentMethodBean>, Serializable {

	private static final long serialVersionUID = 8226721001240402690L;
	/**
	 * Both lists start empty, so the getters return non-null lists unless a setter is given null.
	 */
	private List<MetaId> deletedIds = new ArrayList<MetaId>();
	private List<PaymentMethodBean> updatedCreated = new ArrayList<>();
	/**
	 * Defaults to true until setIsSync changes it.
	 */
	private boolean isSync = true;
	private String syncToken;
	private Date date;

	@Override
	public List<MetaId> getDeletedIds() {
		return deletedIds;
	}

	@Encodable
	@Override
	public void setDeletedIds(List<MetaId> deleted) {
		this.deletedIds = deleted;
	}

	@Override
	public List<PaymentMethodBean> getUpdatedCreated() {
		return updatedCreated;
	}

	@Encodable
	@Override
	public void setUpdatedCreated(List<PaymentMethodBean> updatedCreated) {
		this.updatedCreated = updatedCreated;
	}

	@Override
	public boolean getIsSync() {
		return isSync;
	}

	@Encodable
	@Override
	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	@Override
	@Deprecated
	public Date getDate() {
		return date;
	}

	/**
	 * Unlike the other setters in this class, this deprecated setter has no Encodable annotation.
	 */
	@Override
	@Deprecated
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String getSyncToken() {
		return syncToken;
	}

	@Override
	@Encodable
	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}

}
