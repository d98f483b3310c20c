/*
 * Exception for the API that can carry an optional subscription end date along with the usual
 * message and cause constructors. It is registered for encoding under class id 65.
 */
package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Date;

@EncodableClass(id = 65)
public class FizPremiumOngoingException extends AFizApiException
{
    private static final long serialVersionUID = 2974519493542098478L;
    
    private Date subscriptionEndDate;

    public FizPremiumOngoingException()
    {
        super();
    }

    public FizPremiumOngoingException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * This is the only constructor that sets the date. Every other constructor leaves
     * subscriptionEndDate null until the setter is called.
     */
    public FizPremiumOngoingException(String message, Date subscriptionEndDate)
    {
        super(message);
        this.subscriptionEndDate = subscriptionEndDate;
    }

    public FizPremiumOngoingException(Throwable cause)
    {
        super(cause);
    }

    public Date getSubscriptionEndDate()
    {
        return subscriptionEndDate;
    }

    /**
     * The setter carries the Encodable mark with isNullable set to true, so this property may be
     * null, as it is after any constructor except the message-and-date one.
     */
    @Encodable(isNullable = true)
    public void setSubscriptionEndDate(Date subscriptionEndDate)
    {
        this.subscriptionEndDate = subscriptionEndDate;
    }
}
