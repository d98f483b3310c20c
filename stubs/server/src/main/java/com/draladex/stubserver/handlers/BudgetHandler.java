/*
 * Stand-in for the app's backend server (not the real server): "budget" calls (budgets, transactions, categories, payment methods).
 */
package com.draladex.stubserver.handlers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.Weekday;
import org.dmfs.rfc5545.recur.Freq;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetCategoryInputBean;
import com.dranero.fiz.api.budget.BudgetCategorySyncBean;
import com.dranero.fiz.api.budget.BudgetInputBean;
import com.dranero.fiz.api.budget.BudgetSyncBean;
import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionSyncBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.budget.IBudgetApi;
import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.budget.PaymentMethodInputBean;
import com.dranero.fiz.api.budget.PaymentMethodSyncBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.task.RecurrencyEnum;

/**
 * {@link IBudgetApi}: budgets, their transactions, categories and payment methods, kept per family in the object store.
 * Each family starts with a few categories and payment methods of its own (no locale: shown in every language).
 */
public class BudgetHandler extends ApiHandler {

	private static final Object[][] DEFAULT_CATEGORIES = { { "Groceries", "🛒", BudgetTransactionType.EXPENSE }, { "Housing", "🏠", BudgetTransactionType.EXPENSE },
			{ "Transport", "🚗", BudgetTransactionType.EXPENSE }, { "Salary", "💰", BudgetTransactionType.REVENUE } };
	private static final String[][] DEFAULT_PAYMENT_METHODS = { { "Card", "💳" }, { "Cash", "💵" } };

	public BudgetHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IBudgetApi.class;
	}

	/** copies the properties the input bean has (getX/isX -> setX) into the full bean */
	static <T> T copy(Object from, T to) {
		for (Method getter : from.getClass().getMethods()) {
			String name = getter.getName();
			if (getter.getParameterCount() != 0 || getter.getDeclaringClass() == Object.class || !(name.startsWith("get") || name.startsWith("is"))) {
				continue;
			}
			String property = name.startsWith("get") ? name.substring(3) : name.substring(2);
			try {
				Method setter = to.getClass().getMethod("set" + property, getter.getReturnType());
				setter.invoke(to, getter.invoke(from));
			} catch (ReflectiveOperationException | IllegalArgumentException e) {
				// no such property on the target
			}
		}
		return to;
	}

	/** the object, checked to be of the family of the call and of the type */
	private Object find(MetaId id, MetaIdTypeEnum type) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (id == null || id.getType() != type || id.getOwnerId() == null || id.getOwnerId() != family().id) {
			throw new FizApiModelDoesNotExistException("no " + type + " " + id);
		}
		return state.objects.get(plain(id));
	}

	/** the id without an occurrence (metaContent) */
	private static MetaId plain(MetaId id) {
		return new MetaId(id.getType(), id.getOwnerId(), id.getObjectId());
	}

	private static FizRightBean rights() {
		return new FizRightBean(Boolean.TRUE, Boolean.TRUE);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> list(MetaIdTypeEnum type) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		long familyId = family().id;
		seed(state, familyId, account().id, type);
		List<T> out = new ArrayList<>();
		for (Object object : state.objects.list(familyId, type)) {
			out.add((T) object);
		}
		return out;
	}

	/** the family's first categories and payment methods, made when the family's list of that type is first read */
	public static void seed(StubState state, long familyId, long accountId, MetaIdTypeEnum type) {
		synchronized (state.objects) {
			if (type == MetaIdTypeEnum.budgetCategory || type == MetaIdTypeEnum.paymentMethod) {
				seed(state, familyId, accountId);
			}
		}
	}

	private static void seed(StubState state, long familyId, long accountId) {
		if (state.objects.count(familyId, MetaIdTypeEnum.budgetCategory) == 0) {
			long index = 0;
			for (Object[] c : DEFAULT_CATEGORIES) {
				BudgetCategoryBean bean = new BudgetCategoryBean();
				bean.setName((String) c[0]);
				bean.setEmoji((String) c[1]);
				bean.setBudgetTransactionType((BudgetTransactionType) c[2]);
				bean.setHidden(Boolean.FALSE);
				bean.setSortingIndex(index++);
				store(state, familyId, accountId, MetaIdTypeEnum.budgetCategory, bean);
			}
		}
		if (state.objects.count(familyId, MetaIdTypeEnum.paymentMethod) == 0) {
			long index = 0;
			for (String[] p : DEFAULT_PAYMENT_METHODS) {
				PaymentMethodBean bean = new PaymentMethodBean();
				bean.setName(p[0]);
				bean.setEmoji(p[1]);
				bean.setHidden(Boolean.FALSE);
				bean.setDefault(index == 0);
				bean.setSortingIndex(index++);
				store(state, familyId, accountId, MetaIdTypeEnum.paymentMethod, bean);
			}
		}
	}

	/** creates (no or unknown id of this family) or replaces the object; sets its id, family, author and rights */
	private static <T> T store(StubState state, long familyId, long accountId, MetaIdTypeEnum type, T bean) {
		try {
			MetaId id = (MetaId) bean.getClass().getMethod("getMetaId").invoke(bean);
			if (id == null || id.isEmpty() || id.getObjectId() == null || id.getType() != type || id.getOwnerId() == null || id.getOwnerId() != familyId) {
				id = state.objects.create(familyId, type, bean);
			} else {
				id = plain(id);
				state.objects.update(id, bean);
			}
			bean.getClass().getMethod("setMetaId", MetaId.class).invoke(bean, id);
			bean.getClass().getMethod("setFamilyId", Long.class).invoke(bean, familyId);
			bean.getClass().getMethod("setAccountId", Long.class).invoke(bean, accountId);
			bean.getClass().getMethod("setRights", FizRightBean.class).invoke(bean, rights());
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private <T> T put(MetaIdTypeEnum type, Object input, T bean) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		long familyId = family().id;
		try {
			MetaId id = (MetaId) input.getClass().getMethod("getMetaId").invoke(input);
			if (id != null && id.getObjectId() != null) {
				find(id, type); // an update of a missing object fails
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return store(state, familyId, account().id, type, copy(input, bean));
	}

	private boolean delete(MetaIdTypeEnum type, MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (ids == null || ids.length == 0) {
			return false;
		}
		for (MetaId id : ids) {
			find(id, type);
		}
		for (MetaId id : ids) {
			state.objects.delete(plain(id));
		}
		return true;
	}

	// budgets

	public BudgetBean getBudget(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return (BudgetBean) find(id, MetaIdTypeEnum.budget);
	}

	/** budgetclose: the client leaves the budget screen (of a budget, if given): nothing to keep */
	public boolean close(MetaId metaId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (metaId != null) {
			getBudget(metaId);
		}
		return true;
	}

	public BudgetBean putBudget(BudgetInputBean input) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return put(MetaIdTypeEnum.budget, input, new BudgetBean());
	}

	public Boolean deleteBudget(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		boolean deleted = delete(MetaIdTypeEnum.budget, ids);
		for (MetaId id : ids) {
			dropTransactionsOf(state, id);
		}
		return deleted;
	}

	/** the transactions of a deleted budget go with it (also when the budget goes through metadelete) */
	public static void dropTransactionsOf(StubState state, MetaId budgetId) {
		if (budgetId == null || budgetId.getType() != MetaIdTypeEnum.budget || budgetId.getOwnerId() == null) {
			return;
		}
		synchronized (state.objects) {
			for (Object o : new ArrayList<>(state.objects.list(budgetId.getOwnerId(), MetaIdTypeEnum.budgetTransaction))) {
				BudgetTransactionBean t = (BudgetTransactionBean) o;
				if (plain(budgetId).equals(t.getBudgetId())) {
					state.objects.delete(t.getMetaId());
				}
			}
		}
	}

	public List<BudgetBean> listBudget() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return list(MetaIdTypeEnum.budget);
	}

	public BudgetSyncBean listBudgetForsync(String syncToken) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		BudgetSyncBean bean = new BudgetSyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(listBudget());
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	// categories

	public BudgetCategoryBean getBudgetCategory(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		seed(state, family().id, account().id, MetaIdTypeEnum.budgetCategory);
		return (BudgetCategoryBean) find(id, MetaIdTypeEnum.budgetCategory);
	}

	public BudgetCategoryBean putBudgetCategory(BudgetCategoryInputBean input, MetaId prevId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<BudgetCategoryBean> all = list(MetaIdTypeEnum.budgetCategory);
		BudgetCategoryBean bean = new BudgetCategoryBean();
		if (input.getMetaId() != null && input.getMetaId().getObjectId() != null) {
			BudgetCategoryBean old = (BudgetCategoryBean) find(input.getMetaId(), MetaIdTypeEnum.budgetCategory);
			bean.setSortingIndex(old.getSortingIndex());
			bean.setLocale(old.getLocale());
			bean.setSystemCategoryId(old.getSystemCategoryId());
		} else {
			bean.setSortingIndex((long) all.size());
		}
		bean = put(MetaIdTypeEnum.budgetCategory, input, bean);
		if (bean.isHidden() == null) bean.setHidden(Boolean.FALSE); // a new category is shown
		if (prevId != null) {
			BudgetCategoryBean prev = (BudgetCategoryBean) find(prevId, MetaIdTypeEnum.budgetCategory);
			bean.setSortingIndex(prev.getSortingIndex() == null ? 0 : prev.getSortingIndex() + 1);
			for (BudgetCategoryBean other : all) {
				if (!other.getMetaId().equals(bean.getMetaId()) && other.getSortingIndex() != null && other.getSortingIndex() >= bean.getSortingIndex()) {
					other.setSortingIndex(other.getSortingIndex() + 1);
				}
			}
		}
		return bean;
	}

	public boolean deleteBudgetCategory(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return delete(MetaIdTypeEnum.budgetCategory, ids);
	}

	public List<? extends BudgetCategoryBean> listBudgetCategory(BudgetTransactionType type, String locale)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<BudgetCategoryBean> out = new ArrayList<>();
		for (BudgetCategoryBean c : this.<BudgetCategoryBean>list(MetaIdTypeEnum.budgetCategory)) {
			if (type == null || c.getBudgetTransactionType() == null || c.getBudgetTransactionType() == type) {
				out.add(c);
			}
		}
		return out;
	}

	public BudgetCategorySyncBean listBudgetCategoryforSync(String syncToken) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		BudgetCategorySyncBean bean = new BudgetCategorySyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(list(MetaIdTypeEnum.budgetCategory));
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	// transactions

	public Boolean deleteTransaction(RecurrencyActionOptionEnum option, MetaId... ids)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return delete(MetaIdTypeEnum.budgetTransaction, ids);
	}

	public BudgetTransactionBean getTransaction(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return (BudgetTransactionBean) find(id, MetaIdTypeEnum.budgetTransaction);
	}

	public BudgetTransactionBean putTransaction(RecurrencyActionOptionEnum option, BudgetTransactionInputBean input, FizFile[] file)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (input.getBudgetId() == null) {
			throw new FizApiModelDoesNotExistException("a transaction needs its budget");
		}
		find(input.getBudgetId(), MetaIdTypeEnum.budget);
		BudgetTransactionBean bean = put(MetaIdTypeEnum.budgetTransaction, input, new BudgetTransactionBean());
		if (recurrent(bean)) {
			bean.getRecurrencyDescriptor().setRrule(rrule(bean));
		}
		return bean;
	}

	/** the rule (RFC 5545) that the server derives from a recurring transaction's descriptor, in its own time zone (a transaction has none):
	 * its period and interval, the week days (a weekly one on its start's day, DAYWEEK on working days), month days, and its end */
	private static String rrule(BudgetTransactionBean t) {
		com.dranero.fiz.api.event.RecurrencyDescriptor d = t.getRecurrencyDescriptor();
		TimeZone tz = TimeZone.getDefault();
		RecurrenceRule rule = new RecurrenceRule(switch (d.getRecurrency()) {
			case DAILY -> Freq.DAILY;
			case DAYWEEK, WEEKLY, BIWEEKLY -> Freq.WEEKLY;
			case MONTHLY, SEMI_MONTHLY -> Freq.MONTHLY;
			default -> Freq.YEARLY;
		});
		if (d.getEndDate() != null) {
			rule.setUntil(new DateTime(tz, d.getEndDate().getTime()));
		} else if (d.getEndOccurence() != null) {
			rule.setCount(d.getEndOccurence());
		}
		rule.setInterval(d.getInterval() == null ? 1 : d.getInterval());
		List<RecurrenceRule.WeekdayNum> days = new ArrayList<>();
		try {
			if (d.getRecurrency() == RecurrencyEnum.DAYWEEK) {
				for (Weekday day : List.of(Weekday.MO, Weekday.TU, Weekday.WE, Weekday.TH, Weekday.FR)) days.add(new RecurrenceRule.WeekdayNum(0, day));
			} else if (d.getRecurrency() != RecurrencyEnum.DAILY && d.getRecurrency() != RecurrencyEnum.YEARLY) {
				if (d.getByDay() != null && !d.getByDay().isEmpty()) {
					for (String day : d.getByDay().split(",")) days.add(RecurrenceRule.WeekdayNum.valueOf(day, true));
				} else if (rule.getFreq() == Freq.WEEKLY) {
					Calendar start = Calendar.getInstance(tz);
					start.setTime(t.getStartDate());
					days.add(new RecurrenceRule.WeekdayNum(0, Weekday.values()[start.get(Calendar.DAY_OF_WEEK) - 1]));
				}
				if (d.getByMonthDay() != null && !d.getByMonthDay().isEmpty()) {
					List<Integer> monthDays = new ArrayList<>();
					for (String day : d.getByMonthDay().split(",")) monthDays.add(Integer.valueOf(day));
					rule.setByPart(RecurrenceRule.Part.BYMONTHDAY, monthDays);
				}
			}
		} catch (InvalidRecurrenceRuleException e) {
			throw new IllegalArgumentException(e);
		}
		if (!days.isEmpty()) rule.setByDayPart(days);
		return rule.toString();
	}

	public List<BudgetTransactionBean> listTransaction() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return list(MetaIdTypeEnum.budgetTransaction);
	}

	public BudgetTransactionSyncBean listBudgetTransactionForsync(String syncToken) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		BudgetTransactionSyncBean bean = new BudgetTransactionSyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(listTransaction());
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	/** the options a change of a recurring transaction offers (none for a single one) */
	public List<RecurrencyActionOptionEnum> transactionUpdateOption(BudgetTransactionInputBean input) {
		return recurrent(input) ? List.of(RecurrencyActionOptionEnum.values()) : new ArrayList<>();
	}

	public List<RecurrencyActionOptionEnum> transactionDeleteOption(MetaId id)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return transactionUpdateOption(getTransaction(id));
	}

	private static boolean recurrent(BudgetTransactionInputBean input) {
		return input != null && input.getRecurrencyDescriptor() != null && input.getRecurrencyDescriptor().getRecurrency() != null
				&& !"NONE".equals(input.getRecurrencyDescriptor().getRecurrency().name());
	}

	/** marks the occurrences (the id's metaContent, 0 when absent) paid or unpaid */
	public Collection<BudgetTransactionBean> markaspaid(MetaId[] ids, Boolean paid)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<BudgetTransactionBean> out = new ArrayList<>();
		if (ids == null) {
			return out;
		}
		for (MetaId id : ids) {
			BudgetTransactionBean t = getTransaction(id);
			TreeSet<Integer> occurrences = t.getPaidOccurence() == null ? new TreeSet<>() : new TreeSet<>(t.getPaidOccurence());
			int occurrence = id.getMetaContent() == null ? 0 : id.getMetaContent().intValue();
			if (paid == null || paid) {
				occurrences.add(occurrence);
			} else {
				occurrences.remove(occurrence);
			}
			t.setPaidOccurence(occurrences);
			if (!out.contains(t)) {
				out.add(t);
			}
		}
		return out;
	}

	// payment methods

	public List<? extends PaymentMethodBean> listPaymentMethod(String locale) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return list(MetaIdTypeEnum.paymentMethod);
	}

	public PaymentMethodSyncBean listPaymentMethodforSync(String syncToken) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		PaymentMethodSyncBean bean = new PaymentMethodSyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(list(MetaIdTypeEnum.paymentMethod));
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	public PaymentMethodBean getPaymentMethod(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		seed(state, family().id, account().id, MetaIdTypeEnum.budgetCategory);
		return (PaymentMethodBean) find(id, MetaIdTypeEnum.paymentMethod);
	}

	public PaymentMethodBean putPaymentMethod(PaymentMethodInputBean input, MetaId prevId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<PaymentMethodBean> all = list(MetaIdTypeEnum.paymentMethod);
		PaymentMethodBean bean = new PaymentMethodBean();
		if (input.getMetaId() != null && input.getMetaId().getObjectId() != null) {
			PaymentMethodBean old = (PaymentMethodBean) find(input.getMetaId(), MetaIdTypeEnum.paymentMethod);
			bean.setSortingIndex(old.getSortingIndex());
			bean.setDefault(old.isDefault());
		} else {
			bean.setSortingIndex((long) all.size());
		}
		bean = put(MetaIdTypeEnum.paymentMethod, input, bean);
		if (bean.isHidden() == null) bean.setHidden(Boolean.FALSE); // a new payment method is shown
		if (bean.isDefault() == null) bean.setDefault(Boolean.FALSE);
		if (prevId != null) {
			PaymentMethodBean prev = (PaymentMethodBean) find(prevId, MetaIdTypeEnum.paymentMethod);
			bean.setSortingIndex(prev.getSortingIndex() == null ? 0 : prev.getSortingIndex() + 1);
			for (PaymentMethodBean other : all) {
				if (!other.getMetaId().equals(bean.getMetaId()) && other.getSortingIndex() != null && other.getSortingIndex() >= bean.getSortingIndex()) {
					other.setSortingIndex(other.getSortingIndex() + 1);
				}
			}
		}
		return bean;
	}

	public boolean deletePaymentMethod(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return delete(MetaIdTypeEnum.paymentMethod, ids);
	}

	// export

	/** the transactions of the budgets between from and to (either may be null), as a CSV file served by the server */
	public java.net.URI exportcsvurl(Collection<MetaId> account, java.util.Date from, java.util.Date to)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		for (MetaId id : account) {
			find(id, MetaIdTypeEnum.budget);
		}
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
		StringBuilder csv = new StringBuilder("date,title,amount,type,note\n");
		for (BudgetTransactionBean t : listTransaction()) {
			java.util.Date date = t.getStartDate();
			if (!account.contains(t.getBudgetId()) || date != null && (from != null && date.before(from) || to != null && date.after(to))) {
				continue;
			}
			csv.append(date == null ? "" : day.format(date)).append(',').append(cell(t.getTitle())).append(',')
					.append(t.getAmount() == null ? "" : t.getAmount().toString()).append(',')
					.append(t.getBudgetTransactionType() == null ? "" : t.getBudgetTransactionType().name()).append(',')
					.append(cell(t.getNote())).append('\n');
		}
		return java.net.URI.create(state.media.store(ctx().baseUrl, "budget.csv", "text/csv",
				csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
	}

	private static String cell(String text) {
		return text == null ? "" : "\"" + text.replace("\"", "\"\"") + "\"";
	}
}
