/*
 * Wraps a push notification bean with the account id it targets and a free-form type string, and
 * can be broadcast through IBroadcastable. It can be built in one step with the three-argument
 * constructor, or built empty and filled through the setters. The @Encodable annotation on each
 * setter allows a null value for that property.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 1720010054)
public class WebSocketPushMessage implements IBroadcastable {
    private Long accountId;
    private String type;
    private PushMessageBean push;

    public WebSocketPushMessage() {
    }

    /**
     * type is a plain String here, not a PushTypeEnum constant.
     */
    public WebSocketPushMessage(Long accountId, String type, PushMessageBean push) {
        super();
        this.accountId = accountId;
        this.type = type;
        this.push = push;
    }

    public Long getAccountId() {
        return accountId;
    }

    @Encodable(isNullable = true)
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getType() {
        return type;
    }

    @Encodable(isNullable = true)
    public void setType(String type) {
        this.type = type;
    }

    public PushMessageBean getPush() {
        return push;
    }

    @Encodable(isNullable = true)
    public void setPush(PushMessageBean push) {
        this.push = push;
    }

    @Override
    public String toString() {
        return "WebSocketPushMessage [accountId=" + accountId + ", type=" + type + ", push=" + push + "]";
    }

}
