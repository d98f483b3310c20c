/*
 * Cluster status payload carrying leader status, the leader's server id, an elector number, the
 * set of connected node ids and the database health map. The setters mark leaderServerId and
 * electorNumber nullable. The node set and the database status are encodable without that flag.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Collections;
import java.util.Set;

@EncodableClass(id = PingPongPayloadBean.FIZ_ID)
public class PingPongPayloadBean implements IBroadcastable {

	public static final int FIZ_ID = 811;
	
    private boolean isLeader;
    private String leaderServerId;
    private Integer electorNumber;
    private Set<String> clusterConnectedNodeIdList;
    private DatabaseHealthStatusBean databaseStatus;
    
	/**
	 * Starts the node set empty rather than null, so callers can iterate it before a setter runs.
	 * Collections.emptySet is immutable, so adding to it throws until a new set is assigned.
	 */
	public PingPongPayloadBean() {
	    this.clusterConnectedNodeIdList = Collections.emptySet();
	}
    
    /**
     * Stores the given set as-is, without a copy, so later changes the caller makes to it show
     * through the getter. A null set is also accepted here.
     */
    public PingPongPayloadBean(boolean isLeader, String leaderServerId, Integer electorNumber, DatabaseHealthStatusBean databaseStatus, Set<String> clusterConnectedNodeIdList) {
        this.isLeader = isLeader;
        this.leaderServerId = leaderServerId;
        this.databaseStatus = databaseStatus;
        this.electorNumber = electorNumber;
        this.clusterConnectedNodeIdList = clusterConnectedNodeIdList;
    }
    
    public boolean isLeader() {
        return isLeader;
    }
    
    @Encodable
    public void setLeader(boolean isLeader) {
        this.isLeader = isLeader;
    }
    
    public String getLeaderServerId() {
        return leaderServerId;
    }
    
    @Encodable(isNullable = true)
    public void setLeaderServerId(String leaderServerId) {
        this.leaderServerId = leaderServerId;
    }
    
    public Integer getElectorNumber() {
        return electorNumber;
    }

    @Encodable(isNullable = true)
    public void setElectorNumber(Integer electorNumber) {
        this.electorNumber = electorNumber;
    }

    public Set<String> getClusterConnectedNodeIdList() {
        return clusterConnectedNodeIdList;
    }
    
    @Encodable
    public void setClusterConnectedNodeIdList(Set<String> clusterConnectedNodeIdList) {
        this.clusterConnectedNodeIdList = clusterConnectedNodeIdList;
    }

    public DatabaseHealthStatusBean getDatabaseStatus() {
        return databaseStatus;
    }

    @Encodable
    public void setDatabaseStatus(DatabaseHealthStatusBean databaseStatus) {
        this.databaseStatus = databaseStatus;
    }
    
}
