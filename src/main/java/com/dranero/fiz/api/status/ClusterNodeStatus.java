/*
 * Holds a snapshot of one server node in a cluster: its id and number, connection and membership
 * flags, leadership, database health, and the times of its last message received and sent. The
 * class is marked @EncodableClass with id 812, and each @Encodable setter marks a property of the
 * encoded form. Instances are either built in full by the argument constructor or created empty
 * and filled through the setters. Setters marked isNullable = true pair with wrapper or object
 * types that may hold null. The plain boolean and int properties always carry a value.
 */
package com.dranero.fiz.api.status;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.push.DatabaseHealthStatusBean;

import java.util.Date;

@EncodableClass(id = 812)
public class ClusterNodeStatus {

    private String serverId;

    private int serverNb;

    private boolean isConnected;

    /**
     * Boxed so that it can hold null, matching the nullable setter; null is a third state distinct
     * from false.
     */
    private Boolean isLocalLeader;

    private DatabaseHealthStatusBean databaseStatus;

    private boolean isClusterMember;

    private Boolean me;

    private Date lastMessageReceived;

    private Date lastMessageSent;

    public ClusterNodeStatus() {
    }

    /**
     * Stores each argument as given, so the Date objects are shared with the caller and later
     * changes to them show through here.
     */
    public ClusterNodeStatus(String serverId, int serverNb, boolean isConnected, Boolean isLocalLeader, DatabaseHealthStatusBean databaseStatus, boolean isClusterMember, Boolean me,
            Date lastMessageReceived, Date lastMessageSent) {
        this.serverId = serverId;
        this.serverNb = serverNb;
        this.isConnected = isConnected;
        this.isLocalLeader = isLocalLeader;
        this.databaseStatus = databaseStatus;
        this.isClusterMember = isClusterMember;
        this.me = me;
        this.lastMessageReceived = lastMessageReceived;
        this.lastMessageSent = lastMessageSent;
    }

    public String getServerId() {
        return serverId;
    }

    @Encodable
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getServerNb() {
        return serverNb;
    }

    @Encodable
    public void setServerNb(int serverNb) {
        this.serverNb = serverNb;
    }

    public boolean isConnected() {
        return isConnected;
    }

    @Encodable
    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    /**
     * May return null, so assigning the result to a primitive boolean throws a
     * NullPointerException on unboxing.
     */
    public Boolean isLocalLeader() {
        return isLocalLeader;
    }

    @Encodable(isNullable = true)
    public void setLocalLeader(Boolean isLocalLeader) {
        this.isLocalLeader = isLocalLeader;
    }

    public DatabaseHealthStatusBean getDatabaseStatus() {
        return databaseStatus;
    }

    // The decoded value is ignored; only the constructor sets databaseStatus.
    @Encodable(isNullable = true)
    public void setDatabaseStatus(DatabaseHealthStatusBean databaseStatus) {
    }

    public boolean isClusterMember() {
        return isClusterMember;
    }

    @Encodable
    public void setClusterMember(boolean isClusterMember) {
        this.isClusterMember = isClusterMember;
    }

    /**
     * May return null for the same reason as isLocalLeader, since the setter is nullable.
     */
    public Boolean isMe() {
        return me;
    }

    @Encodable(isNullable = true)
    public void setMe(Boolean me) {
        this.me = me;
    }

    public Date getLastMessageReceived() {
        return lastMessageReceived;
    }

    /**
     * Both message dates are nullable, for example when no message has yet been exchanged with the
     * node.
     */
    @Encodable(isNullable = true)
    public void setLastMessageReceived(Date lastMessageReceived) {
        this.lastMessageReceived = lastMessageReceived;
    }

    public Date getLastMessageSent() {
        return lastMessageSent;
    }

    @Encodable(isNullable = true)
    public void setLastMessageSent(Date lastMessageSent) {
        this.lastMessageSent = lastMessageSent;
    }
}
