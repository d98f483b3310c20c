/*
 * Holds the Alexa link state that IAlexaApi returns from login, getstatus and selectlist: whether
 * the account is linked, the Amazon user, the account and meta ids, and one AlexaListStatus per
 * list. Every setter is marked @Encodable, and only setAmazonUser and setAccountId are declared
 * nullable.
 */
package com.dranero.fiz.api.alexa;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.util.ArrayList;
import java.util.List;

@EncodableClass
public class AlexaLinkStatus {

    private Long accountId;

    private MetaId metaId;

    private String amazonUser;

    public MetaId getMetaId() {
        return metaId;
    }

    @Encodable
    public void setMetaId(MetaId metaId) {
        this.metaId = metaId;
    }

    /**
     * Starts as false, and lists starts as an empty list, so a new instance reports no link and no
     * lists until the setters change it.
     */
    boolean connected = false;

    List<AlexaListStatus> lists = new ArrayList<>();

    public boolean isConnected() {
        return connected;
    }

    @Encodable
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public List<AlexaListStatus> getLists() {
        return lists;
    }

    @Encodable
    public void setLists(List<AlexaListStatus> lists) {
        // Stores the given list reference as it is, replacing the empty default; the setter is not
        // declared nullable.
        this.lists = lists;
    }

    public String getAmazonUser() {
        return amazonUser;
    }

    @Encodable(isNullable = true)
    public void setAmazonUser(String amazonUser) {
        this.amazonUser = amazonUser;
    }

    public Long getAccountId() {
        return accountId;
    }

    @Encodable(isNullable = true)
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

}
