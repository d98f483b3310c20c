/*
 * Encodable value object holding an account id, a family id and a timezone string. It is filled
 * either through the three-argument constructor or, after the no-argument constructor, through its
 * Encodable setters.
 */
package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class InboundEmailPreference
{
    /**
     * Per the checkInboxEmail contract, an accountId of 0 means the email is not yet validated.
     */
    private Long accountId;
    private Long familyId;
    private String timezone;

    public InboundEmailPreference()
    {
    }

    public InboundEmailPreference(Long accountId, Long familyId, String timezone)
    {
        this.accountId = accountId;
        this.familyId = familyId;
        this.timezone = timezone;
    }

    public Long getAccountId()
    {
        return accountId;
    }

    @Encodable
    public void setAccountId(Long accountId)
    {
        this.accountId = accountId;
    }

    public Long getFamilyId()
    {
        return familyId;
    }

    @Encodable
    public void setFamilyId(Long familyId)
    {
        this.familyId = familyId;
    }

    public String getTimezone()
    {
        return timezone;
    }

    @Encodable
    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }

    @Override
    public String toString()
    {
        // Lists familyId before accountId, the reverse of the constructor's parameter order. Any
        // unset field prints as "null".
        return "InboundEmailPreference [familyId=" + familyId + ", accountId=" + accountId + ", timezone=" + timezone + "]";
    }
}
