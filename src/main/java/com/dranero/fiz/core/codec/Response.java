package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.core.codec.impl.ApiMethodModel;

/**
 * The answer to one call of a batch: a result, or a declared API exception ("ex"), or an
 * unattended exception ("un").
 */
public class Response {

    private final String callname;
    private final String prefix;
    private final Object result;
    private final AFizApiException apiException;
    private final AFizApiUnattendedException unattendedException;
    private final ApiMethodModel methodModel;

    public Response(String callname, String prefix, Object result, AFizApiException apiException, AFizApiUnattendedException unattendedException,
            ApiMethodModel methodModel) {
        this.callname = callname;
        this.prefix = prefix;
        this.result = result;
        this.apiException = apiException;
        this.unattendedException = unattendedException;
        this.methodModel = methodModel;
    }

    public String getCallname() {
        return callname;
    }

    public String getPrefix() {
        return prefix;
    }

    public Object getResult() {
        return result;
    }

    public AFizApiException getApiException() {
        return apiException;
    }

    public AFizApiUnattendedException getUnattendedException() {
        return unattendedException;
    }

    public ApiMethodModel getMethodModel() {
        return methodModel;
    }

    public boolean isApiException() {
        return apiException != null;
    }

    public boolean isUnattendedException() {
        return unattendedException != null;
    }

    public boolean isError() {
        return isApiException() || isUnattendedException();
    }

    public String toStringSimple() {
        if (isApiException()) {
            return callname + " ex=" + apiException;
        }
        if (isUnattendedException()) {
            return callname + " un=" + unattendedException;
        }
        return callname + " r=" + result;
    }

    @Override
    public String toString() {
        return "Response [callname=" + callname + ", prefix=" + prefix + ", result=" + result + ", apiException=" + apiException
                + ", unattendedException=" + unattendedException + "]";
    }
}
