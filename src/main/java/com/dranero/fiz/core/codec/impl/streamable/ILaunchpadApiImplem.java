package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.DashboardTileInputBean;
import com.dranero.fiz.api.launchpad.ExploreBean;
import com.dranero.fiz.api.launchpad.ILaunchpadApi;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.launchpad.LaunchpadConditionBean;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Non-futured client for the "launchpad" API. Each method adds the same call, under the same name
 * and with the same properties as ILaunchpadApiFuturedImplem, but passes false to addCall. It
 * registers no result, so every return value is a placeholder.
 */
class ILaunchpadApiImplem implements ILaunchpadApi {

    /**
     * false here matches the false passed to addCall in every method below.
     */
    private final boolean futuredMode = false;
    private final String apiname = "launchpad";
    
    private AbstractStreamableGeneratedEngine engine;
    private StreamableRequest<?,?,?> request;
    
    /**
     * The engine and request are shared. Each method appends one call to the request and writes
     * nothing outside it.
     */
    ILaunchpadApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?,?,?> request) {
        this.engine = engine;
        this.request = request;
    }
    
    /**
     * Only records the call; the collection it returns is always null.
     */
    @Override
    public Collection<DashboardTileBean> listTiles() {
        try {
        // Start the call for method listTiles with 0 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadlisttiles", false);
            // The debug hook is applied before the first property write, so it sees every write of
            // the call.
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
        // EndInit the call for method listTiles with 0 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            // Checked encoding and IO failures, and a null required parameter, all leave as
            // FizRuntimeException.
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            // Always null, because the answer to this call is not read here.
            return null;

    }
    
    @Override
    public LaunchpadBean getlaunchpad3(String token, GeocodedAddress address, LaunchpadConditionBean conditions) {
        try {
        // Start the call for method getlaunchpad3 with 3 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadget3", false);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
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
            // Always null, whatever token, address or conditions were passed.
            return null;

    }
    
    @Override
    public LaunchpadBean getlaunchpad2(GeocodedAddress address, LaunchpadConditionBean conditions, Collection<CallToActionTypeEnum> actions) {
        try {
        // Start the call for method getlaunchpad2 with 3 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadget2", false);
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
            // A null actions leaves the property out; an empty collection is still written.
            if ( actions != null ) { // Not required and set
            if ( actions != null ) {
                stream.startObjectProperty("actions");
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
            return null;

    }
    
    /**
     * Returns the primitive false, never a server answer, so callers cannot tell success from
     * failure through this value.
     */
    @Override
    public boolean clicksection(SectionEnum section, Date date) {
        try {
        // Start the call for method clicksection with 2 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadclick", false);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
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
            // Fixed false placeholder, since the primitive return type cannot carry null.
            return false;

    }
    
    @Override
    public Map<MetaId,Long> moveDashboardTile(MetaId tileId, MetaId prevId) {
        try {
        // Start the call for method moveDashboardTile with 2 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadmovetile", false);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            // Checked only after addCall, so a null tileId throws with the call already started.
            // Nothing has been written for it yet.
            if ( tileId == null ) { // Is required but null
                throw new FizApiCodecException("property tileId is null");
            } // Is required and not null
                stream.startObjectProperty("tileId");
                this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), tileId, stream, false, false, -1);
                stream.endObjectProperty();
            // tileId has already been written when a null prevId is rejected.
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
            return null;

    }
    
    @Override
    public DashboardTileBean updateTile(DashboardTileInputBean tile) {
        try {
        // Start the call for method updateTile with 1 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadupdatetile", false);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            if ( tile == null ) { // Is required but null
                throw new FizApiCodecException("property tile is null");
            } // Is required and not null
                // tile is encoded without a named property and with the fifth argument true,
                // unlike the other parameters in this class.
                this.engine.encodeOneParam(GenerifiedClass.get(DashboardTileInputBean.class), tile, stream, false, true, -1);
                
        // EndInit the call for method updateTile with 1 params
            this.request.endCall(stream);
        } catch ( IOException e ) {
            throw new FizRuntimeException(e);
        } catch ( FizApiCodecException e ) {
            throw new FizRuntimeException(e);
        }
            return null;

    }
    
    @Override
    public LaunchpadConditionBean getLaunchpadConditions(Boolean activityWanted) {
        try {
        // Start the call for method getLaunchpadConditions with 1 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadcondition", false);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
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
            return null;

    }
    
    @Override
    public boolean hasseen(String screen, Boolean clear) {
        try {
        // Start the call for method hasseen with 2 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadseen", false);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            // screen is the only required parameter of this call. A null clear is simply omitted.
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
            // Fixed false placeholder, as in clicksection.
            return false;

    }
    
    @Override
    public ExploreBean getExplore(String exploreToken) {
        try {
        // Start the call for method getExplore with 1 params
        
            PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall("launchpadgetexplore", false);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream); // Hook to introduce in debug mode
            if ( exploreToken != null ) { // Not required and set
            if ( exploreToken != null ) {
                // The wire name is "token", not "exploreToken". It must stay the same as in the
                // futured client.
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
            return null;

    }
    
}
