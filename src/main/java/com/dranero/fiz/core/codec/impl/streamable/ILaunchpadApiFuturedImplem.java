package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.DashboardTileInputBean;
import com.dranero.fiz.api.launchpad.ExploreBean;
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.launchpad.LaunchpadConditionBean;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Futured client for the "launchpad" API. Each method adds one call to the shared request and
 * returns a FutureResult registered for that call. Every call passes true to addCall, which
 * matches futuredMode; ILaunchpadApiImplem sends the same call names with false.
 */
class ILaunchpadApiFuturedImplem implements ILaunchpadApiFutured {

    private final boolean futuredMode = true;
    private final String apiname = "launchpad";
    
    private AbstractStreamableGeneratedEngine engine;
    private StreamableRequest<?,?,?> request;
    
    /**
     * The engine encodes parameter values and the request collects the calls. Every method on this
     * instance appends to that same request.
     */
    ILaunchpadApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?,?,?> request) {
        this.engine = engine;
        this.request = request;
    }
    
    /**
     * Sends no parameters: only the call name and the futured flag reach the request.
     */
    @Override
    public FutureResult<Collection<DashboardTileBean>> listTiles() {
        try {
        // Start the call for method listTiles with 0 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadlisttiles", true);
            // The debug wrap runs right after addCall and before any property is written, so every
            // write for this call happens after it.
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
        // EndInit the call for method listTiles with 0 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            // IOException and FizApiCodecException are both rethrown unchecked, because the
            // interface methods declare no checked exceptions. A required parameter that is null
            // ends up here too.
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        // The result starts empty and is returned to the caller at once. Nothing in this method
        // fills it.
        FutureResult<Collection<DashboardTileBean>> result = (FutureResult)new FutureResult<Collection<DashboardTileBean>>();
        // The future is stored under the call prefix the request reports after endCall. Moving
        // this above addCall or endCall changes which prefix is read.
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
    @Override
    public FutureResult<LaunchpadBean> getlaunchpad3(String token, GeocodedAddress address, LaunchpadConditionBean conditions) {
        try {
        // Start the call for method getlaunchpad3 with 3 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadget3", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            // A null optional parameter writes no property at all, not an explicit null. The same
            // rule applies to every optional parameter below.
            if ( token != null ) { // Not required and set
            if ( token != null ) {
                stream.startObjectProperty("token");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), token, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required String field
            if ( address != null ) { // Not required and set
            if ( address != null ) {
                stream.startObjectProperty("address");
                this.engine.encodeOneParam(GenerifiedClass.get(GeocodedAddress.class), address, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required GeocodedAddress field
            if ( conditions != null ) { // Not required and set
            if ( conditions != null ) {
                stream.startObjectProperty("conditions");
                this.engine.encodeOneParam(GenerifiedClass.get(LaunchpadConditionBean.class), conditions, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required LaunchpadConditionBean field
        // EndInit the call for method getlaunchpad3 with 3 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        FutureResult<LaunchpadBean> result = (FutureResult)new FutureResult<LaunchpadBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
    /**
     * All three parameters are optional; when all are null the call goes out with no properties.
     */
    @Override
    public FutureResult<LaunchpadBean> getlaunchpad2(GeocodedAddress address, LaunchpadConditionBean conditions, Collection<CallToActionTypeEnum> actions) {
        try {
        // Start the call for method getlaunchpad2 with 3 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadget2", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            if ( address != null ) { // Not required and set
            if ( address != null ) {
                stream.startObjectProperty("address");
                this.engine.encodeOneParam(GenerifiedClass.get(GeocodedAddress.class), address, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required GeocodedAddress field
            if ( conditions != null ) { // Not required and set
            if ( conditions != null ) {
                stream.startObjectProperty("conditions");
                this.engine.encodeOneParam(GenerifiedClass.get(LaunchpadConditionBean.class), conditions, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required LaunchpadConditionBean field
            if ( actions != null ) { // Not required and set
            if ( actions != null ) {
                stream.startObjectProperty("actions");
                // The type descriptor says Collection with element type CallToActionTypeEnum (type
                // variable "E"), so the engine encodes each element as that enum rather than as a
                // raw object.
                this.engine.encodeOneParam(GenerifiedClass.get(Collection.class, null /* wildcard */, null /* wildcardBound */, new GenerifiedClass[] { GenerifiedClass.get(CallToActionTypeEnum.class, "E", null /* wildcardBound */, null) }), actions, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required Collection<CallToActionTypeEnum> field
        // EndInit the call for method getlaunchpad2 with 3 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        FutureResult<LaunchpadBean> result = (FutureResult)new FutureResult<LaunchpadBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
    @Override
    public FutureResult<Boolean> clicksection(SectionEnum section, Date date) {
        try {
        // Start the call for method clicksection with 2 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadclick", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            // A required parameter is checked only after the call was added and wrapped for debug.
            // A null section throws before any property is written.
            if ( section == null ) { // Is required but null
                throw new FizApiCodecException("property section is null");
            } // Is required and not null
                stream.startObjectProperty("section");
                this.engine.encodeOneParam(GenerifiedClass.get(SectionEnum.class), section, stream, false, false, -1);
                stream.endObjectProperty();
            if ( date != null ) { // Not required and set
            if ( date != null ) {
                stream.startObjectProperty("date");
                this.engine.encodeOneParam(GenerifiedClass.get(Date.class), date, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required Date field
        // EndInit the call for method clicksection with 2 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        FutureResult<Boolean> result = (FutureResult)new FutureResult<Boolean>();
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
    /**
     * Both ids are required. tileId is checked and written before prevId is checked, so a null
     * prevId throws after the tileId property is already on the stream.
     */
    @Override
    public FutureResult<Map<MetaId,Long>> moveDashboardTile(MetaId tileId, MetaId prevId) {
        try {
        // Start the call for method moveDashboardTile with 2 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadmovetile", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            if ( tileId == null ) { // Is required but null
                throw new FizApiCodecException("property tileId is null");
            } // Is required and not null
                stream.startObjectProperty("tileId");
                this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), tileId, stream, false, false, -1);
                stream.endObjectProperty();
            if ( prevId == null ) { // Is required but null
                throw new FizApiCodecException("property prevId is null");
            } // Is required and not null
                stream.startObjectProperty("prevId");
                this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), prevId, stream, false, false, -1);
                stream.endObjectProperty();
        // EndInit the call for method moveDashboardTile with 2 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        FutureResult<Map<MetaId,Long>> result = (FutureResult)new FutureResult<Map<MetaId,Long>>();
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
    /**
     * The only parameter is required and is encoded in a different way from every other call here.
     */
    @Override
    public FutureResult<DashboardTileBean> updateTile(DashboardTileInputBean tile) {
        try {
        // Start the call for method updateTile with 1 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadupdatetile", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            if ( tile == null ) { // Is required but null
                throw new FizApiCodecException("property tile is null");
            } // Is required and not null
                // No startObjectProperty/endObjectProperty pair surrounds tile, and the fifth
                // encodeOneParam argument is true, unlike every other parameter in this class.
                this.engine.encodeOneParam(GenerifiedClass.get(DashboardTileInputBean.class), tile, stream, false, true, -1);
                
        // EndInit the call for method updateTile with 1 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        FutureResult<DashboardTileBean> result = (FutureResult)new FutureResult<DashboardTileBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
    @Override
    public FutureResult<LaunchpadConditionBean> getLaunchpadConditions(Boolean activityWanted) {
        try {
        // Start the call for method getLaunchpadConditions with 1 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadcondition", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            // A null activityWanted is left out entirely; it is not sent as false.
            if ( activityWanted != null ) { // Not required and set
            if ( activityWanted != null ) {
                stream.startObjectProperty("activityWanted");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), activityWanted, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required Boolean field
        // EndInit the call for method getLaunchpadConditions with 1 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        FutureResult<LaunchpadConditionBean> result = (FutureResult)new FutureResult<LaunchpadConditionBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
    /**
     * screen is required and checked before anything is written; clear is optional.
     */
    @Override
    public FutureResult<Boolean> hasseen(String screen, Boolean clear) {
        try {
        // Start the call for method hasseen with 2 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadseen", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            if ( screen == null ) { // Is required but null
                throw new FizApiCodecException("property screen is null");
            } // Is required and not null
                stream.startObjectProperty("screen");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), screen, stream, false, false, -1);
                stream.endObjectProperty();
            if ( clear != null ) { // Not required and set
            if ( clear != null ) {
                stream.startObjectProperty("clear");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), clear, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required Boolean field
        // EndInit the call for method hasseen with 2 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        FutureResult<Boolean> result = (FutureResult)new FutureResult<Boolean>();
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
    /**
     * The Java parameter name and the wire property name differ here.
     */
    @Override
    public FutureResult<ExploreBean> getExplore(String exploreToken) {
        try {
        // Start the call for method getExplore with 1 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadgetexplore", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            if ( exploreToken != null ) { // Not required and set
            if ( exploreToken != null ) {
                // exploreToken is written under the property name "token", the same name
                // getlaunchpad3 uses. Renaming the Java parameter must not change this string.
                stream.startObjectProperty("token");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), exploreToken, stream, false, false, -1);
                stream.endObjectProperty();
            }
            } // End of non required String field
        // EndInit the call for method getExplore with 1 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            
        FutureResult<ExploreBean> result = (FutureResult)new FutureResult<ExploreBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), result);
        return result;
    }
    
}
