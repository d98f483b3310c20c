/*
 * Batches calls made on generated interface proxies into one remote request, sends it, and hands
 * the decoded results back to the caller. getStub builds a proxy whose handler turns each call
 * into a Command, keyed by a call prefix in a sorted commandMap, and does not invoke anything
 * remotely. doRequest or doRequestAsync then encodes every stored command as form parameters or as
 * JSON, sends them through the HTTP client, and passes the reply to parseResponse. That method
 * stores the decoded ResponseMap and, in futured mode, completes each command's FutureResult. The
 * proxy handlers and the request methods share commandMap, currentCallPrefix and nonFutureMode, so
 * stubs must be obtained and called before a request is sent.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.IApiRequestCodec;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.Request;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.ResponseMap;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONObject;

/** Implementation of an {@link IApiClientRequest}.
 */
public class ApiClientRequestImpl implements IApiClientRequest {

  /**
   * Maps the reflected Method chosen in the proxy handler to the ApiMethodModel that gives its
   * call name and ordered parameters.
   */
  private final RegistrarImpl registrar;

  /**
   * Encodes each stored command into the outgoing request and decodes the JSON reply into the
   * ResponseMap.
   */
  private final IApiRequestCodec requestCodec;

  private final IHttpClient httpClient;

  private final ICodecConfiguration configuration;
  /**
   * Counter behind nextCallPrefix; it only increases, so each generated prefix differs from the
   * ones generated before it on this instance.
   */
  private int currentCallNumber = 0;

  /**
   * Key under which the next proxy call is stored in commandMap; it can be set from outside or
   * generated by nextCallPrefix.
   */
  private String currentCallPrefix;// prefix of call number e.g "a03"

  /**
   * Read when a call is made, so each Command keeps the scope that was current at that moment, not
   * the scope at send time.
   */
  private MetaId currentScope;

  /**
   * Stays null until parseResponse runs; each later parse replaces it.
   */
  private ResponseMap responseMap;

  /**
   * register a method call
   */
  static class Command {
    /**
     * the method
     */
    ApiMethodModel methodModel;

    /**
     * future for the async intern of {@link IApiClientRequest}
     */
    FutureResult<Object> futureResult;

    /**
     * the request
     */
    Request request;

    /**
     * the scope id
     */
    MetaId scope;

    /**
     * the prefix e.g "a01"
     */
    String prefix;
  }

  /**
   * @param requestCodec
   *          the request Codec
   * @param httpClient
   *          the http client
   * @param registrar
   *          the registrar
   * @param codecConfiguration
   *          the codec configuration
   */
  public ApiClientRequestImpl(IApiRequestCodec requestCodec, IHttpClient httpClient, RegistrarImpl registrar, ICodecConfiguration codecConfiguration) {
    super();
    this.requestCodec = requestCodec;
    this.httpClient = httpClient;
    this.registrar = registrar;
    this.configuration = codecConfiguration;
    // Configuring the client here means it uses the same codec settings as the request built by
    // this object.
    httpClient.setCodecConfiguration(codecConfiguration);// share the codec configuration with the http client

  }

  /**
   * When set, both encoders add the entry "transactional" = "true" beside the method calls.
   */
  private boolean transactional = false;// true if all calls are transactionals

  /**
   * Commands are encoded in key order; the zero padding in nextCallPrefix keeps that order numeric
   * for call numbers 1 through 99.
   */
  private final Map<String, ApiClientRequestImpl.Command> commandMap = new TreeMap<String, ApiClientRequestImpl.Command>();// a tree map to keep calls ordered

  public boolean isEncodedInJson() {
    return isEncodedInJson;
  }

  public void setEncodedInJson(boolean isEncodedInJson) {
    this.isEncodedInJson = isEncodedInJson;
  }

  /**
   * Chooses between the JSON body path and the parameter-map path in doRequest and doRequestAsync.
   */
  boolean isEncodedInJson = false;

  @Override
  public void setCallPrefix(String callPrefix) {
    this.currentCallPrefix = callPrefix;

  }

  @Override
  public String getCallPrefix() {
    return currentCallPrefix;
  }

  /**
   * Builds the prefix from the incremented counter, e.g. counter 2 gives "a03" after becoming 3,
   * and 12 gives "a12".
   */
  private void nextCallPrefix() {
    currentCallNumber++;
    if (currentCallNumber < 10) {// zero-padded: a01, a02 ...
      currentCallPrefix = "a0" + String.valueOf(currentCallNumber);
    } else {
      currentCallPrefix = "a" + String.valueOf(currentCallNumber);
    }
  }

  @Override
  public void setScope(MetaId scope) {
    this.currentScope = scope;

  }

  @Override
  public MetaId getScope() {
    return currentScope;
  }

  @Override
  public boolean isTransactional() {
    return transactional;
  }

  @Override
  public void setTransactional(boolean transactional) {
    this.transactional = transactional;
  }

  @Override
  public boolean isEmpty() {
    return commandMap.isEmpty();
  }

  @Override
  public ResponseMap getResponseMap() {
    return this.responseMap;
  }

  /**
   * A final holder that the anonymous InvocationHandler can capture, while its field is filled in
   * later in the futured branch of getStub.
   */
  static class MutableClass {
    Class<?> clazz;
  }

  /**
   * Fixed by the first getStub call made while commandMap is empty; stubs of the other kind are
   * then rejected until the map is empty again.
   */
  private boolean nonFutureMode;

  @Override
  public <T> T getStub(Class<T> futuredInterface) {

    if (!futuredInterface.isInterface()) { throw new FizRuntimeException("Stub are only interfaces"); }

    ApiInterface apiAnnotation = futuredInterface.getAnnotation(ApiInterface.class);

    final MutableClass serviceClass = new MutableClass();

    // non-futured interface ?
    if (apiAnnotation == null) {
      // not a non-futured interface

      // the futured interface must have a non-futured twin without the "Futured" suffix
      if (futuredInterface.getName().endsWith("Futured")) {
        String nonFuturedInterfaceName = futuredInterface.getName();

        // Removes the seven characters of "Futured", e.g. com.x.UserApiFutured becomes
        // com.x.UserApi, which is then loaded by name.
        nonFuturedInterfaceName = nonFuturedInterfaceName.substring(0, nonFuturedInterfaceName.length() - 7);
        try {
          serviceClass.clazz = Class.forName(nonFuturedInterfaceName);
        } catch (ClassNotFoundException e) {
          throw new FizRuntimeException("Futured interface " + futuredInterface.getName() + " does not have a non-futured twin named:"
              + nonFuturedInterfaceName, e);
        }
        apiAnnotation = serviceClass.clazz.getAnnotation(ApiInterface.class);
        if (apiAnnotation == null) { throw new FizRuntimeException("Non futured interface found " + nonFuturedInterfaceName + " does not have annotation @ApiInterface"); }

        // The mode can only be chosen while no call is pending; once commands exist, a futured
        // stub is refused in non-futured mode.
        if (commandMap.isEmpty()) {
          nonFutureMode = false;
        } else if (nonFutureMode) { throw new FizRuntimeException("not cannot mix nonFutureMode and Future interfaces"); }

      } else {
        throw new FizRuntimeException("Cannot get a stub on interface " + futuredInterface
            + ", it is not a Futured interface and not implementing the annotation @ApiInterface");

      }

    } else { // a non-futured interface

      // first call
      if (commandMap.isEmpty()) {
        nonFutureMode = true;

        // previous futured calls
      } else if (!nonFutureMode) { throw new FizRuntimeException("not cannot mix nonFutureMode and Future interfaces"); }
    }

    // create proxy
    T ret = (T) Proxy.newProxyInstance(futuredInterface.getClassLoader(), new Class[] { futuredInterface }, new InvocationHandler() {

      // Records the call as a Command instead of performing it; nothing is sent until doRequest or
      // doRequestAsync.
      @Override
      public Object invoke(Object proxy, Method methodOriginal, Object[] args) throws Throwable {

        Method method;

        // A new prefix is generated only when none is set, so a second call under the same prefix
        // fails at the duplicate check below unless setCallPrefix is called in between.
        if (nonFutureMode) {
          // same
          method = methodOriginal;
          if (currentCallPrefix == null) {
            nextCallPrefix();
          }
        } else {

          // try to search the method
          method = null;
          // Each futured call gets a new prefix, so several calls can be queued in one batch.
          nextCallPrefix();

          if (!methodOriginal.getReturnType().equals(FutureResult.class)) { throw new FizRuntimeException("wrong return type=" + methodOriginal.getReturnType()
              + " for a futured method" + methodOriginal); }

          // generic return type
          Type returnType = methodOriginal.getGenericReturnType();
          if (!(returnType instanceof ParameterizedType)) { throw new FizRuntimeException("wrong generic type for return type of " + returnType + " in " + methodOriginal); }
          Type[] type = ((ParameterizedType) returnType).getActualTypeArguments();

          if (type.length != 1) { throw new FizRuntimeException("wrong number in generic return type " + returnType + " actualtypearg=" + type + " of " + methodOriginal); }

          // The future's type argument is reduced to a Class, e.g. FutureResult<List<String>>
          // gives List, so it can be compared with the twin method's erased return type.
          if (type[0] instanceof Class) {
          } else {if (!(type[0] instanceof ParameterizedType)) { throw new FizRuntimeException(" cannot cast correctly " + type[0] + " from return type of " + returnType
              + " of " + methodOriginal); }

          type[0] = ((ParameterizedType) type[0]).getRawType();

          }

          // search the method
          for (Method methodOfClass : serviceClass.clazz.getMethods()) {

            // A twin method matches on name, exact parameter types and return type.
            if (methodOfClass.getName().equals(methodOriginal.getName())) {
              if (Arrays.deepEquals(methodOriginal.getParameterTypes(), methodOfClass.getParameterTypes())) {
                Class returnTypeOfMethod = methodOfClass.getReturnType();

                // Boxing lets a twin returning int match FutureResult<Integer>.
                if (returnTypeOfMethod.isPrimitive()) {
                  returnTypeOfMethod = BeanUtils.getPrimitiveBoxedClass(returnTypeOfMethod);
                }

                if (((Class) type[0]).equals(returnTypeOfMethod)) {
                  method = methodOfClass;
                  break;
                }

              }
            }

          }
          if (method == null) { throw new FizRuntimeException("The method " + methodOriginal
              + " in futured interface does not have a counterpart in the non-futured interface " + serviceClass.clazz.getName()); }

        }

        // Each prefix may hold only one command; reusing one would overwrite a pending call, so it
        // is rejected.
        if (commandMap.containsKey(currentCallPrefix)) { throw new FizRuntimeException("A command prefixed with " + currentCallPrefix
            + " already executed, change the callprefix !"); }

        Command command = new Command();
        command.prefix = currentCallPrefix;
        command.scope = currentScope;

        // Searching the method
        command.methodModel = registrar.getMethod(method);

        // Methods the registrar does not know cannot be encoded, so the call fails here before
        // anything is stored.
        if (command.methodModel == null) { throw new FizRuntimeException("the method " + methodOriginal.getName() + " is not callable (not found in the registrar) in class "
            + methodOriginal.toGenericString()); }

        String callName = command.methodModel.getCallName();

        Map<EncodablePropertyModel, Object> argMap = new HashMap<EncodablePropertyModel, Object>();

        int i = 0;
        // Arguments are paired by position with the model's parameters in their LinkedHashMap
        // order; extra arguments are ignored, and too few raise FizRuntimeException.
        for (EncodablePropertyModel param : command.methodModel.getParametersTypes().values()) {
          try {
            argMap.put(param, args[i++]);
          } catch (ArrayIndexOutOfBoundsException e) {
            throw new FizRuntimeException("Invalid argument list for the model of the method " + methodOriginal.getName() + " in class "
                + methodOriginal.toGenericString(), e);
          }
        }

        // The scope is sent as its string form, or null when no scope is set.
        command.request = new Request(callName, command.prefix, (command.scope == null) ? null : command.scope.toString(), command.methodModel, argMap);

        // From here on the call is part of the next request built from commandMap.
        commandMap.put(currentCallPrefix, command);

        // The future is also kept in the Command so that parseResponse can complete it when the
        // reply arrives.
        if (!nonFutureMode) { return command.futureResult = new FutureResult<>(); }

        // Non-futured calls return a type-correct placeholder such as 0 or false, since the real
        // result is only read later from getResponseMap; the proxy ignores the value returned for
        // void methods.
        if (methodOriginal.getReturnType().isPrimitive()) {
          if (methodOriginal.getReturnType() == boolean.class) {
            return false;
          } else if (methodOriginal.getReturnType() == int.class) {
            return 0;
          } else if (methodOriginal.getReturnType() == long.class) {
            return 0L;
          } else if (methodOriginal.getReturnType() == short.class) {
            return (short) 0;
          } else if (methodOriginal.getReturnType() == byte.class) {
            return (byte) 0;
          } else if (methodOriginal.getReturnType() == char.class) {
            return (char) 0;
          } else if (methodOriginal.getReturnType() == float.class) {
            return 0f;
          } else if (methodOriginal.getReturnType() == double.class) {
            return 0d;
          } else if (methodOriginal.getReturnType() == void.class) { return void.class; }
        }

        return null;

      }
    });

    return ret;

  }

  /**
   * Merges the parameter map the codec produces for each command, in prefix order; a later entry
   * overwrites an earlier one that uses the same parameter name.
   */
  public Map<String, String> generateRequestParameters() throws FizApiCodecException {

    // fill the map with method calls.
    Map<String, String> methodsCallMap = new TreeMap<>();

    for (Map.Entry<String, Command> methodEntry : commandMap.entrySet()) {

      Command cmd = methodEntry.getValue();

      methodsCallMap.putAll(requestCodec.encodeRequest(methodEntry.getKey(), cmd.scope, cmd.request));

    }

    if (transactional) {
      methodsCallMap.put("transactional", "true");
    }
    return methodsCallMap;
  }

  /**
   * Lets the codec add each command into a single JSON object; cmd.prefix is the same value as the
   * map key.
   */
  public JSONObject generateRequestJSON() throws FizApiCodecException {

    // fill the map with method calls.
    JSONObject json = new JSONObject();

    for (Map.Entry<String, Command> methodEntry : commandMap.entrySet()) {

      Command cmd = methodEntry.getValue();

      requestCodec.encodeRequestToJson(json, cmd.prefix, cmd.scope, cmd.request);

    }

    if (transactional) {
      json.put("transactional", "true");
    }
    return json;

  }

  /**
   * Sends every queued command in one blocking call; a null reader from the client ends the method
   * without parsing, so responseMap keeps its previous value.
   */
  @Override
  public void doRequest() throws IOException, FizApiCodecException {

    if (isEncodedInJson) { // encoded in json

      Reader reader = null;

      JSONObject json = generateRequestJSON();

      try {
        reader = httpClient.doHttpCallJson(json.toJSONString());
        if (reader == null) return;
        parseResponse(reader, null);
      } finally {
        if (reader != null) {
          try { // never send any exception from a closed stream
            // Failures on close are swallowed so they cannot hide an exception thrown by the call
            // or the parse.
            reader.close();
          } catch (Exception e) {
            // ignored
          }

        }
      }

    } else {
      // Codec errors raised while encoding propagate before any HTTP call is made.
      Map<String, String> params = generateRequestParameters();

      Reader reader = null;
      try {
        reader = httpClient.doHttpCall(params);

        if (reader == null) return;
        parseResponse(reader, null);
      } finally {

        if (reader != null) {
          try { // never send any exception from a closed stream
            reader.close();
          } catch (Exception e) {
            // ignored
          }
        }
      }
    }

  }

  /**
   * Reads the whole body, decodes it, and stores the result as responseMap; only futured mode
   * completes per-call futures, while non-futured callers read the map.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void parseResponse(Reader reader, ARepetableListenableFuture<Reader> repetableFuture) throws FizApiCodecException, IOException {

    String jsonString = httpClient.readFully(reader);

    responseMap = requestCodec.decodeResponseMapFromJSON(jsonString);

    if (!nonFutureMode) { // setting the result to our futures
      Map<String, Response> responseMapInt = responseMap.getResponseMap();

      // wake up the result
      for (Map.Entry<String, Command> methodEntry : commandMap.entrySet()) {

        String key = methodEntry.getKey();
        // A command with no entry under its prefix is skipped, so its future is never completed by
        // this reply.
        Response resp = responseMapInt.get(key);
        if (resp != null) {

          FutureResult<Object> futureResult = methodEntry.getValue().futureResult;

          if (resp.isApiException()) {

            futureResult.setAex(resp.getApiException());

            // The batch future receives only the first failing call's exception, because once it
            // is done later failures are not passed on.
            if (repetableFuture != null && !repetableFuture.isDone()) {
              repetableFuture.setException(resp.getApiException());
            }

          } else if (resp.isUnattendedException()) {

            futureResult.setUex(resp.getUnattendedException());
            if (repetableFuture != null && !repetableFuture.isDone()) {
              repetableFuture.setException(resp.getUnattendedException());
            }

          } else {
            futureResult.setResult(resp.getResult());
          }

        }
      }
    }

  }

  /**
   * Encoding runs at once on the calling thread, so codec errors are thrown here; only the HTTP
   * exchange and parsing run later.
   */
  @Override
  public IListenableFuture<Reader> doRequestAsync() throws FizApiCodecException {

    IListenableFuture<Reader> future;// the future of the user

    IListenableFuture<Reader> httpAsync;

    if (isEncodedInJson) { // encoded in json
      JSONObject json = generateRequestJSON();
      httpAsync = httpClient.doHttpCallJsonAsync(json.toJSONString());
    } else {
      Map<String, String> params = generateRequestParameters();

      httpAsync = httpClient.doHttpCallAsync(params);
    }

    future = new ARepetableListenableFuture<Reader>() {// the future of the user

      // The user future is marked cancelled only if cancelling the underlying HTTP future
      // succeeded, so the two stay in step.
      @Override
      public boolean cancel(boolean mayInterruptIfRunning) {
        boolean ret = httpAsync.cancel(mayInterruptIfRunning);

        // cancel the user future only if the http request was cancelled
        if (ret) {
          super.cancel(mayInterruptIfRunning);
        }

        return ret;

      }

    };

    // The cast is exact because future was just assigned an ARepetableListenableFuture.
    final ARepetableListenableFuture<Reader> futureFinal = (ARepetableListenableFuture<Reader>) future;

    // when the async response is done, parse it and wake up all futures of entry results
    httpAsync.addCallback(new IFutureCallback<Reader>() {

      @Override
      public void onResult(Reader reader) {

        try {
          // Parsing completes the per-call futures first; a decode or read error is then stored on
          // the batch future.
          parseResponse(reader, futureFinal);
        } catch (FizApiCodecException e) {
          futureFinal.setException(e);
        } catch (IOException e) {
          futureFinal.setException(e);
        }

        // The reader is offered as the result only if no exception was set, either by parsing or
        // by a failing call in the reply.
        if (!futureFinal.isDone()) {
          futureFinal.setResult(reader);
        }

      }

      @Override
      public void onException(Exception ev) {
        // Transport failures reach only the batch future; per-call futures are left incomplete.
        futureFinal.setException(ev);
      }
    });

    // returning the future
    return futureFinal;

  }
}
