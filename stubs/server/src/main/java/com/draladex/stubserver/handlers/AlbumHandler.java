/*
 * Stand-in for the app's backend server (not the real server): "album" calls (the circle's gallery).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.IMediaAlbumApi;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaFilterTypeEnum;
import com.dranero.fiz.api.media.MediaListBean;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.wall.MoodEnum;

/**
 * {@link IMediaAlbumApi}: albumall, albumquota, albumfrontbycreator. The gallery is the circle's media posted on the wall
 * (object store, type media, pointed by a wall message), newest first; filer documents are not part of it.
 */
public class AlbumHandler extends ApiHandler {

	/** storage of a circle with premium (without it: the operators' setting StandInSettings.freeFamilyQuota) */
	static final long PREMIUM_QUOTA = 1024L * 1024 * 1024 * 1024;

	public AlbumHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IMediaAlbumApi.class;
	}

	private List<IMedia> gallery(StubState.Family family) {
		List<IMedia> medias = new ArrayList<>();
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.media)) {
			IMedia media = (IMedia) object;
			if (media.getPointedByWhat() == MetaIdTypeEnum.wall) {
				medias.add(0, media);
			}
		}
		return medias;
	}

	private static boolean starred(IMedia media) {
		if (media.getBestMoment()) {
			return true;
		}
		if (media.getMoodMap() != null) {
			for (Set<MoodEnum> moods : media.getMoodMap().values()) {
				if (moods != null && moods.contains(MoodEnum.STAR)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean video(IMedia media) {
		return media instanceof MediaBean && ((MediaBean) media).getMimeType() != null && ((MediaBean) media).getMimeType().startsWith("video/");
	}

	public MediaListBean all(Long accountIdFilter, Boolean bestMomentFilter, MoodEnum moodFilter, PaginationRequest meta)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		List<IMedia> matching = new ArrayList<>();
		for (IMedia media : gallery(family)) {
			if (accountIdFilter != null && !accountIdFilter.equals(media.getAccountId())) continue;
			if ((Boolean.TRUE.equals(bestMomentFilter) || moodFilter == MoodEnum.STAR) && !starred(media)) continue;
			matching.add(media);
		}
		// the page starts after the item given, and holds count items (all when no count)
		int start = 0;
		if (meta != null && meta.getItemId() != null) {
			for (int i = 0; i < matching.size(); i++) {
				if (meta.getItemId().equals(matching.get(i).getMediaId())) start = i + 1;
			}
		}
		int end = meta == null || meta.getCount() == null ? matching.size() : Math.min(matching.size(), start + meta.getCount());
		List<IMedia> page = new ArrayList<>(matching.subList(Math.min(start, end), end));
		String next = end < matching.size() && !page.isEmpty() ? page.get(page.size() - 1).getMediaId().toString() : null;
		MediaListBean bean = new MediaListBean();
		bean.setAccountId(accountIdFilter);
		bean.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		bean.setMediaList(new PaginatedCollection<>(page, next));
		return bean;
	}

	public MediaQuota getQuota() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return quota(state, family());
	}

	static MediaQuota quota(StubState state, StubState.Family family) {
		Map<Long, Long> usedByOwner = new HashMap<>();
		long used = 0;
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.media)) {
			MediaBean media = (MediaBean) object;
			long size = media.getDataSize() == null ? 0 : media.getDataSize();
			used += size;
			if (media.getAccountId() != null) usedByOwner.merge(media.getAccountId(), size, Long::sum);
		}
		StubState.Account founder = state.accounts.get(family.founderId);
		MediaQuota quota = new MediaQuota();
		quota.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		quota.setFamilyQuota(founder != null && founder.premium ? PREMIUM_QUOTA : state.standIn.freeFamilyQuota);
		quota.setFamilyUsed(used);
		quota.setFamilyRemain(Math.max(0, quota.getFamilyQuota() - used));
		quota.setUsedByOwner(usedByOwner);
		quota.setColor(used * 10 >= quota.getFamilyQuota() * 9 ? "#E53935" : used * 10 >= quota.getFamilyQuota() * 8 ? "#FB8C00" : "#43A047"); // storage bar colour: 80 % / 90 %
		return quota;
	}

	/** one album for all media, one for the best moments, one per member of the circle */
	public List<MediaFilterFrontImage> getFrontImageByCreator() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		List<IMedia> medias = gallery(family);
		List<MediaFilterFrontImage> albums = new ArrayList<>();
		albums.add(album(family, MediaFilterTypeEnum.ALL, null, medias));
		List<IMedia> best = new ArrayList<>();
		for (IMedia media : medias) if (starred(media)) best.add(media);
		albums.add(album(family, MediaFilterTypeEnum.MOOD_STAR, null, best));
		for (Long accountId : family.members.keySet()) {
			List<IMedia> own = new ArrayList<>();
			for (IMedia media : medias) if (accountId.equals(media.getAccountId())) own.add(media);
			albums.add(album(family, MediaFilterTypeEnum.ACCOUNT, accountId, own));
		}
		return albums;
	}

	private static MediaFilterFrontImage album(StubState.Family family, MediaFilterTypeEnum type, Long accountId, List<IMedia> medias) {
		MediaFilterFrontImage album = new MediaFilterFrontImage();
		album.setType(type);
		album.setAccountId(accountId);
		album.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		album.setMetaId(type + "_" + family.id + (accountId == null ? "" : "_" + accountId));
		int videos = 0;
		for (IMedia media : medias) if (video(media)) videos++;
		album.setNumber(medias.size());
		album.setNumberVideos(videos);
		album.setNumberPictures(medias.size() - videos);
		if (!medias.isEmpty()) {
			album.setFrontMedia(medias.get(0));
			album.setPictureUrl(medias.get(0).getPictureUrl());
		}
		return album;
	}
}
