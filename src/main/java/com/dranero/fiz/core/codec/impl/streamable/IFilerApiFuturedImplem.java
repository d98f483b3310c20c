package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.filer.IFilerApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

/**
 * Implementation of the future interface of this restful service 
 */
class IFilerApiFuturedImplem implements IFilerApiFutured{
	/**
	 * Always true. The constructor sets it, together with the fixed api name "filer".
	 */
	private final boolean futuredMode ;
	private final String apiname;
	private AbstractStreamableGeneratedEngine engine;
	private StreamableRequest<?,?,?> request;
	/**
	 * Every method below queues one call on this request and returns a FutureResult. That result
	 * is only completed once the batched requests are sent.
	 */
	IFilerApiFuturedImplem(AbstractStreamableGeneratedEngine engine , StreamableRequest<?,?,?> request) {
		this.futuredMode = true;
		this.apiname = "filer";
		this.engine = engine;
		this.request = request;
	}
/**
		  * Queues a folder creation call; the result is not known until all requests are sent.
		  * @param	input the folder to create
		  * @return a future result
		  */
	public FutureResult<com.dranero.fiz.api.filer.FolderBean> putFolder( com.dranero.fiz.api.filer.FolderInputBean input ) {
		// Each call follows the same sequence: open the call with its command name, optionally
		// wrap it for debug output, encode the parameters, and close it with endCall. Only after
		// that is the future registered.
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filerputfolder",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			// A null required parameter is rejected after addCall has already opened the call.
			if(input == null) throw new FizApiCodecException("property input is null");
			// The input bean is encoded with the fifth flag set to true and without a named
			// property around it. Scalar parameters, in contrast, are wrapped in
			// startObjectProperty and endObjectProperty with the flag false.
			this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.filer.FolderInputBean.class ), input, cacheStack, false,true,-1);
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			// This method declares no checked exceptions, so IOException and FizApiCodecException
			// are rethrown as FizRuntimeException.
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// The future is registered under the call prefix read after endCall has run.
		FutureResult<com.dranero.fiz.api.filer.FolderBean> result = new FutureResult<com.dranero.fiz.api.filer.FolderBean>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a file deletion call; the result is not known until all requests are sent.
		  * @param	id ids of the files to delete
		  * @return a future result
		  */
	public FutureResult<java.lang.Boolean> deleteFile(com.dranero.fiz.api.common.MetaId[] id ) {
		try {
			// All ids are sent as a single "id" property holding a MetaId array. A null array is
			// rejected, but an empty one is encoded as is.
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filerdeletefile",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			if(id == null) throw new FizApiCodecException("property id is null");
			cacheStack.startObjectProperty( "id" );
			this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.common.MetaId[].class ), id, cacheStack, false,false,-1);
			cacheStack.endObjectProperty();
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.Boolean> result = new FutureResult<java.lang.Boolean>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a close call; the result is not known until all requests are sent.
		  * @param	metaId metaId, optional
		  * @return a future result
		  */
	public FutureResult<java.lang.Boolean> close(com.dranero.fiz.api.common.MetaId metaId ) {
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filerclose",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			// An absent optional parameter is left out of the call entirely rather than encoded as
			// null.
			if(metaId != null) {
				cacheStack.startObjectProperty( "metaId" );
				this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class ), metaId, cacheStack, false,false,-1);
				cacheStack.endObjectProperty();
			}
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.Boolean> result = new FutureResult<java.lang.Boolean>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a get folder call; the result is not known until all requests are sent.
		  * @param	id id
		  * @return a future result
		  */
	public FutureResult<com.dranero.fiz.api.filer.FolderBean> getFolder(com.dranero.fiz.api.common.MetaId id ) {
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filergetfolder",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			if(id == null) throw new FizApiCodecException("property id is null");
			cacheStack.startObjectProperty( "id" );
			this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class ), id, cacheStack, false,false,-1);
			cacheStack.endObjectProperty();
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.filer.FolderBean> result = new FutureResult<com.dranero.fiz.api.filer.FolderBean>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a folder duplication call; the result is not known until all requests are sent.
		  * @param	id id
		  * @param	targetId targetId
		  * @return a future result
		  */
	public FutureResult<com.dranero.fiz.api.filer.FolderBean> duplicateFolder(com.dranero.fiz.api.common.MetaId id , com.dranero.fiz.api.common.MetaId targetId ) {
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filerduplicatefolder",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			// id is checked and written before targetId is checked. A null targetId therefore
			// throws after id has already been encoded.
			if(id == null) throw new FizApiCodecException("property id is null");
			cacheStack.startObjectProperty( "id" );
			this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class ), id, cacheStack, false,false,-1);
			cacheStack.endObjectProperty();
			if(targetId == null) throw new FizApiCodecException("property targetId is null");
			cacheStack.startObjectProperty( "targetId" );
			this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class ), targetId, cacheStack, false,false,-1);
			cacheStack.endObjectProperty();
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.filer.FolderBean> result = new FutureResult<com.dranero.fiz.api.filer.FolderBean>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a get file call; the result is not known until all requests are sent.
		  * @param	id id
		  * @return a future result
		  */
	public FutureResult<com.dranero.fiz.api.media.IMedia> getFile(com.dranero.fiz.api.common.MetaId id ) {
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filergetfile",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			if(id == null) throw new FizApiCodecException("property id is null");
			cacheStack.startObjectProperty( "id" );
			this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class ), id, cacheStack, false,false,-1);
			cacheStack.endObjectProperty();
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.media.IMedia> result = new FutureResult<com.dranero.fiz.api.media.IMedia>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a folder sync call; the result is not known until all requests are sent.
		  * @param	syncToken sync token, optional
		  * @return a future result
		  */
	public FutureResult<com.dranero.fiz.api.filer.FolderSyncBean> listFolderForsync(String syncToken ) {
		try {
			// The command name "filersyncfolder" differs from the method name.
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filersyncfolder",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			if(syncToken != null) {
				cacheStack.startObjectProperty( "syncToken" );
				this.engine.encodeOneParam( GenerifiedClass.get(String.class ), syncToken, cacheStack, false,false,-1);
				cacheStack.endObjectProperty();
			}
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.filer.FolderSyncBean> result = new FutureResult<com.dranero.fiz.api.filer.FolderSyncBean>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a file sync call; the result is not known until all requests are sent.
		  * @param	syncToken sync token, optional
		  * @return a future result
		  */
	public FutureResult<com.dranero.fiz.api.filer.FileSyncBean> listFileForSync(String syncToken ) {
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filersyncfile",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			if(syncToken != null) {
				cacheStack.startObjectProperty( "syncToken" );
				this.engine.encodeOneParam( GenerifiedClass.get(String.class ), syncToken, cacheStack, false,false,-1);
				cacheStack.endObjectProperty();
			}
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.filer.FileSyncBean> result = new FutureResult<com.dranero.fiz.api.filer.FileSyncBean>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a list file call; the result is not known until all requests are sent.
		  * @return a future result
		  */
	public FutureResult<java.util.List<? extends com.dranero.fiz.api.media.IMedia>> listFile( ) {
		try {
			// This call takes no parameters, so it is opened and closed at once.
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filerlistfile",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.util.List<? extends com.dranero.fiz.api.media.IMedia>> result = new FutureResult<java.util.List<? extends com.dranero.fiz.api.media.IMedia>>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a folder deletion call; the result is not known until all requests are sent.
		  * @param	id ids of the folders to delete
		  * @return a future result
		  */
	public FutureResult<java.lang.Boolean> deleteFolder(com.dranero.fiz.api.common.MetaId[] id ) {
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filerdeletefolder",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			if(id == null) throw new FizApiCodecException("property id is null");
			cacheStack.startObjectProperty( "id" );
			this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.common.MetaId[].class ), id, cacheStack, false,false,-1);
			cacheStack.endObjectProperty();
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.Boolean> result = new FutureResult<java.lang.Boolean>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a list folder call; the result is not known until all requests are sent.
		  * @return a future result
		  */
	public FutureResult<java.util.List<com.dranero.fiz.api.filer.FolderBean>> listFolder( ) {
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filerlistfolder",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.util.List<com.dranero.fiz.api.filer.FolderBean>> result = new FutureResult<java.util.List<com.dranero.fiz.api.filer.FolderBean>>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
/**
		  * Queues a file upload call; the result is not known until all requests are sent.
		  * @param	input the properties of the file, cannot be null
		  * @param	file the file content, optional
		  * @return a future result
		  */
	public FutureResult<com.dranero.fiz.api.media.IMedia> putFile( com.dranero.fiz.api.filer.IFilerInputBean input , com.dranero.fiz.api.media.FizFile file ) {
		try {
			PathKeyTrackerStreamableCommandDelegate cacheStack = this.request.addCall("filerputfile",true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug( this.request.getCodecConfiguration(), cacheStack );
			if(input == null) throw new FizApiCodecException("property input is null");
			// Like putFolder, the input bean is encoded without an enclosing property. The
			// optional file content follows under "file" only when it is not null.
			this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.filer.IFilerInputBean.class ), input, cacheStack, false,true,-1);
			if(file != null) {
				cacheStack.startObjectProperty( "file" );
				this.engine.encodeOneParam( GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class ), file, cacheStack, false,false,-1);
				cacheStack.endObjectProperty();
			}
			this.request.endCall(cacheStack);
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.media.IMedia> result = new FutureResult<com.dranero.fiz.api.media.IMedia>(); 
		this.request.addFutureResult(this.request.getCallPrefix(), result);
		return result;     
	}
}
