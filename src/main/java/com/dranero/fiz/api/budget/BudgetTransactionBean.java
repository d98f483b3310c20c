/*
 * Extends the transaction input with server-side data: account, family, rights, media and
 * last-action audit fields. clone builds a new instance by copying fields one by one through
 * setters. cloneForRecurrencyException builds on clone to make a copy that points back at this
 * transaction's id. Picture URIs are not kept at all.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IHasLastAction;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;

import java.net.URI;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 60)
public class BudgetTransactionBean extends BudgetTransactionInputBean implements IHasMedia, IHasLastAction {
	private static final long serialVersionUID = -3841578257838131640L;

	private Long accountId;
	private FizRightBean rights;
	private Long familyId;
	private List<? extends IMedia> medias;
	private UserActionEnum lastAction;
	private Date lastActionDate;
	private Long lastActionAuthor;
	

	@Override
	public MetaId getMetaId() {
		return super.getMetaId();
	}

	/**
	 * Overridden only to change the marker: here the id is declared isExtends and not nullable,
	 * while the input bean's setter allows null.
	 */
	@Override
	@Encodable(isExtends = true, isNullable = false)
	public void setMetaId(MetaId metaId) {
		super.setMetaId(metaId);
	}

	public Long getAccountId() {
		return accountId;
	}

	@Encodable(isNullable = true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public FizRightBean getRights() {
		return rights;
	}

	/**
	 * Marked serverinput = false and linked to a named generator class. The input bean's
	 * recurrence-exception id carries the same serverinput flag.
	 */
	@Encodable(isNullable = true, serverinput = false)
	@Generator("com.dranero.fiz.apiimpl.common.FizRightGenerator")
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	public Long getFamilyId() {
		return familyId;
	}

	@Encodable()
	public void setFamilyId(Long familyId) {
		this.familyId = familyId;
	}

	@Override
	public UserActionEnum getLastAction() {
		return lastAction;
	}

	@Override
	public void setLastAction(UserActionEnum lastAction) {
		this.lastAction = lastAction;
	}

	@Override
	public Date getLastActionDate() {
		return lastActionDate;
	}

	@Override
	public void setLastActionDate(Date lastActionDate) {
		this.lastActionDate = lastActionDate;
	}

	@Override
	public Long getLastActionAuthor() {
		return lastActionAuthor;
	}

	@Override
	public void setLastActionAuthor(Long lastActionAuthor) {
		this.lastActionAuthor = lastActionAuthor;
	}

	@Override
	public List<? extends IMedia> getMedias() {
	return medias;
	}

	@Override
	@Generator()
	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	}

    @Override
    public URI[] getPictureURIs() {
        // Always null, never an empty array, and setPictureURIs drops its argument, so callers
        // must handle null.
        return null;
    }

    @Override
    public void setPictureURIs(URI[] pictureURIs) {
        // No-op
    }

    /**
     * Builds on clone, then sets the copy's recurrence-exception id to this transaction's metaId.
     * The copy's own metaId stays null because clone does not copy it.
     */
    public BudgetTransactionBean cloneForRecurrencyException() {
        BudgetTransactionBean clone = clone();
    
        clone.setRecurrencyExceptionOfId(getMetaId());
        return clone;
    }

    /**
     * Copies the fields one by one through setters. Only the recurrence descriptor is deep-copied,
     * via cloneRecurrency, and a null descriptor stays null. Rights, medias, ids and Dates are
     * shared references, so changing a Date in place affects both objects. metaId, clientOpId,
     * reminderList and paidOccurence are never set, so they stay null in the copy.
     */
    @Override
    public BudgetTransactionBean clone() {
        BudgetTransactionBean transaction = new BudgetTransactionBean();
    
        // A null recurrence descriptor stays null in the copy.
        transaction.setRecurrencyDescriptor(getRecurrencyDescriptor() == null ? null : getRecurrencyDescriptor().cloneRecurrency());
        transaction.setRecurrencyExceptionOfId(getRecurrencyExceptionOfId());
        transaction.setAccountId(getAccountId());
        transaction.setFamilyId(getFamilyId());
        transaction.setRights(getRights());
    
        transaction.setAmount(getAmount());
        transaction.setBudgetCategoryId(getBudgetCategoryId());
        transaction.setBudgetId(getBudgetId());
        transaction.setNote(getNote());
        transaction.setRelatedAccountId(getRelatedAccountId());
        transaction.setPaymentMethodId(getPaymentMethodId());
        transaction.setStartDate(getStartDate());
        transaction.setTitle(getTitle());
        transaction.setBudgetTransactionType(getBudgetTransactionType());
    
        transaction.setMedias(getMedias());
        transaction.setLastAction(getLastAction());
        transaction.setLastActionAuthor(getLastActionAuthor());
        transaction.setLastActionDate(getLastActionDate());
    
        return transaction;
    }

	@Override
	public String toString() {
		// Prints the parent's toString nested inside, and leaves out the last-action fields.
		return "BudgetTransactionBean [accountId=" + accountId + ", toString()=" + super.toString() + ", rights=" + rights + ", familyId=" + familyId + ", medias=" + medias + "]";
	}
	
}
