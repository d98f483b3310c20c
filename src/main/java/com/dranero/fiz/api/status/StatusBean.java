/*
 * Groups the server's start time, an account count, a server state value, an optional error
 * message and the nested ClusterStatus into one encodable object. Unlike the two cluster classes,
 * @EncodableClass gives no id here. The fields are package-private and set only through the
 * setters. errorMessage is the only property whose setter is marked nullable.
 */
package com.dranero.fiz.api.status;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Date;

@EncodableClass
public class StatusBean {
    Date startTime;
    /**
     * A boxed Long, yet its setter is not marked nullable, so it starts as null until set.
     */
    Long accountNumbers;
    StatusServerEnum statusOfServer;
    String errorMessage;
    ClusterStatus clusterStatus;

    public Date getStartTime() {
        return startTime;
    }

    @Encodable
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Long getAccountNumbers() {
        return accountNumbers;
    }

    @Encodable
    public void setAccountNumbers(Long accountNumbers) {
        this.accountNumbers = accountNumbers;
    }

    public StatusServerEnum getStatusOfServer() {
        return statusOfServer;
    }

    @Encodable
    public void setStatusOfServer(StatusServerEnum statusOfServer) {
        this.statusOfServer = statusOfServer;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Encodable(isNullable = true)
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ClusterStatus getClusterStatus() {
        return clusterStatus;
    }
    
    @Encodable
    public void setClusterStatus(ClusterStatus clusterStatus) {
        this.clusterStatus = clusterStatus;
    }
}
