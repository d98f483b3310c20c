package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.ApiMethodModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;

import java.util.Map;

/**
 * One API call: its call name (e.g. "accgetstate"), its call prefix in the batch (e.g. "a03"), the
 * optional scope, the method model and the parameter values keyed by parameter model.
 */
public class Request {

    private final String callName;
    private final String prefix;
    private final String scope;
    private final ApiMethodModel methodModel;
    private final Map<EncodablePropertyModel, Object> paramValues;

    @SuppressWarnings("unchecked")
    public Request(String callName, String prefix, String scope, ApiMethodModel methodModel, Map<?, ?> paramValues) {
        this.callName = callName;
        this.prefix = prefix;
        this.scope = scope;
        this.methodModel = methodModel;
        this.paramValues = (Map<EncodablePropertyModel, Object>) paramValues;
    }

    public String getCallName() {
        return callName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getScope() {
        return scope;
    }

    public ApiMethodModel getMethodModel() {
        return methodModel;
    }

    public Map<EncodablePropertyModel, Object> getParamValues() {
        return paramValues;
    }

    /**
     * @return the value of the parameter with that wire name, or null
     */
    public Object getParamValue(String name) {
        if (paramValues == null) {
            return null;
        }
        for (Map.Entry<EncodablePropertyModel, Object> entry : paramValues.entrySet()) {
            if (entry.getKey().getName().equals(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Request [callName=" + callName + ", prefix=" + prefix + ", scope=" + scope + ", paramValues=" + paramValues + "]";
    }
}
