package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.Date;

/**
 * Bean form of IPromoCodeCampaign; the wire annotations live on IPromoCodeCampaign.
 */
@EncodableClass(id = 1917509778)
public class PromoCodeCampaignBean implements IPromoCodeCampaign, Serializable {

	private static final long serialVersionUID = -3720958657989204912L;

	private String name;
	private Date creationDate;
	private CreditTypeEnum creditType;
	private Integer creditDurationInDays;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public CreditTypeEnum getCreditType() {
		return creditType;
	}

	public void setCreditType(CreditTypeEnum creditType) {
		this.creditType = creditType;
	}

	public Integer getCreditDurationInDays() {
		return creditDurationInDays;
	}

	public void setCreditDurationInDays(Integer creditDurationInDays) {
		this.creditDurationInDays = creditDurationInDays;
	}
}
