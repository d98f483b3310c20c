/*
 * Converts between Java objects and a stream of structural commands (objects, properties, arrays,
 * primitives), guided by class models from the registrar. Encoding walks a value recursively: it
 * reads bean properties through their getters and sends commands to an IStreamableCommandHandler.
 * Decoding runs the other way through a stack of DecodeOneParamHandler instances. Each start of an
 * object or array pushes a child handler, whose consumer pops it and hands the built value to the
 * handler beneath. Proxy stubs for API interfaces reuse the encoder to write each call's arguments
 * into a StreamableRequest. Checked exceptions raised inside consumer callbacks travel wrapped in
 * runtime exceptions, and unwrapException restores them.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecDynamicModelNotFoundException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.impl.ApiMethodModel;
import com.dranero.fiz.core.codec.impl.BeanUtils;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;
import com.dranero.fiz.core.codec.impl.MapOrArrayModel;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;
import com.dranero.fiz.core.future.IFunction;
import com.dranero.tools.StringUtil;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

public class StreamableEngine implements IStreamableEngine {

	private static final boolean debug = false;

	private final ApiPrimitiveCodecManager apiPrimitiveCodecManager;
	private final ICodecConfiguration codecConfiguration;
	/**
	 * Source of class, method and implementation models for both encoding and decoding; dynamic
	 * ids and futured stubs are resolved through it.
	 */
	private final RegistrarImpl registrar;

	public StreamableEngine(final ICodecConfiguration codecConfiguration, ApiPrimitiveCodecManager apiPrimitiveCodecManager, RegistrarImpl registrar) {
		this.apiPrimitiveCodecManager = apiPrimitiveCodecManager;
		this.codecConfiguration = codecConfiguration;
		this.registrar = registrar;
	}

	@Override
	public <T> void encode(GenerifiedClass<? extends T> generifiedClass, final T object, final IStreamableCommandHandler outStream, boolean isDynamic, boolean inlined) throws IOException, FizApiCodecException {
		// The root value is wrapped in an unnamed property model so that the recursive encoder
		// treats it like any property. The literal 1000 and true sit in the positions where nested
		// models pass on the max UTF-8 length and the server-input flag.
		final EncodableClassModel classModel = registrar.getOrDeclareModel(generifiedClass, null);
		encodeOneParam(new EncodablePropertyModel("", false, isDynamic, 1000, true, classModel, inlined, false, null, false), object, outStream);
	}

	@Override
	public <T> IStreamableCommandHandler lookupDecode(final StackAndStreamableCommandDelegate streamDelegate, GenerifiedClass<? extends T> generifiedClass, boolean isDynamic, boolean inlined, final IConsumer<T> consumer) throws FizApiCodecException {
		// Builds the root decode handler with stop-when-complete set, so that parsing can end once
		// the top-level value is delivered. The handler is returned, not pushed onto
		// streamDelegate here.
		final EncodableClassModel classModel = registrar.getOrDeclareModel(generifiedClass, null);
		final EncodablePropertyModel model = new EncodablePropertyModel("", false, isDynamic, 1000, true, classModel, inlined, false, null, false);
		return new DecodeOneParamHandler(streamDelegate, model, (IConsumer<Object>) consumer, true);
	}

	/**
	 * Recursively emits commands for one value according to its property model. Primitives become
	 * a single primitive command, arrays and maps become nested structures, and beans become an
	 * object whose properties come from encodeParams.
	 */
	public void encodeOneParam(EncodablePropertyModel model, Object object, final IStreamableCommandHandler outStream) throws IOException, FizApiCodecException {
		Object attendedOject = object;
		// Nothing is emitted for null. encodeParams skips nullable nulls and the array branch
		// writes an explicit null, so each caller deals with null before getting here.
		if (object==null) {
			return;//already managed null object for each case specific.
		}
		final String key = model.getName();
		if (model.isDeprecated()) {
			codecConfiguration.propertyDeprecated(model, true);
		}
		
		EncodableClassModel usedClassModel = model.getClassModelOfType();
		if (usedClassModel==null) {
			throw new FizApiCodecException("Class not found ! You must annotate class:"+object.getClass() + " and register it (and eventually call it dynamic?)");
		}
		
		if (usedClassModel.isPrimitiveType()) {
			// Only strings are trimmed, and only when the model sets a limit (-1 means none).
			// Other primitives pass through unchanged, tagged with their raw class so the stream
			// knows how to write them.
			outStream.primitive(model.getMaxUTF8length()>-1 && String.class.equals(usedClassModel.getDeclaringClass().getRawType()) ?  codecConfiguration.getObjectFactory().get(StringPrimitiveCodec.class).trimToMax((String) object, model.getMaxUTF8length()) : attendedOject, usedClassModel.getDeclaringClass().getRawType());
			return;
		}
		
		// Custom models are collections or maps handled by their mapper. This branch always
		// returns, so bean handling below never sees them.
		if (usedClassModel.getIsCustomModel()) {
			final MapOrArrayModel mapOrArrayModel = usedClassModel.getCustomModel();
			@SuppressWarnings("rawtypes")
			IMapOrArrayMapper mapper = mapOrArrayModel.getMapper();
			if (mapOrArrayModel.isArray()) {
				outStream.startArray();

				@SuppressWarnings("unchecked")
				Collection<Object> convertedInstance = (Collection<Object>) mapper.convertInstanceIfArray(mapOrArrayModel, object);
				EncodableClassModel keyClassModel = mapOrArrayModel.getArrayClass();
				try {
					// Each element inherits the dynamic, length, server-input and dynamic-scope
					// settings of the collection property but is never inlined, so bean elements
					// always get their own object.
					EncodablePropertyModel modelOfArray = new EncodablePropertyModel("", false, model.isDynamic(), model.getMaxUTF8length(), model.isServerinput(), keyClassModel, false, false, null, model.isDynamicScope());
					for (Object o:convertedInstance) {
						// A null element is written as a null primitive typed as String, which
						// keeps positions in the array intact.
						if (o==null) {
							outStream.primitive(null, String.class);
						} else {
							encodeOneParam(modelOfArray, o, outStream);
						}
					}
				} catch (Exception e) {
					// Codec exceptions from nested elements pass through unchanged; any other
					// failure is wrapped with the collection, model and key for context.
					if (e instanceof FizApiCodecException) {
						throw (FizApiCodecException)e;
					} else {
						throw new FizApiCodecException("Cannot "+  StringUtil.toStringSafe(convertedInstance) + " call encodeCollection on " + model + " of " + keyClassModel + " with key="+key, e);
					}
				} finally {
					// endArray runs in finally so that the start and end commands stay paired even
					// when an element fails.
					outStream.endArray();
				}
			} else {
				@SuppressWarnings("unchecked")
				Map<Object, Object> map = mapper.convertInstanceIfMap(mapOrArrayModel, object);
				EncodableClassModel keyClassModel = mapOrArrayModel.getKeyClass();
				EncodableClassModel valueClassModel = mapOrArrayModel.getValueClass();
				// Map keys become property names, so only primitive key types can be written; any
				// other key type is rejected.
				if (keyClassModel.isPrimitiveType()) {
					outStream.startObject(null);
					try {
						for (final Entry<Object, Object> entry:map.entrySet()) {
							final Object value = entry.getValue();
							// The primitive codec turns the key into its string form, and that
							// string is used as the property name.
							String mapKey = (String) apiPrimitiveCodecManager.encode(entry.getKey(), keyClassModel.getDeclaringClass().getRawType());
							outStream.startObjectProperty(mapKey);
							try {
								// The value model takes the map key as its name and the map's
								// value class as its type, with settings inherited from the map
								// property. A null value leaves the property with no value
								// commands between its start and end.
								encodeOneParam(new EncodablePropertyModel(mapKey, false, model.isDynamic(), model.getMaxUTF8length(), model.isServerinput(), valueClassModel, false, false, null, model.isDynamicScope()), value, outStream);
							} finally {
								outStream.endObjectProperty();
							}
						}
					} catch (Exception e) {
						if (e instanceof FizApiCodecException) {
							throw (FizApiCodecException)e;
						} else {
							throw new FizApiCodecException("Cannot "+ StringUtil.toStringSafe(map) +  " call encodeMap on " + model + " / " + keyClassModel + " with key="+key, e);
						}
					} finally {
						outStream.endObject();
					}
				} else {
					throw new FizRuntimeException("ApiRequestCodecImpl does not support encoding map whose key type is not a primitive");
				}
			}
			return;

		}
		
		// For dynamic properties the declared type is replaced by the model of the runtime class.
		// For example, a value declared as a base type but holding an annotated subclass is
		// encoded with the subclass's properties and id.
		if (model.isDynamic()) {
			// Search according to the reference in the object
			Class<?> givenClass = object.getClass();
			EncodableClass encodableClass = givenClass.getAnnotation(EncodableClass.class);
			if (encodableClass==null) {
				// Only one superclass level is checked, which covers an unannotated direct
				// subclass of an annotated class.
				givenClass = givenClass.getSuperclass();
				encodableClass = givenClass.getAnnotation(EncodableClass.class);
			}
			// useForDynamicEncoding left at Object.class keeps the runtime class; any other value
			// redirects encoding to that class's model.
			if (encodableClass!=null && encodableClass.useForDynamicEncoding()!=Object.class) {
				givenClass = encodableClass.useForDynamicEncoding();
			}
			
			usedClassModel = registrar.getClassModelByClass(givenClass);
			if (usedClassModel==null) {
				throw new FizApiCodecException("The class "+ givenClass + " is not registered in the registrar. The system is not dynamic, you must register all your classes before running the application. (this ensure metadata such as documentation can be properly generated ");
			}
		} 
		
		if (usedClassModel.isDeprecated()) {
			codecConfiguration.classDeprecated(usedClassModel, true);
		}
			
		// Properties come in name order from the sorted map, which fixes the order in which they
		// are fetched and written.
		SortedMap<String, EncodablePropertyModel> parameters = usedClassModel.getProperties();

		final Map<EncodablePropertyModel, Object> nodeParams;
		// All getters run before the inline/dynamic conflict check below, so a getter failure is
		// reported first.
		nodeParams = fetchValuesFromInstance(parameters, attendedOject);
		
		if (model.isInlined() && model.isDynamic()) {
			throw new FizApiCodecException("the model " + model + " cannot be inlined and dynamic at the same time");
		}
		
		// An inlined bean writes its properties directly into the enclosing object, with no start
		// or end object of its own. The decoder finds these flattened properties through
		// findPropertyInInlinedModel.
		if (model.isInlined()) {
			encodeParams(parameters, nodeParams, outStream);
		} else {
			// The class id goes into startObject only for dynamic properties, so the decoder can
			// pick the concrete model; non-dynamic objects start with a null id.
			Integer fizClassId = null;
			if (model.isDynamic()) {
				fizClassId = usedClassModel.getIdentifier();
				if (fizClassId==null) {
					throw new FizApiCodecException("cannot encode dynamically fizClassId, there is no defined id in @EncodableClass for class=" + usedClassModel.getDeclaringClass().getRawType());
				}
			} 
			outStream.startObject(fizClassId);
			try {
				encodeParams(parameters, nodeParams, outStream);
			} finally {
				outStream.endObject();
			}
		}
	}
	
	/**
	 * Writes each property value from nodeParams under its name, in the iteration order of
	 * parameters. Used both for bean bodies and for stub call arguments.
	 */
	public void encodeParams(Map<String, EncodablePropertyModel> parameters, Map<EncodablePropertyModel, Object> nodeParams, final IStreamableCommandHandler outStream) throws IOException, FizApiCodecException {
		for (EncodablePropertyModel propertyModel:parameters.values()) {

			// A server writes every property, while a client writes only properties flagged as
			// server input. instanciateObject applies the matching rule on the decode side.
			if (codecConfiguration.isServer() || propertyModel.isServerinput()) {
				Object value = nodeParams.get(propertyModel);
				// A missing value is silently skipped when the property is nullable, and is an
				// error otherwise.
				if (value==null) {
					if (propertyModel.isNullable())  {
						continue;
					}
					throw new FizApiCodecException("While encoding, missing value in " + propertyModel.getName() + " property "+ propertyModel.getName());
				}
				// Inlined properties get no property wrapper, so their fields land in the current
				// object.
				if (!propertyModel.isInlined()) {
					outStream.startObjectProperty(propertyModel.getName());
				}
				try {
					encodeOneParam(propertyModel, value, outStream);
				} finally {
					if (!propertyModel.isInlined()) {
						outStream.endObjectProperty();
					}
				}
			}
		}
	}
	
	/**
	 * Reads each property through its reflective getter. The TreeMap without a comparator relies
	 * on the natural ordering of EncodablePropertyModel. Any getter failure, including a null
	 * object, becomes a FizRuntimeException.
	 */
	private Map<EncodablePropertyModel, Object> fetchValuesFromInstance(SortedMap<String, EncodablePropertyModel> parameters, Object object) {
		Map<EncodablePropertyModel, Object> nodeParams = new TreeMap<>();
		for (EncodablePropertyModel paramModel:parameters.values()) {
			try {
				nodeParams.put(paramModel, paramModel.getGetter().invoke(object));
			} catch (Exception e) {
				throw new FizRuntimeException("Cannot "+ StringUtil.toStringSafe(object) + " call getter " + paramModel.getGetter(), e);
			}
		}
		return nodeParams;
	}

	/**
	 * Pushes a bean-mode handler that resolves property names through models and hands the
	 * collected property-to-value map to consumer. It never stops parsing by itself.
	 */
	public final void pushDecodeBeanHandler(final StackAndStreamableCommandDelegate streamDelegate, final IFunction<String, EncodablePropertyModel> models, final IConsumer<Map<EncodablePropertyModel, Object>> consumer) {
		streamDelegate.push( new DecodeOneParamHandler(streamDelegate, models, consumer, false) );
	}

	/**
	 * Pushes a single-value handler for one model. Used for array elements, where each decoded
	 * element goes to consumer.
	 */
	public void pushDecodeOneParamHandler(final StackAndStreamableCommandDelegate streamDelegate, final EncodablePropertyModel  model, final IConsumer<Object> consumer) {
		streamDelegate.push( new DecodeOneParamHandler(streamDelegate, model, consumer, false) );
	}

	/**
	 * Builds a bean from decoded property values by calling the no-arg constructor and then the
	 * setters. A null map yields null.
	 */
	private Object instanciateObject(EncodableClassModel model, Map<EncodablePropertyModel, Object> params) throws FizApiCodecException {
		if (params==null) {
			return null;
		}
		Class<?> classe = model.getDeclaringClass().getRawType();
		Object toReturn;
		try {
			toReturn = classe.newInstance();
		} catch (InstantiationException e) {
			throw new FizRuntimeException("Cannot instanciate class " + classe, e);
		} catch (IllegalAccessException e) {
			throw new FizRuntimeException("Cannot instanciate class " + classe, e);
		}
		for (Entry<String, EncodablePropertyModel> entry:model.getProperties().entrySet()) {
			EncodablePropertyModel paramModel = entry.getValue();
			// Decoding requires properties backed by a real class with setters; anything else
			// fails the whole object.
			if (!paramModel.isOfAClass()) {
				throw new FizRuntimeException("Cannot decode " + model.getDeclaringClass() + ", param " + paramModel.getName() + " is not coming from a class");
			}
			
			Object value;
			if (paramModel.isInlined()) {
				// Inlined sub-beans are rebuilt from the same flat map, because their fields were
				// decoded into the enclosing object's property map.
				value = instanciateObject(paramModel.getClassModelOfType(), params);
			} else {
				value = params.get(paramModel);
			}
			// Mirrors encodeParams: a client requires every non-nullable property, while a server
			// requires only non-nullable properties flagged as server input, since clients send
			// just those.
			if (value==null && !paramModel.isNullable() && (!codecConfiguration.isServer() || paramModel.isServerinput())) {
				throw new FizApiCodecException("In request, missing value " + paramModel.getName());
			}
			// Null values are not passed to setters, so the field keeps whatever the constructor
			// set.
			if (value!=null) {
				try {
					paramModel.getSetter().invoke(toReturn, value);
				} catch (Exception e) {
					throw new FizRuntimeException("Cannot instanciate class " + classe + " while calling setter " + paramModel.getSetter() + " with value " + value, e);
				}
			}
		}
		
		return toReturn;
	}
	
	@SuppressWarnings({ "unchecked"})
	@Override
	public <T> T getStub(Class<T> iface, final StreamableRequest<?, ?, ?> request) {
		if (!iface.isInterface()) {
			throw new FizRuntimeException("Stub are only interfaces");
		}
		ApiInterface interfaceDefinition = iface.getAnnotation(ApiInterface.class);
		
		final boolean futuredMode;
		final AtomicReference<Class<?>> serviceClass = new AtomicReference<>();
		if (interfaceDefinition==null) {
			// Without the annotation, the interface name must end in Futured and a non-futured
			// twin carrying @ApiInterface must exist.
			if (!iface.getName().endsWith("Futured")) {
				throw new FizRuntimeException("Cannot get a stub on interface " + iface + ", it is not a Futured interface and not implementing the annotation @ApiInterface");
			}
			futuredMode = true;
			String realInterfaceName = iface.getName();
			// Strips the seven characters of the Futured suffix; for example
			// com.x.UserServiceFutured gives com.x.UserService.
			realInterfaceName = realInterfaceName.substring(0, realInterfaceName.length()-7);
			try {
				serviceClass.set(Class.forName(realInterfaceName));
			} catch (ClassNotFoundException e) {
				throw new FizRuntimeException("Futured interface " + iface.getName() + " does not have a non-futured twin named:" + realInterfaceName, e);
			}
			if (serviceClass.get().getAnnotation(ApiInterface.class)==null) {
				throw new FizRuntimeException("Non futured interface found " + realInterfaceName + " does not have annotation @ApiInterface");
			}
		} else {
			futuredMode = false;
		}
		// The handler only encodes calls, so the values it returns are a FutureResult or
		// placeholders.
		return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class[]  { iface }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
				Method actualMethod = method;
				if (futuredMode) {
					// In futured mode every method must return FutureResult<X>; X is then used to
					// find the twin method.
					if (!method.getReturnType().equals(FutureResult.class)) {
						throw new FizRuntimeException("wrong return type=" + method.getReturnType() + " for a futured method" + method);
					}
					Type returnType = method.getGenericReturnType();
					if (!(returnType instanceof ParameterizedType)) {
						throw new FizRuntimeException("wrong generic type for return type of " + returnType + " in " + method);
					}
					Type[] actualTypeArguments = ((ParameterizedType)returnType).getActualTypeArguments();
					if (actualTypeArguments.length!=1) {
						throw new FizRuntimeException("wrong number in generic return type " + returnType + " actualtypearg=" + actualTypeArguments + " of " + method);
					}
					Class<?> classe;
					// A parameterized X such as List<String> is reduced to its raw class, List,
					// for the comparison.
					if (actualTypeArguments[0] instanceof Class) {
						classe = (Class<?>) actualTypeArguments[0];
					} else if (actualTypeArguments[0] instanceof ParameterizedType) {
						classe = (Class<?>) ((ParameterizedType)actualTypeArguments[0]).getRawType();
					} else {
						throw new FizRuntimeException(" cannot cast correctly " + actualTypeArguments[0] + " from return type of " + returnType + " of " + method);
					}
					
					actualMethod = null;
					// The twin must match by name, parameter types and return class, with
					// primitives boxed first. For example, FutureResult<Integer> count() matches
					// int count().
					for (Method meth2:serviceClass.get().getMethods()) {
						if (meth2.getName().equals(method.getName()) && Arrays.deepEquals(method.getParameterTypes(), meth2.getParameterTypes())) {
							Class<?> meth2ReturnClass = meth2.getReturnType();
							if (meth2ReturnClass.isPrimitive()) {
								meth2ReturnClass = BeanUtils.getPrimitiveBoxedClass(meth2ReturnClass);
							}
							if (classe.equals(meth2ReturnClass)) {
								actualMethod = meth2;
								break;
							}
						}
					}
					if (actualMethod==null) {
						throw new FizRuntimeException("The method " + method + " in futured interface does not have a counterpart in the non-futured interface " + serviceClass.get().getName());
					}
				}
					

				// Registered method models are keyed by the non-futured method, which is why
				// actualMethod is used rather than the proxy's method.
				ApiMethodModel apiMethodModel = registrar.getMethod(actualMethod);
				if (apiMethodModel==null) {
					throw new FizRuntimeException("the method " + method.getName() + " is not callable (not found in the registrar) in class " +method.toGenericString());
				}
				String methodName = apiMethodModel.getCallName();
				
				Map<EncodablePropertyModel, Object> modelAndValues  = new HashMap<>();
				int i=0;
				// Arguments are paired with parameter models by position, following the iteration
				// order of the model map. Fewer arguments than models is reported as an invalid
				// argument list.
				for (EncodablePropertyModel model:apiMethodModel.getParametersTypes().values()) {
					try {
						modelAndValues.put(model, args[i++]);
					} catch (ArrayIndexOutOfBoundsException e) {
						throw new FizRuntimeException("Invalid argument list for the model of the method " + method.getName() + " in class " +method.toGenericString(), e);
					}
				}
				// addCall opens the call's output, encodeParams writes the arguments into it,
				// possibly through a debug wrapper, and endCall closes it. The three must run in
				// this order.
				PathKeyTrackerStreamableCommandDelegate addCall = request.addCall(methodName, futuredMode);
				final IStreamableCommandHandler streamableHandler = DebugStreamableCommandDelegate.wrapThisStreamForDebug(codecConfiguration, addCall);
				encodeParams(apiMethodModel.getParametersTypes(), modelAndValues, streamableHandler);
				request.endCall(addCall);
				if (futuredMode) {
					FutureResult<Object> futureResult = new FutureResult<>();
					// The future is registered under the request's call prefix, and it is returned
					// to the caller.
					request.addFutureResult(request.getCallPrefix(), futureResult);
					return futureResult;
				} else {
					// We provide intentionally null values.
					if (actualMethod.getReturnType().isPrimitive()) {
						if (actualMethod.getReturnType()==boolean.class) {
							return false;
						} else if (actualMethod.getReturnType()==int.class) {
							return 0;
						} 
						else if (actualMethod.getReturnType()==long.class) {
							return 0l;
						} 
						else if (actualMethod.getReturnType()==short.class) {
							return (short) 0;
						} 
						else if (actualMethod.getReturnType()==byte.class) {
							return (byte) 0;
						} 
						else if (actualMethod.getReturnType()==char.class) {
							return (char) 0;
						} 
						else if (actualMethod.getReturnType()==float.class) {
							return 0.0f;
						} 
						else if (actualMethod.getReturnType()==double.class) {
							return 0.0d;
						} 
						else if (actualMethod.getReturnType()==void.class) {
							return void.class;
						}
					}
					return null;
				}
			}

		});
	}

	@Override
	public <T> MethodReturnType<T> getReturnType(String attendedMethod) {
		final ApiMethodModel apiMethodModel = registrar.getMethod(attendedMethod);
		return new IStreamableEngine.MethodReturnType<>(apiMethodModel.getReturnModel().getDeclaringClass(), apiMethodModel.isDynamicReturnType());
	}

	/**
	 * Always throws. Wrapped checked exceptions are restored to their original type, and known
	 * types are rethrown as they are. The wrapper checks must come before the FizRuntimeException
	 * check, because both wrappers extend it. Any other checked exception is wrapped.
	 */
	public static void unwrapException(Exception e) throws FizApiCodecException, IOException, FizRuntimeException {
		if (e instanceof FizApiCodecWrapperException) {
			throw ((FizApiCodecWrapperException)e).getCodecException();
		}
		if (e instanceof FizIOWrapperException) {
			throw ((FizIOWrapperException)e).getIOException();
		}
		if (e instanceof FizApiCodecException) {
			throw (FizApiCodecException)e;
		}
		if (e instanceof IOException) {
			throw (IOException)e;
		}
		if (e instanceof FizRuntimeException) {
			throw (FizRuntimeException)e;
		}
		if (e instanceof RuntimeException) {
			throw (RuntimeException)e;
		}
		throw new FizRuntimeException("rethrow unattended exception", e);
	}

	/**
	 * Carries an IOException through code paths that only allow unchecked exceptions;
	 * unwrapException throws the original again.
	 */
	public static class FizIOWrapperException extends FizRuntimeException {
		public IOException getIOException() {
			return ioException;
		}

		private static final long serialVersionUID = -5885811542872962122L;
		private final IOException ioException;

		public FizIOWrapperException(IOException exception) {
			super(exception);
			this.ioException = exception;
		}
	}
	
	/**
	 * Carries a FizApiCodecException out of consumer callbacks, as the decode consumers below do;
	 * unwrapException throws the original again.
	 */
	public static class FizApiCodecWrapperException extends FizRuntimeException {
		private static final long serialVersionUID = 7595294615098759898L;
		private final FizApiCodecException codecException;

		public FizApiCodecWrapperException(FizApiCodecException exception) {
			super(exception);
			this.codecException = exception;
		}
		
		public FizApiCodecException getCodecException() {
			return codecException;
		}
	}
	

	/**
	 * The DecodeOneParamHandler is able to parse something into bean or map you asked for.
	 * It can also do everything from json into a single primitive class or object.
	 * It does not directly return the result but gives it to a consumer you give to this class. 
	 */
	private class DecodeOneParamHandler extends DefaultErrorStreamableCommandHandler {
		/**
		 * Shared stack of handlers. The top handler receives the next command, and consumers pop
		 * their handler when its value is complete.
		 */
		private final StackAndStreamableCommandDelegate decoderStack;
		/**
		 * In single-value mode, the value's model. In bean mode, the model of the property in
		 * progress, set by startObjectProperty and cleared by endObjectProperty.
		 */
		private EncodablePropertyModel model;
		/**
		 * Non-null only in bean mode. Whether it is null decides if a finished child value goes to
		 * currentValue (bean mode) or to resultConsumer.
		 */
		private final IFunction<String, EncodablePropertyModel> models;

		/**
		 * Bean mode only: collects property model to value pairs until endObject hands them to
		 * resultConsumer.
		 */
		private final Map<EncodablePropertyModel, Object> currentMap;
		private final IConsumer<Object> resultConsumer;
		/**
		 * Value of the property in progress, set by primitive, endArray or a child consumer and
		 * stored by endObjectProperty.
		 */
		private Object currentValue = null;
		/**
		 * True only for the root handler from lookupDecode. Delivering its value then sets
		 * parsingComplete, making the handler methods return false.
		 */
		private final boolean shallStopParsingWhenComplete;

		private boolean parsingComplete = false;
		/**
		 * Collection being filled while this handler's array is open; element handlers add to it
		 * and endArray converts it.
		 */
		private Collection<Object> currentCollection = null;

		/**
		 * Single-value mode: decodes exactly one value described by model.
		 */
		private DecodeOneParamHandler(final StackAndStreamableCommandDelegate decoderStack, final EncodablePropertyModel model, final IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
			this.decoderStack = decoderStack;
			this.model = model;
			this.models = null;
			this.currentMap = null;
			this.resultConsumer = resultConsumer;
			this.shallStopParsingWhenComplete = shallStopParsingWhenComplete;
		}
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private DecodeOneParamHandler(final StackAndStreamableCommandDelegate decoderStack, final IFunction<String, EncodablePropertyModel> models, final IConsumer<Map<EncodablePropertyModel, Object>> resultConsumer, boolean shallStopParsingWhenComplete) {
			this.decoderStack = decoderStack;
			this.model = null;
			this.models = models;
			this.currentMap = new HashMap<>();
			this.resultConsumer = (IConsumer<Object>) (IConsumer) resultConsumer;
			this.shallStopParsingWhenComplete = shallStopParsingWhenComplete;
		}


		@Override
		public void startObject(Integer fizTypeIfAny) throws IOException, FizApiCodecException {
			EncodableClassModel nodeClassModel = model.getClassModelOfType();
			if (nodeClassModel.isPrimitiveType()) {
				throw new FizApiCodecException("expecting a bean here");
			}
			// An object whose expected type is a map is decoded as a dictionary: each property
			// name is a key and each property value follows the map's value class.
			if (nodeClassModel.getIsCustomModel()) {
				// case of a dictionary
				final MapOrArrayModel mapModel = nodeClassModel.getCustomModel();
				if (!mapModel.isMap()) {
					throw new FizApiCodecException("cannot start { if attended type is an array");
				}

				final EncodableClassModel valuemodel = mapModel.getValueClass();
				final EncodableClassModel keymodel = mapModel.getKeyClass();
				final IConsumer<Map<EncodablePropertyModel, Object>> consumer = new IConsumer<Map<EncodablePropertyModel,Object>>() {

					@Override
					public void accept(final Map<EncodablePropertyModel, Object> params) {
						// first we pop the handler from the stack
						final DecodeOneParamHandler handler = (DecodeOneParamHandler) decoderStack.pop();

						// then we create an instance of the collection we need to fill
						final Map<Object, Object> instanceMap = mapModel.getMapper().getInstanceIfMap(mapModel);
					
						// Then we fill the map
						for (final Entry<EncodablePropertyModel, Object>  entry: params.entrySet()) {
							final String key = entry.getKey().getName();
							Object valueOfKey;
							try {
								// Property names arrive as strings and are converted back to the
								// map's key class. A codec failure is wrapped because accept
								// cannot throw it directly.
								valueOfKey = apiPrimitiveCodecManager.decode(key, keymodel.getDeclaringClass().getRawType());
							} catch (FizApiCodecException e) {
								throw new FizApiCodecWrapperException(e);
							}
							final Object  eachValue = entry.getValue();
							instanceMap.put(valueOfKey, eachValue);
						}
						
						// We notify the result to "the parent" (the top of the stack)
						if (models!=null) {
							// There is a parent and it needs the result
							currentValue = instanceMap;
						} else {
							// There is no parent, there is a formal consumer
							resultConsumer.accept(instanceMap);
							if (shallStopParsingWhenComplete) {
								// If we can stop, we do it.
								handler.parsingComplete  = true;
							}
						}
					}
				} ;
				// Every key gets a fresh property model typed with the map's value class and the
				// parent's settings, so any name is accepted.
				pushDecodeBeanHandler(decoderStack,  new IFunction<String, EncodablePropertyModel>() {

					@Override
					public EncodablePropertyModel apply(String key) {
						return new EncodablePropertyModel(key, false, model.isDynamic(), model.getMaxUTF8length(), model.isServerinput(), valuemodel, false, false, null, model.isDynamicScope());
					}
				}, consumer );
			} else {

				// A dynamic bean may carry a class id that selects a registered model in place of
				// the declared one.
				if (model.isDynamic() && !nodeClassModel.getIsCustomModel() && !nodeClassModel.isPrimitiveType()) {
					if (fizTypeIfAny==null) {
						// With no id, a non-nullable value is an error unless this side is exempt
						// under the same server-input rule as instanciateObject; otherwise the
						// declared model is used.
						if (!model.isNullable() && (!codecConfiguration.isServer() || model.isServerinput())) {
							String msg = "missing fizClassId for decoding complex type " + model;
							throw new FizApiCodecException(msg);
						}
					} else {
						final EncodableClassModel typeExplicitListed = registrar.getClassModelById(fizTypeIfAny);
						if (typeExplicitListed==null) {
							String msg = "The dynamic model (id=" + fizTypeIfAny + ") is not found. It is implementing class "+ nodeClassModel.getDeclaringClass().getRawType() + ". A class with the same id must be defined using the annotation @EncodableClass(id="+fizTypeIfAny+") or without the id but with exactly the same name as indicated in the documentation.";
							throw new FizApiCodecDynamicModelNotFoundException(fizTypeIfAny, msg);
						}
						nodeClassModel = typeExplicitListed;
					}
				}
				
				// The registrar may map the type to a different implementation model, for example
				// when the declared type cannot be instantiated. That model is used for both
				// property lookup and instantiation.
				final EncodableClassModel model2 = registrar.getImplementation((Class<?>) nodeClassModel.getDeclaringClass().getRawType());
				final EncodableClassModel beanClassModel=(model2!=null && !model2.equals(nodeClassModel)) ? model2 : nodeClassModel;
				final IConsumer<Map<EncodablePropertyModel, Object>> consumer = new IConsumer<Map<EncodablePropertyModel,Object>>() {

					@Override
					public void accept(Map<EncodablePropertyModel, Object> params) {
						// Pop first the handler from the stack
						final DecodeOneParamHandler handler = (DecodeOneParamHandler) decoderStack.pop();
						
						// Then instantiate the object
						Object beanInstance;
						try {
							// The popped child's property map is turned into an instance; codec
							// errors are wrapped so they can leave accept.
							beanInstance = instanciateObject(beanClassModel, params);
						} catch (FizApiCodecException e) {
							throw new FizApiCodecWrapperException(e);
						}
						if (models!=null) {
							// The parent exists and needs the result, we give it
							currentValue = beanInstance;
						} else {
							// The parent does not exist, we call the consumer
							resultConsumer.accept(beanInstance);
							if (shallStopParsingWhenComplete) {
								// The parent does not exist and we can return
								handler.parsingComplete = true;
							}
						}
					}
				};

				// We have to push a new handler which will dispatch the value to the consumer.
				pushDecodeBeanHandler(decoderStack,  new IFunction<String, EncodablePropertyModel>() {

					@Override
					public EncodablePropertyModel apply(String key) {
						return findPropertyInInlinedModel(beanClassModel, key);
					}
				}, consumer);
			}
		}

		/**
		 * Finds a property by name in the bean, then searches depth-first through inlined
		 * sub-models, matching the flattened layout written for inlined properties. Returns null
		 * when nothing matches.
		 */
		private EncodablePropertyModel findPropertyInInlinedModel(EncodableClassModel beanModel, String key) {

			EncodablePropertyModel property = beanModel.getProperties().get(key);
			if (property != null) return property;
			for (EncodablePropertyModel subModel : beanModel.getProperties().values()) {
				if (!subModel.isInlined()) continue;
				property = findPropertyInInlinedModel(subModel.getClassModelOfType(), key);
				if (property != null) return property;
			}
			return null;
		}

		@Override
		public Class<?> startArray() throws IOException, FizApiCodecException {
			final EncodableClassModel nodeClassModel = model.getClassModelOfType();
			if (nodeClassModel.isPrimitiveType()) {
				throw new FizApiCodecException("expecting an array instead of "+ model);
			}
			if (!nodeClassModel.getIsCustomModel()) {
				throw new FizApiCodecException("cannot start array if attended type is not a collection");
			}
			final MapOrArrayModel mapModel = nodeClassModel.getCustomModel();
			if (!mapModel.isArray()) {
				throw new FizApiCodecException("cannot start array if attended type is a map");
			}
			currentCollection = (Collection<Object>) mapModel.getMapper().getInstanceIfArray(mapModel);

			// The element model keeps the property name and settings but uses the collection's
			// element class and is never inlined.
			EncodablePropertyModel nmodel = new EncodablePropertyModel(model.getName(), false, model.isDynamic(), model.getMaxUTF8length(), model.isServerinput(), mapModel.getArrayClass(), false, false, null, model.isDynamicScope());
			final AtomicReference<IConsumer<Object>> cons = new AtomicReference<>();
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object result) {
					currentCollection.add(result);
				}
			};
			cons.set(consumer);
			pushDecodeOneParamHandler(decoderStack,  nmodel, consumer);

			// For primitive elements the raw class is returned so the stream can parse scalars;
			// otherwise null.
			return mapModel.getArrayClass().isPrimitiveType() ? (Class<?>) mapModel.getArrayClass().getDeclaringClass().getRawType() : null;
		}

		@Override
		public boolean endArray() throws IOException, FizApiCodecException {
			decoderStack.pop();// pop ourselves. First we are the "collected" one we must pop, but asume that we are not the last we can pop.
			DecodeOneParamHandler handler = (DecodeOneParamHandler) decoderStack.peek();
			final EncodableClassModel nodeClassModel = handler.model.getClassModelOfType();
			if (!nodeClassModel.getIsCustomModel()) {
				throw new FizRuntimeException("bug -> depoped should be an array");
			}
			final MapOrArrayModel mapModel = nodeClassModel.getCustomModel();
			if (!mapModel.isArray()) {
				throw new FizApiCodecException("cannot stop array if attended type is a map");
			}
			// The mapper converts the collected elements to the target collection type before
			// delivery.
			Object res = mapModel.getMapper().convertCollectionForUnmarshall(mapModel, handler.currentCollection);
			if (handler.models!=null) {
				handler.currentValue = res;
			} else {
				handler.resultConsumer.accept(res);
				// The stop flag is taken from the parent and set on this popped element handler,
				// so the return value still signals whether parsing should end.
				parsingComplete = handler.shallStopParsingWhenComplete;
			}
			return !parsingComplete;
		}

		@Override
		public boolean primitive(Object value, Class<?> classType) throws IOException, FizApiCodecException {
			final EncodableClassModel usedClassModel = model.getClassModelOfType();
			if (model.getMaxUTF8length()>-1 && String.class.equals(classType)) {
				value = codecConfiguration.getObjectFactory().get(StringPrimitiveCodec.class).validate((String) value, model.getMaxUTF8length(), "");
			}
			if (value!=null && !usedClassModel.isPrimitiveType()) {
				throw new FizApiCodecException("not expecting a primitive here");
			}
			
			
			if (models!=null) {
				// The parent exists and needs the value
				currentValue = value;
			} else {
				// The parent does not exist and the consumer needs it
				resultConsumer.accept(value);
				parsingComplete = shallStopParsingWhenComplete;
			}
			return !parsingComplete; 
		}

		@Override
		public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

			EncodablePropertyModel nmodel = models.apply(key);
			// The model is assigned before the null check, so after an unknown key the current
			// model is null.
			model = nmodel;
			if (nmodel==null) {
				throw new FizApiCodecException("property "+ key+ " not found");
			}
			final EncodableClassModel nodeClassModel = model.getClassModelOfType();
			return nodeClassModel.isPrimitiveType() ? (Class<?>) nodeClassModel.getDeclaringClass().getRawType() : null;
		}

		@Override
		public boolean endObjectProperty() throws IOException, FizApiCodecException {
			currentMap.put(model, currentValue);
			model = null;
			return true;
		}

		@Override
		public boolean endObject() throws IOException, FizApiCodecException {
			resultConsumer.accept(currentMap);
			return !parsingComplete;
		}

		@Override
		public String toString() {
			if (model!=null) {
				return "decodeOneParamHandler key=" + decoderStack.buildPathKey() + " model="+model.getName();
			} else {
				return "decodeBeanParamHandler key=" + decoderStack.buildPathKey() + " models="+ models;
			}
		}
	}
}
