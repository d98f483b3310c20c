/*
 * Stand-in for the app's backend server (not the real server): photo and video posts on the wall.
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.draladex.stubserver.MediaStore;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.api.wall.WallMessageBean;

/**
 * The wall calls of {@link WallHandler}, plus wallpublishmultiplepics: a post of several pictures arrives one picture a call,
 * the calls of one post sharing its wallMessageClientId. Each picture becomes a media of the circle pointed by the wall
 * message (so the gallery shows it), in every circle given.
 */
public class WallMediaHandler extends WallHandler {

	public WallMediaHandler(StubState state) {
		super(state);
	}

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
