/*
 * Stand-in for the app's backend server (not the real server): "credit" calls (premium subscriptions).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Beans;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.billing.CreditAutoRenewType;
import com.dranero.fiz.api.billing.CreditBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.FizGPlayStoreCannotTalkToGoogleException;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.billing.ICreditApi;
import com.dranero.fiz.api.billing.SubscriptionTicketBean;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

/**
 * {@link ICreditApi}: creditgetfreesku, creditgoogleplaytoken, creditget, creditlistall. The stand-in cannot ask the
 * store whether a purchase token is real: it takes a non-empty token for one of the SKUs it handed out as a paid
 * subscription. Nothing in the app makes such a token here (the billing client answers unpaid); only a test does.
 */
public class CreditHandler extends ApiHandler {

	/** product id per period, as the store would know it */
	private static final String SKU_PREFIX = "draladex_premium_";

	public CreditHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return ICreditApi.class;
	}

	public String getFreeSku(CreditTypeEnum creditType, CreditPaymentTypeEnum paymentType, CreditTypeOfPeriodEnum typeOfPeriodEnum)
			throws FizAccountNotFoundInSessionException {
		account();
		if (creditType != CreditTypeEnum.DRALADEX_PREMIUM || paymentType != CreditPaymentTypeEnum.GPLAYSTORE) {
			return null;
		}
		return SKU_PREFIX + (typeOfPeriodEnum == null ? CreditTypeOfPeriodEnum.MONTHLY : typeOfPeriodEnum).name().toLowerCase();
	}

	public SubscriptionTicketBean validateGooglePlayToken(String deviceId, String token, CreditTypeEnum creditType, String sku)
			throws FizGPlayStoreCannotTalkToGoogleException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		SubscriptionTicketBean ticket = new SubscriptionTicketBean();
		CreditTypeOfPeriodEnum period = null;
		for (CreditTypeOfPeriodEnum p : CreditTypeOfPeriodEnum.values()) {
			if ((SKU_PREFIX + p.name().toLowerCase()).equals(sku)) {
				period = p;
			}
		}
		if (token == null || token.trim().isEmpty() || period == null) {
			ticket.setReceiptValid(Boolean.FALSE);
			ticket.setAccountState(Beans.accountState(state, account, account.deviceId));
			return ticket;
		}
		{
			List<CreditBean> all = allCredits();
			for (CreditBean credit : all) {
				if (token.equals(credit.getPaymentKey()) && !credit.getOwnerId().equals(account.id)) {
					throw new FizGPlayStoreCannotTalkToGoogleException("token " + token + " belongs to another account");
				}
			}
			if (all.stream().noneMatch(c -> token.equals(c.getPaymentKey()))) {
				Date now = new Date();
				Calendar end = Calendar.getInstance();
				end.add(period == CreditTypeOfPeriodEnum.YEARLY ? Calendar.YEAR : Calendar.MONTH, 1);
				CreditBean credit = new CreditBean();
				credit.setOwnerId(account.id);
				credit.setFamilyId(family.id);
				Set<Long> families = new TreeSet<>();
				families.add(family.id);
				credit.setFamilyIds(families);
				credit.setCreationDate(now);
				credit.setStartDate(now);
				credit.setEndDate(end.getTime());
				credit.setPaymentDate(now);
				credit.setCreditType(CreditTypeEnum.DRALADEX_PREMIUM);
				credit.setPaymentType(CreditPaymentTypeEnum.GPLAYSTORE);
				credit.setCreditStatus(CreditStatusEnum.ACTIVE);
				credit.setCreditStatusDetail(CreditStatusDetailEnum.ACTIVE);
				credit.setAutoRenewType(CreditAutoRenewType.AUTO_RENEW);
				credit.setPeriodType(period);
				credit.setPaymentKey(token);
				credit.setPaymentSKU(sku);
				credit.setMetaId(state.objects.create(family.id, MetaIdTypeEnum.credit, credit));
				credit.setCreditIdLong(credit.getMetaId().getObjectId());
				// the circle's wall tells the members that this one went premium
				WallHandler.post(state, family.id, account.id, "", com.dranero.fiz.api.wall.RefObjectTypeEnum.PREMIUM_ACQUIRED, credit.getMetaId());
			}
		}
		account.premium = true;
		ticket.setReceiptValid(Boolean.TRUE);
		ticket.setAccountState(Beans.accountState(state, account, account.deviceId));
		return ticket;
	}

	/** credits of every circle, kept in the object store as type credit */
	private List<CreditBean> allCredits() {
		List<CreditBean> out = new ArrayList<>();
		for (Long familyId : state.families.keySet()) {
			for (Object credit : state.objects.list(familyId, MetaIdTypeEnum.credit)) {
				out.add((CreditBean) credit);
			}
		}
		return out;
	}

	public List<? extends ICredit> getCredits() throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		List<ICredit> out = new ArrayList<>();
		for (CreditBean credit : allCredits()) {
			if (credit.getOwnerId().equals(account.id)) {
				out.add(credit);
			}
		}
		return out;
	}

	public List<? extends ICredit> listCreditsForAllInFamily() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		account();
		StubState.Family family = ctx().familyOrNull();
		List<ICredit> out = new ArrayList<>();
		if (family == null) {
			return out;
		}
		for (Object credit : state.objects.list(family.id, MetaIdTypeEnum.credit)) {
			out.add((CreditBean) credit);
		}
		return out;
	}
}
