/*
 * Records filer API calls into a streamable request rather than running them. Each method opens a
 * named call on the shared request and wraps the call's command delegate for debug output. It then
 * encodes its arguments through the engine and closes the call with endCall. A required argument
 * that is null stops the encoding with a codec exception, while an optional one is simply left
 * out. Checked IO and codec failures are rethrown as unchecked FizRuntimeException, and every
 * method returns null or false because no result is decoded here.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FileSyncBean;
import com.dranero.fiz.api.filer.FolderBean;
import com.dranero.fiz.api.filer.FolderInputBean;
import com.dranero.fiz.api.filer.FolderSyncBean;
import com.dranero.fiz.api.filer.IFilerApi;
import com.dranero.fiz.api.filer.IFilerInputBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.List;

/**
 * implementation of the IFilerApi, that sends each api call to the {@link AbstractStreamableGeneratedEngine}
 */
class IFilerApiImplem implements IFilerApi {
	/**
	 * Passed to every addCall in this class, so all calls made here are registered in the same
	 * non-futured way.
	 */
	private final boolean futuredMode = false;

	private final String apiname = "filer";

	/**
	 * The engine encodes arguments and the request collects calls; both are set once by the
	 * constructor, so one instance always appends to the same single request.
	 */
	private AbstractStreamableGeneratedEngine engine;

	private StreamableRequest<?, ?, ?> request;

	/**
	 * Takes no copies and does no checks; the given engine and request are used as they are by
	 * every API method below.
	 */
	IFilerApiImplem(AbstractStreamableGeneratedEngine generatedEngine, StreamableRequest<?, ?, ?> streamableRequest) {
		this.engine=generatedEngine;
		this.request=streamableRequest;
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#putFolder(com.dranero.fiz.api.filer.FolderInputBean)
	 */	
	public FolderBean putFolder(final FolderInputBean input) throws FizApiModelDoesNotExistException  {
		try {
			// Opens the call under its wire name; the returned delegate receives the arguments
			// until endCall, so every encoding step must stay between addCall and endCall.
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filerputfolder", futuredMode);
			// Wraps the delegate according to the request's codec configuration before any
			// argument is written to it.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			if (input!=null){
				// The input bean is written without an enclosing property name and with the fifth
				// flag set to true, unlike the single-value parameters elsewhere in this class,
				// which go under a named property with it false.
				engine.encodeOneParam(GenerifiedClass.get(FolderInputBean.class), input, commandDelegate, false, true,-1);
			}else {
				// A null input is a codec error; the catch below turns it into a
				// FizRuntimeException, so callers get an unchecked exception here rather than
				// FizApiModelDoesNotExistException.
				throw new FizApiCodecException("property input is null");
			}
			request.endCall(commandDelegate);
			// Nothing is decoded here; the call is only recorded, so the caller always gets null.
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#deleteFile(com.dranero.fiz.api.common.MetaId[])
	 */	
	public Boolean deleteFile(final MetaId[] id) throws FizApiModelDoesNotExistException  {
		try {
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filerdeletefile", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			if (id!=null){
				// The wire property is "id" whatever the Java parameter is called, and the whole
				// array is encoded as one value under it.
				commandDelegate.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}else {
				throw new FizApiCodecException("property id is null");
			}
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#close(com.dranero.fiz.api.common.MetaId)
	 */	
	public boolean close(final MetaId metaId)  {
		try {
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filerclose", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			// metaId is optional here: when it is null no property is written, yet the call is
			// still opened and closed, so an empty filerclose call is recorded.
			if (metaId!=null){
				commandDelegate.startObjectProperty("metaId");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), metaId, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}
			request.endCall(commandDelegate);
			// Returns false whatever the request later produces.
			return false;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#getFolder(com.dranero.fiz.api.common.MetaId)
	 */	
	public FolderBean getFolder(final MetaId folderId) throws FizApiModelDoesNotExistException  {
		try {
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filergetfolder", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			if (folderId!=null){
				// The folder id travels as "id", not "folderId"; renaming the parameter does not
				// change the wire key.
				commandDelegate.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), folderId, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}else {
				throw new FizApiCodecException("property id is null");
			}
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#duplicateFolder(com.dranero.fiz.api.common.MetaId, com.dranero.fiz.api.common.MetaId)
	 */	
	public FolderBean duplicateFolder(final MetaId metaId, final MetaId newParent) throws FizApiModelDoesNotExistException, FizMediaQuotaExceededException {
		try {
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filerduplicatefolder", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			// Both ids are required and written in this order, the source as "id" and newParent as
			// "targetId"; if metaId is null the check fails before newParent is looked at.
			if (metaId!=null){
				commandDelegate.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), metaId, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}else {
				throw new FizApiCodecException("property id is null");
			}
			if (newParent!=null){
				commandDelegate.startObjectProperty("targetId");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), newParent, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}else {
				throw new FizApiCodecException("property targetId is null");
			}
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#getFile(com.dranero.fiz.api.common.MetaId)
	 */	
	public IMedia getFile(final MetaId metaId) throws FizApiModelDoesNotExistException  {
		try {
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filergetfile", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			// Same shape as getFolder: only the "id" property is recorded and the IMedia result is
			// not built here.
			if (metaId!=null){
				commandDelegate.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), metaId, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}else {
				throw new FizApiCodecException("property id is null");
			}
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#listFolderForsync(java.lang.String)
	 */	
	public FolderSyncBean listFolderForsync(final String id)  {
		try {
			// The command is filersyncfolder and the parameter id goes out as "syncToken", the
			// same key listFileForSync uses; a null token writes no property.
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filersyncfolder", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			if (id!=null){
				commandDelegate.startObjectProperty("syncToken");
				engine.encodeOneParam(GenerifiedClass.get(String.class), id, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#listFileForSync(java.lang.String)
	 */	
	public FileSyncBean listFileForSync(final String syncToken)  {
		try {
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filersyncfile", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			// Unlike the id checks above, a null token is allowed and just leaves the call without
			// arguments.
			if (syncToken!=null){
				commandDelegate.startObjectProperty("syncToken");
				engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#listFile()
	 */	
	public List<? extends IMedia> listFile()  {
		try {
			// With no arguments the call is opened and closed straight away, so only the command
			// name is recorded.
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filerlistfile", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#deleteFolder(com.dranero.fiz.api.common.MetaId[])
	 */	
	public Boolean deleteFolder(final MetaId[] folderId) throws FizApiModelDoesNotExistException  {
		try {
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filerdeletefolder", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			// Mirrors deleteFile: a required MetaId array sent under "id" as a single encoded
			// value.
			if (folderId!=null){
				commandDelegate.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), folderId, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}else {
				throw new FizApiCodecException("property id is null");
			}
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#listFolder()
	 */	
	public List<FolderBean> listFolder()  {
		try {
			// Like listFile, this records only the command name.
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filerlistfolder", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranero.fiz.api.filer.IFilerApi#putFile(com.dranero.fiz.api.filer.IFilerInputBean, com.dranero.fiz.api.media.FizFile)
	 */	
	public IMedia putFile(final IFilerInputBean input, final FizFile file) throws FizMediaQuotaExceededException {
		try {
			PathKeyTrackerStreamableCommandDelegate commandDelegate=request.addCall("filerputfile", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), commandDelegate);
			// input is required and encoded like putFolder's bean, without a property name; file
			// is optional and, when present, follows under "file" within the same call.
			if (input!=null){
				engine.encodeOneParam(GenerifiedClass.get(IFilerInputBean.class), input, commandDelegate, false, true,-1);
			}else {
				throw new FizApiCodecException("property input is null");
			}
			if (file!=null){
				commandDelegate.startObjectProperty("file");
				engine.encodeOneParam(GenerifiedClass.get(FizFile.class), file, commandDelegate, false, false,-1);
				commandDelegate.endObjectProperty();
			}
			request.endCall(commandDelegate);
			return null;
		}catch (IOException io){
			throw new FizRuntimeException(io);
		}catch (FizApiCodecException e){
			throw new FizRuntimeException(e);
		}
	}

}
