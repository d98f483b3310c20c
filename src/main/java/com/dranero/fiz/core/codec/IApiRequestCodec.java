package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.impl.ApiMethodModel;
import com.dranero.fiz.core.codec.impl.FizJSONObject;

import java.util.Map;

import org.json.simple.JSONObject;

/**
 * Encodes and decodes the calls of a request (form map or JSON) and their answers (JSON).
 */
public interface IApiRequestCodec {

    Request decodeRequest(String prefix, IRequestParamCodecFormat.IRequestParamMap paramMap) throws FizApiCodecException;

    Request decodeRequestFromJson(String prefix, JSONObject jsonObj) throws FizApiCodecException;

    Request decodeRequest(ApiMethodModel methodModel, String callName, String prefix, JSONObject jsonObj) throws FizApiCodecException;

    Map<String, String> encodeRequest(String prefix, MetaId requestScope, Request request) throws FizApiCodecException;

    void encodeRequestToJson(JSONObject parentJsonObj, String prefix, MetaId requestScope, Request request) throws FizApiCodecException;

    JSONObject encodeResponseMapToJSON(ResponseMap responseMap, boolean truePrimitives) throws FizApiCodecException;

    String encodeOneResponseToJSON(Response response, boolean truePrimitives) throws FizApiCodecException;

    JSONObject encodeOneResponseToJSONObject(Response response, boolean truePrimitives) throws FizApiCodecException;

    FizJSONObject encodeOneResponseSuccessToJSONObject(Response response, boolean truePrimitives) throws FizApiCodecException;

    FizJSONObject encodeOneResponseErrorToJSONObject(Response response, boolean truePrimitives) throws FizApiCodecException;

    ResponseMap decodeResponseMapFromJSON(String jsonString) throws FizApiCodecException;

    /**
     * @return a new client request sending its calls through the http client
     */
    IApiClientRequest newRequest(IHttpClient httpClient);
}
