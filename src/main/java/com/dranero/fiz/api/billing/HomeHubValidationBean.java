package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * Validation result. The no-argument constructor leaves valid false and checkoutUrl null.
 */
@EncodableClass
public class HomeHubValidationBean implements Serializable {

    /** generated serialVersionUID */
	private static final long serialVersionUID = 1L;
	
    /** valid */
    private boolean valid;
    
    /** checkoutUrl */
    private String checkoutUrl;
    
    /** default constructor */
    public HomeHubValidationBean() { }
    
    /** constructor with all fiels */
    public HomeHubValidationBean(boolean valid, String checkoutIrl) {
        // The second constructor argument is stored as checkoutUrl.
        this.valid = valid;
        this.checkoutUrl = checkoutIrl;
    }
    
    /** @return the valid */
    public boolean isValid() {
        return valid;
    }
    
    /** @param valid the valid to set */
    @Encodable
    public void setValid(boolean valid) {
        this.valid = valid;
    }
    
    /** @return the checkoutUrl */
    public String getCheckoutUrl() {
        return checkoutUrl;
    }
    
    /** @param checkoutUrl the checkoutUrl to set */
    @Encodable(isNullable=true)
    public void setCheckoutUrl(String checkoutUrl) {
        // Nullable, so a result may carry no checkout URL.
        this.checkoutUrl = checkoutUrl;
    }

    
}
