/*
 * Describes the whole cluster as seen from one server: whether clustering is enabled and
 * connected, the elected leader, this server's id and database health, and a list of
 * ClusterNodeStatus entries, one object per node. It also carries two debug message strings and
 * two change timestamps for the connected state. The class is marked @EncodableClass with id 813
 * and nests the node entries through the nodeList property. Instances are built in full by the
 * argument constructor or filled through the @Encodable setters. Only localElectedLeader, serverId
 * and databaseStatus have setters marked as nullable.
 */
package com.dranero.fiz.api.status;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.push.DatabaseHealthStatusBean;

import java.util.Date;
import java.util.List;

@EncodableClass(id = 813)
public class ClusterStatus {

    private boolean isClusterEnabled;

    private boolean isClusterConnected;

    private String localElectedLeader;

    private String serverId;

    private DatabaseHealthStatusBean databaseStatus;

    /**
     * Stored and returned as the same list instance, with no copy, so changes made by the caller
     * through the constructor, setter or getter affect this object directly.
     */
    private List<ClusterNodeStatus> nodeList;

    /**
     * Starts as an empty string so that an instance made by the no-arg constructor has a non-null
     * value for this non-nullable property; the argument constructor overwrites it even with null.
     */
    private String connectionDebugMsg = "";

    private String lastDbSwitchDebugMsg = "";

    /**
     * Neither change timestamp has a nullable setter, unlike the message dates in
     * ClusterNodeStatus, and neither has a default value, so both stay null until set.
     */
    private Date lastTimedClusterConnectedChange;

    private Date lastEffectivelyClusterConnectedChange;

    public ClusterStatus() {
    }

    /**
     * Assigns all ten fields directly without checks; the argument order differs from the field
     * order only in that nodeList comes after databaseStatus, so positional mistakes between the
     * two String pairs are easy.
     */
    public ClusterStatus(boolean isClusterEnabled, boolean isClusterConnected, String localElectedLeader, String serverId, DatabaseHealthStatusBean databaseStatus,
            List<ClusterNodeStatus> nodeList, String connectionDebugMsg, String lastDbSwitchDebugMsg, Date lastTimedClusterConnectedChange,
            Date lastEffectivelyClusterConnectedChange) {
        this.isClusterEnabled = isClusterEnabled;
        this.isClusterConnected = isClusterConnected;
        this.localElectedLeader = localElectedLeader;
        this.serverId = serverId;
        this.databaseStatus = databaseStatus;
        this.nodeList = nodeList;
        this.connectionDebugMsg = connectionDebugMsg;
        this.lastDbSwitchDebugMsg = lastDbSwitchDebugMsg;
        this.lastTimedClusterConnectedChange = lastTimedClusterConnectedChange;
        this.lastEffectivelyClusterConnectedChange = lastEffectivelyClusterConnectedChange;
    }

    public boolean isClusterEnabled() {
        return isClusterEnabled;
    }

    @Encodable
    public void setClusterEnabled(boolean isClusterEnabled) {
        this.isClusterEnabled = isClusterEnabled;
    }

    public boolean isClusterConnected() {
        return isClusterConnected;
    }

    @Encodable
    public void setClusterConnected(boolean isClusterConnected) {
        this.isClusterConnected = isClusterConnected;
    }

    public String getLocalElectedLeader() {
        return localElectedLeader;
    }

    @Encodable(isNullable = true)
    public void setLocalElectedLeader(String localElectedLeader) {
        this.localElectedLeader = localElectedLeader;
    }

    public String getServerId() {
        return serverId;
    }

    @Encodable(isNullable = true)
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public DatabaseHealthStatusBean getDatabaseStatus() {
        return databaseStatus;
    }

    // The decoded value is ignored; only the constructor sets databaseStatus.
    @Encodable(isNullable = true)
    public void setDatabaseStatus(DatabaseHealthStatusBean databaseStatus) {
    }

    public String getConnectionDebugMsg() {
        return connectionDebugMsg;
    }

    @Encodable
    public void setConnectionDebugMsg(String connectionDebugMsg) {
        this.connectionDebugMsg = connectionDebugMsg;
    }

    public String getLastDbSwitchDebugMsg() {
        return lastDbSwitchDebugMsg;
    }

    @Encodable
    public void setLastDbSwitchDebugMsg(String lastDbSwitchDebugMsg) {
        this.lastDbSwitchDebugMsg = lastDbSwitchDebugMsg;
    }

    public List<ClusterNodeStatus> getNodeList() {
        return nodeList;
    }

    /**
     * The setter is not nullable, yet the field starts as null when the no-arg constructor is used
     * and setNodeList is never called.
     */
    @Encodable
    public void setNodeList(List<ClusterNodeStatus> nodeList) {
        this.nodeList = nodeList;
    }

    public Date getLastTimedClusterConnectedChange() {
        return lastTimedClusterConnectedChange;
    }

    @Encodable
    public void setLastTimedClusterConnectedChange(Date lastTimedClusterConnectedChange) {
        this.lastTimedClusterConnectedChange = lastTimedClusterConnectedChange;
    }

    public Date getLastEffectivelyClusterConnectedChange() {
        return lastEffectivelyClusterConnectedChange;
    }

    @Encodable
    public void setLastEffectivelyClusterConnectedChange(Date lastEffectivelyClusterConnectedChange) {
        this.lastEffectivelyClusterConnectedChange = lastEffectivelyClusterConnectedChange;
    }
}
