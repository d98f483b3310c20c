/*
 * Declares the remote filer API: calls to create, read, list, sync, delete and duplicate folders
 * and files. Each method carries an @ApiMethod name under the interface name "filer". Each
 * parameter carries an @Encodable name such as "id" or "syncToken". The sync calls take a nullable
 * token and return a FolderSyncBean or FileSyncBean, which holds the next token.
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.media.IMedia;

import java.util.List;

@ApiInterface(name = "filer")
public
interface IFilerApi {


	@ApiMethod(name = "putfolder")
	FolderBean putFolder(@Encodable(value = "input", isInlined = true) FolderInputBean input)
			throws FizApiModelDoesNotExistException;


	@ApiMethod(name = "getfolder")
	FolderBean getFolder(@Encodable(value = "id") MetaId folderMetaId)
			throws FizApiModelDoesNotExistException;

	@ApiMethod(name = "deletefolder")
	Boolean deleteFolder(@Encodable(value = "id") MetaId... ids) throws
			FizApiModelDoesNotExistException;

	@ApiMethod(name = "deletefile")
	Boolean deleteFile(@Encodable(value = "id") MetaId... ids) throws
			FizApiModelDoesNotExistException;

	@ApiMethod(name = "listfolder")
	List<FolderBean> listFolder();

	@ApiMethod(name = "syncfolder")
	FolderSyncBean listFolderForsync(
			@Encodable(isNullable = true, value = "syncToken") String syncToken
	);


	@ApiMethod(name = "listfile")
	List<? extends IMedia> listFile();

	@ApiMethod(name = "syncfile")
	FileSyncBean listFileForSync(@Encodable(isNullable = true, value = "syncToken") String syncToken);

	@ApiMethod(name = "getfile")
	IMedia getFile(@Encodable(value = "id") MetaId keyFor) throws FizApiModelDoesNotExistException;

	/**
	 * Apart from the sync tokens and putFile's file, this is the only parameter marked nullable.
	 */
	@ApiMethod(name = "close")
	boolean close(@Encodable(value = "metaId",isNullable = true)  MetaId id);

	/**
	 * Takes the IFilerInputBean interface, so FilerInputBean or any other implementation can be
	 * passed. file may be null.
	 */
	@ApiMethod(name = "putfile")
	IMedia putFile(@Encodable(value = "input", isInlined = true)  IFilerInputBean fileInputBean,
				   @Encodable(value = "file",isNullable = true)  FizFile file) throws FizMediaQuotaExceededException;

	@ApiMethod(name = "duplicatefolder")
	FolderBean duplicateFolder(@Encodable(value = "id")  MetaId id,  @Encodable(value = "targetId")  MetaId targetId) throws FizApiModelDoesNotExistException, FizMediaQuotaExceededException;
}
