package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecDynamicModelNotFoundException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Streaming engine using generated code where it exists: the generated stubs (I*ApiImplem,
 * I*ApiFuturedImplem) record the calls, and the generated *DecodeParamHandler decode the beans.
 * Everything the generated code does not cover goes through the models of the registrar: the
 * stubs of the other API interfaces come from the reflection engine ({@link StreamableEngine}),
 * beans without a generated handler are decoded by {@link ReflectiveBeanDecodeParamHandler}, and
 * values are always encoded from the registrar's models.
 * <p>
 * The subclass (loaded by name by the codec configuration, with an ICodecConfiguration
 * constructor) lists the generated classes.
 */
public abstract class AbstractStreamableGeneratedEngine implements IStreamableEngine {

	protected final ICodecConfiguration codecConfiguration;
	protected final ApiPrimitiveCodecManager apiPrimitiveCodecManager;

	private volatile RegistrarImpl registrar;
	private volatile StreamableEngine reflectionEngine;

	public AbstractStreamableGeneratedEngine(ICodecConfiguration codecConfiguration) {
		this.codecConfiguration = codecConfiguration;
		this.apiPrimitiveCodecManager = new ApiPrimitiveCodecManager(codecConfiguration);
	}

	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	public ApiPrimitiveCodecManager getApiPrimitiveCodecManager() {
		return apiPrimitiveCodecManager;
	}

	/**
	 * Shares the registrar of the codec service (otherwise the engine configures its own).
	 */
	public synchronized void setRegistrar(RegistrarImpl registrar) {
		this.reflectionEngine = new StreamableEngine(codecConfiguration, apiPrimitiveCodecManager, registrar);
		this.registrar = registrar;
	}

	public RegistrarImpl getRegistrar() {
		RegistrarImpl current = registrar;
		if (current == null) {
			synchronized (this) {
				if (registrar == null) {
					RegistrarImpl own = new RegistrarImpl(codecConfiguration);
					own.configure();
					setRegistrar(own);
				}
				current = registrar;
			}
		}
		return current;
	}

	/**
	 * @return the reflection engine used for what the generated code does not cover
	 */
	public StreamableEngine getReflectionEngine() {
		getRegistrar();
		return reflectionEngine;
	}

	// ------------------------------------------------------------------ generated parts

	/**
	 * @return the generated stub of the interface recording its calls in the request, or null if
	 *         there is none
	 */
	protected abstract <T> T newGeneratedStub(Class<T> apiInterface, StreamableRequest<?, ?, ?> request);

	/**
	 * @return a new generated handler decoding a bean of the class, or null if there is none
	 */
	protected abstract BaseDecodeParamHandler newGeneratedDecodeParamHandler(Class<?> clazz, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete);

	// ------------------------------------------------------------------ encoding

	/**
	 * Writes one value to the stream (the property, if any, being already started).
	 *
	 * @param isDynamic true to write the FiZClassId of the runtime class
	 * @param inlined true to write the properties of a bean directly, without an object
	 * @param maxUTF8length the maximum length of a string, -1 for none
	 */
	public <T, O extends IStreamableCommandHandler> void encodeOneParam(GenerifiedClass<? extends T> generifiedClass, T value, IStreamableCommandHandler out,
			boolean isDynamic, boolean inlined, int maxUTF8length) throws IOException, FizApiCodecException {
		if (value == null) {
			return;
		}
		EncodableClassModel classModel = getRegistrar().getOrDeclareModel(generifiedClass, null);
		EncodablePropertyModel model = new EncodablePropertyModel("", true, isDynamic, maxUTF8length, true, classModel, inlined, false, null, false);
		try {
			getReflectionEngine().encodeOneParam(model, value, out);
		} catch (RuntimeException e) {
			StreamableEngine.unwrapException(e);
		}
	}

	@Override
	public <T> void encode(GenerifiedClass<? extends T> generifiedClass, T object, IStreamableCommandHandler outStream, boolean isDynamic, boolean inlined)
			throws IOException, FizApiCodecException {
		encodeOneParam(generifiedClass, object, outStream, isDynamic, inlined, -1);
	}

	// ------------------------------------------------------------------ decoding

	/**
	 * @return a handler, not yet pushed, decoding one value of the class: the generated handler of
	 *         the bean (or of its implementation), a reflective one for a bean without generated
	 *         handler, a base handler for primitives, collections, maps, arrays and dynamic values
	 */
	public BaseDecodeParamHandler lookupDecodeParamHandlerByGenerifiedClass(StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass,
			boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) throws FizApiCodecException {
		Class<?> rawType = generifiedClass.getRawType();
		if (apiPrimitiveCodecManager.isPrimitive(rawType) || Collection.class.isAssignableFrom(rawType) || Map.class.isAssignableFrom(rawType)
				|| rawType.isArray() || isDynamic) {
			return new BaseDecodeParamHandler(this, decoderStack, generifiedClass, isDynamic, isInline, resultConsumer, shallStopParsingWhenComplete);
		}
		BaseDecodeParamHandler handler = newGeneratedDecodeParamHandler(rawType, decoderStack, generifiedClass, false, isInline, resultConsumer,
				shallStopParsingWhenComplete);
		if (handler != null) {
			return handler;
		}
		EncodableClassModel implementation = getRegistrar().getImplementation(rawType);
		if (implementation != null && !implementation.getDeclaringClass().getRawType().equals(rawType)) {
			Class<?> implementationClass = implementation.getDeclaringClass().getRawType();
			handler = newGeneratedDecodeParamHandler(implementationClass, decoderStack, GenerifiedClass.get(implementationClass), false, isInline,
					resultConsumer, shallStopParsingWhenComplete);
			if (handler != null) {
				return handler;
			}
		}
		return new ReflectiveBeanDecodeParamHandler(this, decoderStack, generifiedClass, false, isInline, resultConsumer, shallStopParsingWhenComplete);
	}

	/**
	 * @return a handler, not yet pushed and not dynamic, decoding a bean of the class identified by
	 *         the FiZClassId (or of the given class when the id is null)
	 */
	public BaseDecodeParamHandler lookupDecodeParamHandlerByFizClassId(StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass,
			Integer fizClassId, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete)
			throws FizApiCodecException {
		GenerifiedClass<?> actualClass = generifiedClass;
		if (fizClassId != null) {
			EncodableClassModel model = getRegistrar().getClassModelById(fizClassId);
			if (model == null && (AFizApiException.class.isAssignableFrom(generifiedClass.getRawType())
					|| AFizApiUnattendedException.class.isAssignableFrom(generifiedClass.getRawType()))) {
				// an exception unknown to this client is still answered, as an unknown error
				return new UnknownExceptionDecodeParamHandler(this, decoderStack, generifiedClass, fizClassId, resultConsumer, shallStopParsingWhenComplete);
			}
			if (model == null) {
				throw new FizApiCodecDynamicModelNotFoundException(fizClassId, "The dynamic model (id=" + fizClassId + ") is not found. It is implementing class "
						+ generifiedClass.getRawType() + ". A class with the same id must be defined using the annotation @EncodableClass(id=" + fizClassId + ")");
			}
			actualClass = model.getDeclaringClass();
		}
		return lookupDecodeParamHandlerByGenerifiedClass(decoderStack, actualClass, false, isInline, resultConsumer, shallStopParsingWhenComplete);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public <T> IStreamableCommandHandler lookupDecode(StackAndStreamableCommandDelegate streamDelegate, GenerifiedClass<? extends T> generifiedClass,
			boolean isDynamic, boolean inlined, IConsumer<T> consumer) throws FizApiCodecException {
		return lookupDecodeParamHandlerByGenerifiedClass(streamDelegate, generifiedClass, isDynamic, inlined, (IConsumer<Object>) (IConsumer) consumer, true);
	}

	/**
	 * @return an empty collection of the type (an interface gives a usual implementation)
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Collection<Object> newCollection(GenerifiedClass<?> collectionClass) {
		Class<?> rawType = collectionClass.getRawType();
		if (!rawType.isInterface() && !java.lang.reflect.Modifier.isAbstract(rawType.getModifiers())) {
			try {
				return (Collection<Object>) rawType.getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new FizRuntimeException("cannot instantiate collection " + rawType, e);
			}
		}
		if (List.class.isAssignableFrom(rawType)) {
			return new ArrayList<Object>();
		}
		if (SortedSet.class.isAssignableFrom(rawType)) {
			return new TreeSet<Object>();
		}
		if (EnumSet.class.isAssignableFrom(rawType) || Set.class.isAssignableFrom(rawType)) {
			GenerifiedClass<?>[] parameters = collectionClass.getTypeParameters();
			if (parameters != null && parameters.length == 1 && parameters[0].getRawType().isEnum()) {
				return (Collection) EnumSet.noneOf((Class<Enum>) parameters[0].getRawType());
			}
			return EnumSet.class.isAssignableFrom(rawType) ? new HashSet<Object>() : new LinkedHashSet<Object>();
		}
		if (Queue.class.isAssignableFrom(rawType)) {
			return new ArrayDeque<Object>();
		}
		return new ArrayList<Object>();
	}

	// ------------------------------------------------------------------ stubs

	@Override
	public <T> T getStub(Class<T> apiInterface, StreamableRequest<?, ?, ?> request) {
		T stub = newGeneratedStub(apiInterface, request);
		if (stub == null) {
			return getReflectionEngine().getStub(apiInterface, request);
		}
		// the answers are decoded from the models of the calls
		Class<?> service = apiInterface;
		if (apiInterface.getName().endsWith("Futured")) {
			try {
				service = Class.forName(apiInterface.getName().substring(0, apiInterface.getName().length() - 7));
			} catch (ClassNotFoundException e) {
				throw new FizRuntimeException("Futured interface " + apiInterface.getName() + " does not have a non-futured twin", e);
			}
		}
		getRegistrar().declareService(service, null);
		return stub;
	}

	@Override
	public <T> MethodReturnType<T> getReturnType(String callName) {
		if (getRegistrar().getMethod(callName) == null) {
			throw new FizRuntimeException("the call " + callName + " is not declared in the registrar");
		}
		return getReflectionEngine().getReturnType(callName);
	}
}
