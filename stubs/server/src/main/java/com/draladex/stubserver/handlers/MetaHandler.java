/*
 * Stand-in for the app's backend server (not the real server): generic "meta" calls over the object store.
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApi;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.sync.ISyncBean;

/**
 * {@link IMetaApi}: metaget, metadelete, metalist, metasync over the objects the other handlers keep
 * in the object store (per family of the call and type). A sync always answers the whole list
 * (isSync=false), which replaces the client's cached list.
 */
public class MetaHandler extends ApiHandler {

	/** packages holding the per-type sync beans ({@code <Type>SyncBean}) */
	private static final String[] SYNC_PACKAGES = { "budget", "mealplanner", "task", "place", "addressbook", "im", "filer", "itemtracker",
			"externalimport", "event", "media", "account", "common" };

	public MetaHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IMetaApi.class;
	}

	private long familyId() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return family().id;
	}

	public IHasMetaId get(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		check(id);
		return (IHasMetaId) state.objects.get(id);
	}

	public boolean delete(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (ids == null) {
			return false;
		}
		for (MetaId id : ids) {
			check(id);
			state.objects.get(id);
		}
		for (MetaId id : ids) {
			state.objects.delete(id);
			BudgetHandler.dropTransactionsOf(state, id); // a budget's transactions go with it (jbm)
		}
		return true;
	}

	/** the object must belong to a family of the logged account */
	private void check(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (id == null || id.getOwnerId() == null || !state.isMember(id.getOwnerId(), account.id)) {
			throw new FizApiModelDoesNotExistException("no " + id);
		}
	}

	@SuppressWarnings("unchecked")
	public List<? extends IHasMetaId> list(MetaIdTypeEnum type) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<IHasMetaId> out = new ArrayList<>();
		BudgetHandler.seed(state, familyId(), account().id, type); // first budget categories and payment methods (jbm)
		MealPlannerHandler.seed(state, familyId(), account().id, type); // first recipe categories (jbm)
		for (Object object : state.objects.list(familyId(), type)) {
			out.add((IHasMetaId) object);
		}
		return out;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ISyncBean<? extends IHasMetaId> listforsync(MetaIdTypeEnum type, MetaId sinceId, String syncToken, java.util.Date sinceDate)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (type == MetaIdTypeEnum.folder) FilerHandler.ensureRoot(state, family()); // each circle has its root folder (jpfb)
		ISyncBean bean = newSyncBean(type);
		bean.setIsSync(false);
		bean.setUpdatedCreated(new ArrayList<>(list(type)));
		bean.setDeletedIds(new ArrayList<>());
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	private static ISyncBean<?> newSyncBean(MetaIdTypeEnum type) {
		String name = type.name();
		String[] simpleNames = { Character.toUpperCase(name.charAt(0)) + name.substring(1) + "SyncBean",
				"externalRecipe".equals(name) ? "RecipeExternalSyncBean" : "calendarTimetable".equals(name) ? "TimetableSyncBean" : null };
		for (String simpleName : simpleNames) {
			for (String pkg : SYNC_PACKAGES) {
				if (simpleName == null) {
					continue;
				}
				try {
					return (ISyncBean<?>) Class.forName("com.dranero.fiz.api." + pkg + "." + simpleName).getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					// not in this package
				}
			}
		}
		throw new IllegalArgumentException("no sync bean for " + type);
	}
}
