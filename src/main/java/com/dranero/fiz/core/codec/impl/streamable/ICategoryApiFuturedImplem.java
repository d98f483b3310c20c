/*
 * Builds one futured "catlist" call on the shared streamable request and returns a FutureResult
 * for its outcome. The call is opened with addCall, which returns the delegate used for encoding.
 * The delegate is then wrapped for debug according to the codec configuration, and the optional
 * system flag is written. endCall closes the call. Only after that is the new future registered
 * under the request's call prefix. Checked IO and codec failures are rethrown unchecked as
 * FizRuntimeException, and in that case no future is created.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.category.ICategoryApiFutured;
import com.dranero.fiz.api.category.IDeprecatedCategory;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.List;

/** The futured (asynchronous) proxy for the {@code cat} API. */
class ICategoryApiFuturedImplem implements ICategoryApiFutured
{
  /*--------------------------------------------------
    I - Properties
    -------------------------------------------------*/
  private final boolean futuredMode = true;
  private final String apiname = "cat";
  
  /**  The delegated engine */
  private AbstractStreamableGeneratedEngine engine;

  /**  The request instance to build */
  private StreamableRequest<?,?,?> request;
  
  
  /*--------------------------------------------------
    II - Constructors
    -------------------------------------------------*/
  /** Constructor */
  ICategoryApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?,?,?> request)
  {
    this.engine = engine;
    this.request = request;
  }
    
  /*--------------------------------------------------
    III - Implements ICategoryApiFutured
    -------------------------------------------------*/
	@Override
	public FutureResult<List<? extends IDeprecatedCategory>> list(Boolean system)
	{
	  try
	  {
	    // The second argument is true here, matching futuredMode, and false in the blocking proxy;
	    // the returned delegate receives every parameter of this call.
	    PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("catlist", true);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);

	    // A null system leaves the property out entirely rather than encoding a null value.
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
	  
	  FutureResult<List<? extends IDeprecatedCategory>> result = new FutureResult<List<? extends IDeprecatedCategory>>();
	  // The prefix is read after endCall. The future gets no value from this method, only its
	  // registration with the request.
	  request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
}
