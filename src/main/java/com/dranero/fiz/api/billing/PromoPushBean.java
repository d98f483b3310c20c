package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.Date;

/**
 * Bean form of IPromoPush; the wire annotations live on IPromoPush.
 */
@EncodableClass(id = -637868017)
public class PromoPushBean implements IPromoPush, Serializable {

	private static final long serialVersionUID = -2875293200062377941L;

	private Long accountId;
	private Date creationDate;
	private Date sendDate;
	private IPromoPushCampaign promoPushCampaign;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public IPromoPushCampaign getPromoPushCampaign() {
		return promoPushCampaign;
	}

	public void setPromoPushCampaign(IPromoPushCampaign promoPushCampaign) {
		this.promoPushCampaign = promoPushCampaign;
	}
}
