/*
 * Stand-in for the app's backend server (not the real server): "launchpad" calls (home screen).
 */
package com.draladex.stubserver.handlers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Beans;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.launchpad.CallToActionIconEnum;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.DashboardTileInputBean;
import com.dranero.fiz.api.launchpad.ExploreBean;
import com.dranero.fiz.api.launchpad.ILaunchpadApi;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.launchpad.LaunchpadConditionBean;
import com.dranero.fiz.api.launchpad.LaunchpadOpeningEnum;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.place.GeocodedAddress;

/** {@link ILaunchpadApi}: launchpadget2, launchpadget3 (tiles, smart cards), launchpadcondition, launchpadclick, launchpadseen, launchpadgetexplore, launchpadlisttiles, launchpadupdatetile (pin/unpin), launchpadmovetile. */
public class LaunchpadHandler extends ApiHandler {

	public LaunchpadHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return ILaunchpadApi.class;
	}

	private LaunchpadBean launchpad(String token) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = ctx().familyOrNull();
		LaunchpadBean bean = new LaunchpadBean();
		bean.setToken(token == null ? Long.toHexString(System.currentTimeMillis()) : token);
		bean.setTiles(new ArrayList<>());
		bean.setActivities(new ArrayList<>());
		if (family == null) {
			return bean;
		}
		List<DashboardTileBean> all = new ArrayList<>(tilesOf(family.id)); // unpinned tiles too: home shows the active ones, Explore all
		all.sort(java.util.Comparator.comparingLong(DashboardTileBean::getSortingIndex));
		bean.setTiles(all);
		bean.setActivities(smartCards(family));
		bean.setFamilyId(Beans.familyMetaId(family.id));
		bean.setFamilyMemberCount(family.members.size());
		bean.setFamilyPendingInvitationCount(state.pendingInvitationsOf(family.id).size());
		bean.setListCount(state.objects.count(family.id, MetaIdTypeEnum.task));
		bean.setPlaceCount(state.objects.count(family.id, MetaIdTypeEnum.place));
		bean.setContactCount(state.objects.count(family.id, MetaIdTypeEnum.contact));
		bean.setPictureCount(state.objects.count(family.id, MetaIdTypeEnum.media));
		bean.setEventMonthCount(state.objects.count(family.id, MetaIdTypeEnum.event));
		bean.setFamilySectionNew(familySectionNew(account, family));
		return bean;
	}

	/** sections a circle's home shows as tiles */
	private static final List<SectionEnum> TILE_SECTIONS = Arrays.asList(SectionEnum.ACTIVITY, SectionEnum.LIST, SectionEnum.CALENDAR, SectionEnum.MESSAGE,
			SectionEnum.MAP, SectionEnum.FAMILY, SectionEnum.GALLERY, SectionEnum.CONTACT, SectionEnum.MEALPLANNER, SectionEnum.RECIPEBOX, SectionEnum.TIMETABLE,
			SectionEnum.BUDGET, SectionEnum.FILER, SectionEnum.SPECIAL_DAYS, SectionEnum.PREMIUM);
	private static final List<SectionEnum> PREMIUM_SECTIONS = Arrays.asList(SectionEnum.MEALPLANNER, SectionEnum.RECIPEBOX, SectionEnum.TIMETABLE,
			SectionEnum.BUDGET, SectionEnum.FILER, SectionEnum.SPECIAL_DAYS);
	/** circle id -> its tiles, made at first use in the section's initial order */
	private final Map<Long, List<DashboardTileBean>> tiles = new HashMap<>();

	private synchronized List<DashboardTileBean> tilesOf(long familyId) {
		return tiles.computeIfAbsent(familyId, id -> {
			List<DashboardTileBean> list = new ArrayList<>();
			for (SectionEnum section : TILE_SECTIONS) {
				DashboardTileBean tile = new DashboardTileBean();
				tile.setMetaId(new MetaId(MetaIdTypeEnum.dashboardTile, id, (long) section.ordinal()));
				tile.setActive(Boolean.TRUE);
				tile.setType(section);
				tile.setPremium(PREMIUM_SECTIONS.contains(section));
				tile.setReadonly(false);
				tile.setSortingIndex(section.getDashboardSortingIndexInit());
				tile.setSortingExploreIndex(section.getExploreSortingIndexInit());
				list.add(tile);
			}
			return list;
		});
	}

	private List<DashboardTileBean> activeTiles(long familyId) {
		List<DashboardTileBean> list = new ArrayList<>();
		for (DashboardTileBean tile : tilesOf(familyId)) {
			if (!Boolean.FALSE.equals(tile.isActive())) {
				list.add(tile);
			}
		}
		list.sort(java.util.Comparator.comparingLong(DashboardTileBean::getSortingIndex));
		return list;
	}

	/** the smart cards: invite members while alone in the circle, else see the circle's activity */
	private List<LaunchpadActivityBean> smartCards(StubState.Family family) {
		LaunchpadActivityBean card = new LaunchpadActivityBean();
		boolean alone = family.members.size() <= 1;
		card.setTitle(alone ? "Invite your family" : family.name);
		card.setText(alone ? "Share " + family.name + " with the people you love" : "See what is new in your circle");
		card.setColor("#3F51B5");
		card.setAction(alone ? CallToActionTypeEnum.INVITE : CallToActionTypeEnum.WALL_VIEW);
		card.setActionText(alone ? "Invite" : "See");
		card.setActionIcon(CallToActionIconEnum.ARROW);
		card.setCover(URI.create(ctx().baseUrl + "/static/launchpad/" + (alone ? "invite" : "wall") + ".jpg"));
		card.setDarkenCover(true);
		card.setTaggingKey(alone ? "invite" : "wall");
		List<LaunchpadActivityBean> cards = new ArrayList<>();
		cards.add(card);
		return cards;
	}

	/** the family section is new until clicked, and again when a member joined or an invitation was sent after the last click */
	private boolean familySectionNew(StubState.Account account, StubState.Family family) {
		java.util.Map<String, Date> clicks = state.sectionClicks.get(account.id);
		Date lastClick = clicks == null ? null : clicks.get(SectionEnum.FAMILY.name());
		if (lastClick == null) {
			return true;
		}
		for (StubState.Member member : family.members.values()) {
			if (member.accountId != account.id && member.joinDate.after(lastClick)) {
				return true;
			}
		}
		for (StubState.Invitation invitation : state.pendingInvitationsOf(family.id)) {
			if (invitation.creationDate.after(lastClick)) {
				return true;
			}
		}
		return false;
	}

	public LaunchpadBean getlaunchpad2(GeocodedAddress address, LaunchpadConditionBean conditions, Collection<CallToActionTypeEnum> actions)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return launchpad(null);
	}

	public LaunchpadBean getlaunchpad3(String token, GeocodedAddress address, LaunchpadConditionBean conditions)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return launchpad(token);
	}

	public LaunchpadConditionBean getLaunchpadConditions(Boolean activityWanted) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = ctx().familyOrNull();
		LaunchpadConditionBean bean = new LaunchpadConditionBean();
		bean.setOpeningMode(family == null ? LaunchpadOpeningEnum.OTHERS
				: family.founderId == account.id && state.sectionClicks.get(account.id) == null ? LaunchpadOpeningEnum.FAMILY_CREATED : LaunchpadOpeningEnum.OTHERS);
		bean.setNbMember(family == null ? 0 : family.members.size());
		bean.setNbInvite(family == null ? 0 : state.pendingInvitationsOf(family.id).size());
		bean.setCircleCount(state.familiesOf(account.id).size());
		bean.setCustomAvatar(account.picture != null);
		bean.setCustomFamilyCover(family != null && family.cover != null);
		bean.setPremium(account.premium);
		bean.setHasActivity(Boolean.FALSE);
		bean.setUpcomingBirthdays(new TreeSet<>());
		bean.setUpcomingEvents(new TreeSet<>());
		bean.setTodayEvents(new TreeSet<>());
		bean.setUpcomingTimetablesEvents(new TreeSet<>());
		bean.setShowDidYouKnow(true);
		return bean;
	}

	public boolean clicksection(SectionEnum section, Date date) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (section == null) {
			return false;
		}
		state.sectionClicks.computeIfAbsent(account.id, id -> new HashMap<>()).put(section.name(), date == null ? new Date() : date);
		return true;
	}

	/** @return whether the screen had been seen before; clear=true forgets it */
	public boolean hasseen(String screen, Boolean clear) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		java.util.Set<String> seen = state.seenScreens.computeIfAbsent(account.id, id -> new HashSet<>());
		if (Boolean.TRUE.equals(clear)) {
			return seen.remove(screen);
		}
		return !seen.add(screen);
	}

	public ExploreBean getExplore(String token) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		account();
		StubState.Family family = ctx().familyOrNull();
		ExploreBean bean = new ExploreBean();
		bean.setToken(token == null ? Long.toHexString(System.currentTimeMillis()) : token);
		bean.setCovers(new ArrayList<>());
		bean.setTiles(new ArrayList<>());
		bean.setExploreSectionNew(false);
		if (family != null) {
			bean.setFamilyId(Beans.familyMetaId(family.id));
		}
		return bean;
	}

	public Collection<DashboardTileBean> listTiles() throws FizAccountNotFoundInSessionException {
		account();
		StubState.Family family = ctx().familyOrNull();
		return family == null ? new ArrayList<>() : new ArrayList<>(tilesOf(family.id));
	}

	private DashboardTileBean tileOf(MetaId id) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		account();
		StubState.Family family = ctx().familyOrNull();
		if (family != null && id != null) {
			for (DashboardTileBean tile : tilesOf(family.id)) {
				if (id.equals(tile.getMetaId())) {
					return tile;
				}
			}
		}
		throw new FizApiModelDoesNotExistException("no tile " + id);
	}

	/** pins (active) or unpins a tile of the circle's home; a read-only tile can't be changed */
	public DashboardTileBean updateTile(DashboardTileInputBean input) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		DashboardTileBean tile = tileOf(input.getMetaId());
		if (input.isActive() != null && !tile.isReadonly()) {
			tile.setActive(input.isActive());
		}
		return tile;
	}

	/** puts the tile right after prevTile ($EMPTY: first) among the home's tiles; answers the new sorting index of each tile */
	public Map<MetaId, Long> moveDashboardTile(MetaId tileId, MetaId prevTile) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		DashboardTileBean moved = tileOf(tileId);
		DashboardTileBean prev = prevTile == null || prevTile.isEmpty() ? null : tileOf(prevTile);
		List<DashboardTileBean> order = activeTiles(ctx().familyOrNull().id);
		order.remove(moved);
		order.add(prev == null ? 0 : order.indexOf(prev) + 1, moved);
		Map<MetaId, Long> indexes = new HashMap<>();
		for (int i = 0; i < order.size(); i++) {
			order.get(i).setSortingIndex((i + 1) * 10L);
			indexes.put(order.get(i).getMetaId(), order.get(i).getSortingIndex());
		}
		return indexes;
	}
}
