/*
 * Stand-in for the app's backend server (not the real server): "filer" calls (family documents: folders and files).
 */
package com.draladex.stubserver.handlers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.MediaStore;
import com.draladex.stubserver.Rights;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.filer.FileSyncBean;
import com.dranero.fiz.api.filer.FolderBean;
import com.dranero.fiz.api.filer.FolderInputBean;
import com.dranero.fiz.api.filer.FolderSyncBean;
import com.dranero.fiz.api.filer.IFilerApi;
import com.dranero.fiz.api.filer.IFilerInputBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.api.media.MediaContentState;

/**
 * {@link IFilerApi}: filerputfolder, filergetfolder, filerdeletefolder, filerlistfolder, filersyncfolder, filerputfile,
 * filergetfile, filerdeletefile, filerlistfile, filersyncfile, filerduplicatefolder, filerclose. Folders are kept in the
 * object store as type folder (so metasync lists them), files as type media with a parent folder. Each circle has one root
 * folder (no parent), made on first use.
 */
public class FilerHandler extends ApiHandler {

	public FilerHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IFilerApi.class;
	}

	/** the root folder of the circle, made when missing */
	public static FolderBean ensureRoot(StubState state, StubState.Family family) {
		for (Object o : state.objects.list(family.id, MetaIdTypeEnum.folder)) {
			if (((FolderBean) o).getParentFolderId() == null) {
				return (FolderBean) o;
			}
		}
		FolderBean root = new FolderBean();
		root.setName("");
		root.setAccountId(family.founderId);
		root.setFamilyId(family.id);
		root.setSharedToAll(Boolean.TRUE);
		root.setRights(new FizRightBean(Boolean.FALSE, Boolean.FALSE));
		root.setFilerModifDate(new Date());
		MetaId id = state.objects.create(family.id, MetaIdTypeEnum.folder, root);
		root.setMetaId(id);
		return root;
	}

	private StubState.Family circle() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		ensureRoot(state, family);
		return family;
	}

	private FolderBean folder(StubState.Family family, MetaId id) throws FizApiModelDoesNotExistException {
		if (id == null || id.getType() != MetaIdTypeEnum.folder || id.getOwnerId() == null || id.getOwnerId() != family.id) {
			throw new FizApiModelDoesNotExistException("no folder " + id);
		}
		return (FolderBean) state.objects.get(id);
	}

	private MediaBean file(StubState.Family family, MetaId id) throws FizApiModelDoesNotExistException {
		if (id == null || id.getType() != MetaIdTypeEnum.media || id.getOwnerId() == null || id.getOwnerId() != family.id) {
			throw new FizApiModelDoesNotExistException("no file " + id);
		}
		Object media = state.objects.get(id);
		if (!(media instanceof MediaBean) || ((MediaBean) media).getParentFolderId() == null) {
			throw new FizApiModelDoesNotExistException("no file " + id);
		}
		return (MediaBean) media;
	}

	private FizRightBean rights(StubState.Family family, long ownerId, long accountId) {
		boolean can = ownerId == accountId || family.members.containsKey(accountId) && Rights.isAdmin(family.members.get(accountId).right);
		return new FizRightBean(can, can);
	}

	public FolderBean putFolder(FolderInputBean input) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = circle();
		MetaId parentId = input.getParentFolderId() != null ? input.getParentFolderId() : ensureRoot(state, family).getMetaId();
		folder(family, parentId);
		FolderBean bean;
		if (input.getMetaId() == null) {
			bean = new FolderBean();
			bean.setAccountId(account.id);
			bean.setFamilyId(family.id);
			bean.setMetaId(state.objects.create(family.id, MetaIdTypeEnum.folder, bean));
		} else {
			bean = folder(family, input.getMetaId());
			if (bean.getParentFolderId() == null) {
				parentId = null; // the root stays the root
			}
			if (bean.getAccountId() != null && bean.getAccountId() != account.id && !rights(family, -1, account.id).getCanUpdate()
					&& !Boolean.TRUE.equals(bean.isSharedToAll())) {
				throw new FizApiModelDoesNotExistException("no folder " + input.getMetaId());
			}
		}
		if (parentId != null) {
			for (MetaId p = parentId; p != null; p = folder(family, p).getParentFolderId()) {
				if (p.equals(bean.getMetaId())) {
					throw new FizApiModelDoesNotExistException("a folder cannot move into itself: " + parentId);
				}
			}
		}
		if (input.getName() != null) {
			bean.setName(input.getName());
		}
		if (input.getEmoji() != null) {
			bean.setEmoji(input.getEmoji());
		}
		if (input.getColor() != null) {
			bean.setColor(input.getColor());
		}
		if (input.isSharedToAll() != null) {
			bean.setSharedToAll(input.isSharedToAll());
		}
		if (input.getSharedMemberIds() != null) {
			bean.setSharedMemberIds(input.getSharedMemberIds());
		}
		if (input.getFilerDisplayMode() != null) {
			bean.setFilerDisplayMode(input.getFilerDisplayMode());
		}
		if (input.getFilerSorting() != null) {
			bean.setFilerSorting(input.getFilerSorting());
		}
		bean.setParentFolderId(parentId);
		bean.setClientOpId(input.getClientOpId());
		bean.setRights(bean.getParentFolderId() == null ? new FizRightBean(false, false) : rights(family, bean.getAccountId(), account.id));
		bean.setFilerModifDate(new Date());
		return bean;
	}

	public FolderBean getFolder(MetaId folderMetaId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		return folder(circle(), folderMetaId);
	}

	public Boolean deleteFolder(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = circle();
		for (MetaId id : ids) {
			FolderBean folder = folder(family, id);
			if (folder.getParentFolderId() == null || !rights(family, folder.getAccountId(), account.id).getCanDelete()) {
				throw new FizApiModelDoesNotExistException("folder " + id + " cannot be deleted");
			}
		}
		for (MetaId id : ids) {
			deleteTree(family, id);
		}
		return true;
	}

	private void deleteTree(StubState.Family family, MetaId folderId) throws FizApiModelDoesNotExistException {
		for (Object o : state.objects.list(family.id, MetaIdTypeEnum.folder)) {
			if (folderId.equals(((FolderBean) o).getParentFolderId())) {
				deleteTree(family, ((FolderBean) o).getMetaId());
			}
		}
		for (Object o : state.objects.list(family.id, MetaIdTypeEnum.media)) {
			if (o instanceof MediaBean && folderId.equals(((MediaBean) o).getParentFolderId())) {
				state.objects.delete(((MediaBean) o).getMetaId());
			}
		}
		state.objects.delete(folderId);
	}

	public Boolean deleteFile(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = circle();
		for (MetaId id : ids) {
			MediaBean file = file(family, id);
			if (!rights(family, file.getAccountId(), account.id).getCanDelete()) {
				throw new FizApiModelDoesNotExistException("file " + id + " cannot be deleted");
			}
		}
		for (MetaId id : ids) {
			state.objects.delete(id);
		}
		return true;
	}

	public List<FolderBean> listFolder() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<FolderBean> out = new ArrayList<>();
		for (Object o : state.objects.list(circle().id, MetaIdTypeEnum.folder)) {
			out.add((FolderBean) o);
		}
		return out;
	}

	public FolderSyncBean listFolderForsync(String syncToken) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		FolderSyncBean bean = new FolderSyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(listFolder());
		bean.setDate(new Date());
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	public List<? extends IMedia> listFile() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<IMedia> out = new ArrayList<>();
		for (Object o : state.objects.list(circle().id, MetaIdTypeEnum.media)) {
			if (o instanceof MediaBean && ((MediaBean) o).getParentFolderId() != null) {
				out.add((MediaBean) o);
			}
		}
		return out;
	}

	public FileSyncBean listFileForSync(String syncToken) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		FileSyncBean bean = new FileSyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(new ArrayList<>(listFile()));
		bean.setDate(new Date());
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	public IMedia getFile(MetaId keyFor) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		return file(circle(), keyFor);
	}

	public boolean close(MetaId id) throws FizAccountNotFoundInSessionException {
		account();
		return true;
	}

	/** a new file needs its content; an update (metaId set) renames, recolours or moves it */
	public IMedia putFile(IFilerInputBean input, FizFile file) throws FizMediaQuotaExceededException, FizApiModelDoesNotExistException,
			FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = circle();
		MetaId parentId = input.getParentFolderId() != null ? input.getParentFolderId() : ensureRoot(state, family).getMetaId();
		folder(family, parentId);
		MediaBean bean;
		if (input.getMetaId() == null) {
			if (file == null || file.isEmpty() || file.getUrl() == null) {
				throw new FizApiModelDoesNotExistException("a new file needs its content");
			}
			MediaStore.Media stored = state.media.byUrl(file.getUrl());
			bean = new MediaBean();
			bean.setAccountId(account.id);
			bean.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
			bean.setCreationDate(new Date());
			bean.setReadyState(MediaContentState.READY);
			bean.setName(file.getFileName() != null ? file.getFileName() : stored != null ? stored.fileName : null);
			bean.setMimeType(file.getMimeType() != null ? file.getMimeType() : stored != null ? stored.contentType : null);
			bean.setDataSize(stored != null ? (long) stored.content.length : null);
			bean.setPictureUrl(URI.create(file.getUrl().toString()));
			MetaId id = state.objects.create(family.id, MetaIdTypeEnum.media, bean);
			bean.setMetaId(id);
			bean.setMediaId(id);
		} else {
			bean = file(family, input.getMetaId());
			if (!rights(family, bean.getAccountId(), account.id).getCanUpdate()) {
				throw new FizApiModelDoesNotExistException("file " + input.getMetaId() + " cannot be changed");
			}
		}
		if (input.getName() != null) {
			bean.setName(input.getName());
		}
		if (input.getColor() != null) {
			bean.setColor(input.getColor());
		}
		bean.setParentFolderId(parentId);
		bean.setPointedBy(parentId);
		bean.setPointedByWhat(MetaIdTypeEnum.folder);
		bean.setClientOpId(input.getClientOpId());
		bean.setRights(rights(family, bean.getAccountId(), account.id));
		bean.setFilerModifDate(new Date());
		return bean;
	}

	public FolderBean duplicateFolder(MetaId id, MetaId targetId) throws FizApiModelDoesNotExistException, FizMediaQuotaExceededException,
			FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = circle();
		FolderBean source = folder(family, id);
		MetaId target = targetId != null ? targetId : source.getParentFolderId();
		folder(family, target);
		if (source.getParentFolderId() == null) {
			throw new FizApiModelDoesNotExistException("the root folder cannot be duplicated");
		}
		for (MetaId p = target; p != null; p = folder(family, p).getParentFolderId()) {
			if (p.equals(id)) {
				throw new FizApiModelDoesNotExistException("a folder cannot be duplicated into itself: " + target);
			}
		}
		return copy(family, account, source, target);
	}

	private FolderBean copy(StubState.Family family, StubState.Account account, FolderBean source, MetaId target) throws FizApiModelDoesNotExistException {
		FolderBean copy = new FolderBean();
		copy.setName(source.getName());
		copy.setEmoji(source.getEmoji());
		copy.setColor(source.getColor());
		copy.setSharedToAll(source.isSharedToAll());
		copy.setSharedMemberIds(source.getSharedMemberIds());
		copy.setFilerDisplayMode(source.getFilerDisplayMode());
		copy.setFilerSorting(source.getFilerSorting());
		copy.setParentFolderId(target);
		copy.setAccountId(account.id);
		copy.setFamilyId(family.id);
		copy.setRights(rights(family, account.id, account.id));
		copy.setFilerModifDate(new Date());
		copy.setMetaId(state.objects.create(family.id, MetaIdTypeEnum.folder, copy));
		for (Object o : state.objects.list(family.id, MetaIdTypeEnum.media)) {
			if (o instanceof MediaBean && source.getMetaId().equals(((MediaBean) o).getParentFolderId())) {
				MediaBean f = (MediaBean) o, c = new MediaBean();
				c.setName(f.getName());
				c.setMimeType(f.getMimeType());
				c.setDataSize(f.getDataSize());
				c.setPictureUrl(f.getPictureUrl());
				c.setColor(f.getColor());
				c.setReadyState(MediaContentState.READY);
				c.setAccountId(account.id);
				c.setFamilyId(f.getFamilyId());
				c.setCreationDate(new Date());
				c.setFilerModifDate(new Date());
				c.setParentFolderId(copy.getMetaId());
				c.setPointedBy(copy.getMetaId());
				c.setPointedByWhat(MetaIdTypeEnum.folder);
				c.setRights(rights(family, account.id, account.id));
				MetaId cid = state.objects.create(family.id, MetaIdTypeEnum.media, c);
				c.setMetaId(cid);
				c.setMediaId(cid);
			}
		}
		for (Object o : state.objects.list(family.id, MetaIdTypeEnum.folder)) {
			if (source.getMetaId().equals(((FolderBean) o).getParentFolderId()) && o != copy) {
				copy(family, account, (FolderBean) o, copy.getMetaId());
			}
		}
		return copy;
	}
}
