/*
 * Stand-in for the app's backend server (not the real server): "wall" calls (the circle's activity wall).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Rights;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.wall.AccountActivityBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.IWallMessageApi;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.api.wall.WallMessageBean;
import com.draladex.stubserver.MediaStore;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.api.media.MediaQuota;

/** {@link IWallMessageApi}: wallpublish, wallpublishref, wallget, wallbyids, wallactivityget, wallmood, walldelete, wallpublishmultiplepics. */
public class WallHandler extends ApiHandler {

	public WallHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IWallMessageApi.class;
	}

	/** posts a message of the given type on the wall of the current circle (also used by check-ins) */
	public static WallMessageBean post(StubState state, long familyId, long accountId, String text, RefObjectTypeEnum type, MetaId refObjectId) {
		WallMessageBean message = new WallMessageBean();
		Date now = new Date();
		message.setText(text);
		message.setAccountId(accountId);
		message.setPostAccountId(accountId);
		message.setRefObjectType(type);
		message.setRefObjectId(refObjectId);
		message.setCreationDate(now);
		message.setModifDate(now);
		message.setSortingDate(now);
		message.setMoodMap(new HashMap<>());
		message.setMedias(new ArrayList<>()); // a post without media has an empty media list
		message.setComments(new java.util.TreeSet<>()); // a new post has no comment yet, sent empty
		message.setRefObjectAction(com.dranero.fiz.api.wall.RefObjectActionEnum.CREATED); // the post's last action: its creation
		message.setFamilyId(new MetaId(MetaIdTypeEnum.family, familyId));
		MetaId id = state.objects.create(familyId, MetaIdTypeEnum.wall, message);
		message.setWallMessageId(id);
		return message;
	}

	private WallMessageBean forReader(WallMessageBean message, StubState.Account reader, StubState.Family family) {
		boolean mine = message.getAccountId() != null && message.getAccountId() == reader.id;
		StubState.Member member = family.members.get(reader.id);
		boolean admin = member != null && Rights.isAdmin(member.right);
		message.setEditable(mine);
		message.setRights(new FizRightBean(mine, mine || admin));
		if (message.getNested() instanceof com.dranero.fiz.api.task.TaskListBean) new TaskHandler(state).counted((com.dranero.fiz.api.task.TaskListBean) message.getNested()); // a list's card: its items counted now
		return message;
	}

	private WallMessageBean find(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (id == null || id.getType() != MetaIdTypeEnum.wall || id.getOwnerId() == null || !state.isMember(id.getOwnerId(), account().id)) {
			throw new FizApiModelDoesNotExistException("no wall message " + id);
		}
		return (WallMessageBean) state.objects.get(id);
	}

	public IWallMessage publishTagLine(String tagline) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		WallMessageBean status = post(state, family.id, account.id, tagline, RefObjectTypeEnum.STATUS, null);
		DeviceConfigHandler.queue(state, family.members.keySet(), account.id, com.dranero.fiz.api.push.PushTypeEnum.New_Status, status.getWallMessageId(), family.id, tagline); // a push for the other members
		return forReader(status, account, family);
	}

	public IWallMessage publishRef(String tagline, RefObjectTypeEnum refObjectType, MetaId refObjectId)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		return forReader(post(state, family.id, account.id, tagline, refObjectType, refObjectId), account, family);
	}

	public List<IWallMessage> list(Date date, List<Long> accountIdList, Set<RefObjectTypeEnum> type, Boolean hasJoin, MoodEnum mood,
			Boolean bestMoment, MetaId afterId, Integer nb, Boolean nested, Boolean masterNested, String sortBy)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		List<IWallMessage> result = new ArrayList<>();
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.wall)) {
			WallMessageBean message = (WallMessageBean) object;
			if ((date != null && message.getModifDate().before(date)) || (accountIdList != null && !accountIdList.isEmpty() && !accountIdList.contains(message.getAccountId()))
					|| (type != null && !type.isEmpty() && !type.contains(message.getRefObjectType()))
					|| (Boolean.TRUE.equals(bestMoment) && !Boolean.TRUE.equals(message.getBestMoment()))) {
				continue;
			}
			result.add(forReader(message, account, family));
		}
		result.sort(Comparator.comparing(IWallMessage::getSortingDate).reversed());
		if (afterId != null) {
			int index = -1;
			for (int i = 0; i < result.size(); i++) {
				if (afterId.equals(result.get(i).getWallMessageId())) {
					index = i;
				}
			}
			result = index < 0 ? result : new ArrayList<>(result.subList(index + 1, result.size()));
		}
		if (nb != null && nb >= 0 && result.size() > nb) {
			result = new ArrayList<>(result.subList(0, nb));
		}
		return result;
	}

	public List<IWallMessage> listbyids(List<MetaId> wallMessageIdList, Boolean masterNested)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		List<IWallMessage> result = new ArrayList<>();
		if (wallMessageIdList != null) {
			for (MetaId id : wallMessageIdList) {
				try {
					result.add(forReader(find(id), account, state.families.get(id.getOwnerId())));
				} catch (FizApiModelDoesNotExistException e) {
					// unknown or deleted ids are left out
				}
			}
		}
		return result;
	}

	public AccountActivityBean activityGet(Long accountId, Boolean masterNested) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<IWallMessage> statuses = list(null, accountId == null ? null : List.of(accountId), Set.of(RefObjectTypeEnum.STATUS), null, null, null, null, 1, null, null,
				null);
		AccountActivityBean bean = new AccountActivityBean();
		bean.setAccountId(accountId);
		bean.setLastStatus(statuses.isEmpty() ? null : statuses.get(0));
		return bean;
	}

	public IWallMessage setMood(MetaId id, Set<MoodEnum> addSet, Set<MoodEnum> removeSet, String clientOp)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		WallMessageBean message = find(id);
		setMood(state, message, id.getOwnerId(), MetaIdTypeEnum.wallComment, account.id, addSet, removeSet, clientOp);
		return forReader(message, account, state.families.get(id.getOwnerId()));
	}

	/** the account's moods on a post or an event (a special day's like), with the star's mood comment of that comment type */
	static <T extends com.dranero.fiz.api.common.IMoodable & com.dranero.fiz.api.common.ICommentable> void setMood(StubState state, T message, long ownerId,
			MetaIdTypeEnum commentType, long accountId, Set<MoodEnum> addSet, Set<MoodEnum> removeSet, String clientOp) {
		Map<Long, Set<MoodEnum>> moods = message.getMoodMap() == null ? new HashMap<>() : new HashMap<>(message.getMoodMap());
		Set<MoodEnum> mine = new HashSet<>(moods.getOrDefault(accountId, Set.of()));
		if (addSet != null) {
			mine.addAll(addSet);
		}
		if (removeSet != null) {
			mine.removeAll(removeSet);
		}
		boolean starred = moods.getOrDefault(accountId, Set.of()).contains(MoodEnum.STAR);
		if (mine.isEmpty()) {
			moods.remove(accountId);
		} else {
			moods.put(accountId, mine);
		}
		message.setMoodMap(moods);
		// a star is also a mood comment of its author (the app counts comments less moods), taken away with the star
		java.util.SortedSet<com.dranero.fiz.api.common.IComment> comments = new java.util.TreeSet<>();
		if (message.getComments() != null) comments.addAll(message.getComments());
		if (!starred && mine.contains(MoodEnum.STAR)) {
			// the codec needs a text: a mood comment has an empty one
			comments.add(MetaHandler.newComment(state, ownerId, commentType, accountId, "", MoodEnum.STAR, clientOp));
		} else if (starred && !mine.contains(MoodEnum.STAR)) {
			comments.removeIf(c -> c.getMood() == MoodEnum.STAR && Long.valueOf(accountId).equals(c.getAccountId()));
		}
		message.setComments(comments);
	}

	public boolean delete(MetaId... wallMessageIds) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException, FizNotEnougthRightException {
		StubState.Account account = account();
		for (MetaId id : wallMessageIds) {
			WallMessageBean message = find(id);
			if (message.getAccountId() == null || message.getAccountId() != account.id) {
				Rights.requireAdmin(state.families.get(id.getOwnerId()), account.id);
			}
			state.objects.delete(id);
		}
		return true;
	}

	/**
	 * a post of several pictures arrives one picture a call, the calls of one post sharing its wallMessageClientId. Each picture
	 * becomes a media of the circle pointed by the wall message (so the gallery shows it), in every circle given.
	 */
	public IWallMessage publishMultiplePics(String description, FizFile picture, Integer nbOfPicturesUpload, String wallMessageClientId,
			String clientPicId, Boolean finishupload, MetaId[] familyIds, String comment)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizMediaQuotaExceededException {
		StubState.Account account = account();
		List<Long> families = new ArrayList<>();
		if (familyIds != null) {
			for (MetaId id : familyIds) {
				if (id == null || id.getOwnerId() == null || !state.isMember(id.getOwnerId(), account.id)) throw new FizFamilyDoesNotExistException();
				families.add(id.getOwnerId());
			}
		}
		if (families.isEmpty()) families.add(family().id);
		MediaStore.Media stored = picture == null ? null : state.media.byUrl(picture.getUrl());
		long size = stored == null ? 0 : stored.content.length;
		WallMessageBean first = null;
		for (long familyId : families) {
			MediaQuota quota = AlbumHandler.quota(state, state.families.get(familyId));
			if (size > quota.getFamilyRemain()) throw new FizMediaQuotaExceededException(quota, "storage full");
			WallMessageBean message = null;
			for (Object object : state.objects.list(familyId, MetaIdTypeEnum.wall)) {
				WallMessageBean m = (WallMessageBean) object;
				if (wallMessageClientId != null && wallMessageClientId.equals(m.getClientOpId())) message = m;
			}
			if (message == null) {
				message = post(state, familyId, account.id, description, RefObjectTypeEnum.MULTIPLE_PICTURE, null);
				message.setClientOpId(wallMessageClientId);
				message.setMedias(new ArrayList<IMedia>());
			}
			if (stored != null) {
				MediaBean media = new MediaBean();
				media.setName(stored.fileName);
				media.setMimeType(picture.getMimeType() != null ? picture.getMimeType() : stored.contentType);
				media.setDataSize(size);
				media.setPictureUrl(java.net.URI.create(stored.url));
				media.setAccountId(account.id);
				media.setCreationDate(new Date());
				media.setFamilyId(new MetaId(MetaIdTypeEnum.family, familyId));
				media.setPointedBy(message.getWallMessageId());
				media.setPointedByWhat(MetaIdTypeEnum.wall);
				media.setMoodMap(new HashMap<>());
				media.setClientOpId(clientPicId);
				media.setRights(new FizRightBean(true, true));
				MetaId mediaId = state.objects.create(familyId, MetaIdTypeEnum.media, media);
				media.setMediaId(mediaId);
				media.setMetaId(mediaId);
				@SuppressWarnings("unchecked")
				List<IMedia> medias = (List<IMedia>) message.getMedias();
				medias.add(media);
			}
			message.setModifDate(new Date());
			message.setEditable(true);
			message.setRights(new FizRightBean(true, true));
			if (first == null) first = message;
		}
		return first;
	}
}
