/*
 * Blocking counterpart of the futured proxy: it encodes a "catlist" call on the shared request,
 * with addCall given false to match futuredMode. Encoding follows the same order: open the call,
 * wrap the delegate for debug, write the optional system property, then close the call.
 * IOException and FizApiCodecException are both converted to FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.category.ICategoryApi;
import com.dranero.fiz.api.category.IDeprecatedCategory;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.List;

/** The basic (not-asynchronous) proxy for the {@code cat} API. */
class ICategoryApiImplem implements ICategoryApi
{
  /*--------------------------------------------------
    I - Properties
    -------------------------------------------------*/
  private final boolean futuredMode = false;
  private final String apiname = "cat";
  
  /**  The delegated engine */
  private AbstractStreamableGeneratedEngine engine;

  /**  The request instance to build */
  private StreamableRequest<?,?,?> request;
  
  
  /*--------------------------------------------------
    II - Constructors
    -------------------------------------------------*/
  /** Constructor */
  ICategoryApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?,?,?> request)
  {
    this.engine = engine;
    this.request = request;
  }
    
  /*--------------------------------------------------
    III - Implements ICategoryApi
    -------------------------------------------------*/
	@Override
	public List<? extends IDeprecatedCategory> list(Boolean system)
	{
	  try
	  {
	    // Every parameter is written through this delegate between addCall and endCall.
	    PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("catlist", false);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);

      // When system is null, no property is written, so the call carries no parameters.
      if(system != null)
	    {
	      delegate.startObjectProperty("system");
	      this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), system, delegate, false, false, -1);
	      delegate.endObjectProperty();
	    }
	    
	    request.endCall(delegate);
	  }
	  catch (IOException e)
	  {
	    throw new FizRuntimeException(e);
    }
	  catch (FizApiCodecException e)
	  {
	    throw new FizRuntimeException(e);
    }
	  
		return null;
	}
}
