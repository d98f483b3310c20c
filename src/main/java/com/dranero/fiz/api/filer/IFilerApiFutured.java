/*
 * Mirrors IFilerApi, but each call returns a FutureResult instead of the value. It has no
 * @ApiMethod or @Encodable annotations and declares no checked exceptions.
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

public
interface IFilerApiFutured {
	
	FutureResult<FolderBean> putFolder(FolderInputBean input);
	FutureResult<FolderBean> duplicateFolder(MetaId id , MetaId targetId);

	FutureResult<FolderBean> getFolder(MetaId folderMetaId);

	/**
	 * Takes a plain array where IFilerApi uses varargs; deleteFile does the same.
	 */
	FutureResult<Boolean> deleteFolder(MetaId[] ids);

	FutureResult<List<FolderBean>> listFolder();

	FutureResult<FolderSyncBean> listFolderForsync(String syncToken);

	FutureResult<List<? extends IMedia>> listFile();
	FutureResult<FileSyncBean> listFileForSync(String syncToken);

	FutureResult<IMedia> getFile(MetaId keyFor);

	FutureResult<Boolean> deleteFile(MetaId[] ids);

	FutureResult<Boolean> close(MetaId id);

	FutureResult<IMedia> putFile(IFilerInputBean fileInputBean, FizFile file);
	
}
