/*
 * Central codec configuration: it owns an object factory that holds codec singletons and lazily
 * built generated engine and serializer instances, a list of registrar configurators, and server
 * and enum flags. The engine and serializer are loaded by reflection from configurable class names
 * on first request, and the serializer takes the engine's ApiPrimitiveCodecManager, so the engine
 * is always created first. Static helpers turn request parameters, flattened JSON and selected
 * headers into a log-friendly query string with secret-looking values masked. Deprecation hooks
 * log only when encoding, and initJavaUtilLogging installs a console logging setup once.
 */
package com.dranero.fiz.core.codec.config;

import com.dranero.fiz.api.FizApiDeprecatedException;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.impl.ApiMethodModel;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.streamable.AbstractStreamableGeneratedEngine;
import com.dranero.fiz.core.codec.impl.streamable.ApiPrimitiveCodecManager;
import com.dranero.fiz.core.codec.impl.types.BooleanPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.DatePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.DoublePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.FizFileCodec;
import com.dranero.fiz.core.codec.impl.types.FloatPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.IntegerPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.JSONObjectPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.LongPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.MetaIdPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.ShortPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.TimeZonePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.URIPrimitiveCodec;
import com.dranero.fiz.core.codec.serial.ISerializer;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CodecConfiguration implements ICodecConfiguration
{
    /**
     * Default class names loaded by reflection. They can be replaced through the setters, which
     * must be called before the first engine or serializer request, because the instances are
     * cached after that.
     */
    public final static String SERIALIZER_GENERATED_CLASSNAME="com.dranero.fiz.core.codec.impl.streamable.GeneratedSerializer";
    public final static String STREAMABLE_GENERATED_ENGINE_CLASSNAME="com.dranero.fiz.core.codec.impl.streamable.StreamableGeneratedEngine";

    /**
     * Set by initJavaUtilLogging. Once it is non-null, later calls return at once, so the setup
     * runs once per loaded class.
     */
    private static Logger logger;

    /**
     * Created on first call to getGeneratedEngineInstance and reused afterwards.
     */
    private AbstractStreamableGeneratedEngine generatedEngineInstance;
    /**
     * Built by the ISerializer factory binding on first request and reused afterwards.
     */
    private ISerializer generatedSerializerInstance;

    private boolean isEnumDecodeToSomethingElse = true;

    private final ClientObjectFactoryImpl objectFactory = new ClientObjectFactoryImpl();

    private boolean isServer = false;

    private String streamableGeneratedEngineClassName = STREAMABLE_GENERATED_ENGINE_CLASSNAME;

    private String serializerGeneratedClassName = SERIALIZER_GENERATED_CLASSNAME;

    /**
     * Holds the three built-in configurators first, in constructor order, then any added through
     * addRegistrationConfigurator.
     */
    private final List<IRegistrarConfigurator> allRegistrarConfigurator = new ArrayList<ICodecConfiguration.IRegistrarConfigurator>();

    /**
     * Only ever switched to false. After disableGeneratedEngine there is no way to re-enable the
     * engine.
     */
    private boolean generatedEngineAllowed = true;

    private final PrimitiveAndMapperRegistrarConfig primitiveAndMapperRegistrarConfig = new PrimitiveAndMapperRegistrarConfig();
    private final FizApiRegistrarConfig fizApiRegistrarConfig = new FizApiRegistrarConfig();
    /**
     * Receives this configuration while it is still being constructed.
     */
    private final FizBeanImplementationBindingConfig fizBeanImplementationBindingConfig = new FizBeanImplementationBindingConfig(this);

    public CodecConfiguration()
    {
        // Default bindings are initialised before the configurator is put in the list.
        fizBeanImplementationBindingConfig.initDefault();

        allRegistrarConfigurator.add(primitiveAndMapperRegistrarConfig);
        allRegistrarConfigurator.add(fizApiRegistrarConfig);
        allRegistrarConfigurator.add(fizBeanImplementationBindingConfig);

        // These three codecs, plus FizFileCodec from initFizFileBinding, are bound here in the
        // constructor, each built around this configuration.
        objectFactory.bindSingleton(StringPrimitiveCodec.class, new StringPrimitiveCodec(this));
        objectFactory.bindSingleton(MetaIdPrimitiveCodec.class, new MetaIdPrimitiveCodec(this));
        objectFactory.bindSingleton(DatePrimitiveCodec.class, new DatePrimitiveCodec(this));

        // The engine is not created here. The factory defers it until someone asks for
        // AbstractStreamableGeneratedEngine.
        objectFactory.bindFactory(AbstractStreamableGeneratedEngine.class, AbstractStreamableGeneratedEngine.class, true, () -> getGeneratedEngineInstance());
        objectFactory.bindFactory(ISerializer.class, ISerializer.class, true, () -> {
            if (generatedSerializerInstance == null)
            {
                // Creating the serializer first obtains the engine, so after
                // disableGeneratedEngine this request fails too. The serializer class needs a
                // constructor taking (ICodecConfiguration, ApiPrimitiveCodecManager).
                final ApiPrimitiveCodecManager apiPrimitiveCodecManager = getGeneratedEngineInstance().getApiPrimitiveCodecManager();
                generatedSerializerInstance = (ISerializer) Class.forName(getSerializerGeneratedClassName()).getConstructor(new Class[] { ICodecConfiguration.class, ApiPrimitiveCodecManager.class }).newInstance(this, apiPrimitiveCodecManager);
            }
            return generatedSerializerInstance;
        });

        // Protected, so a subclass override decides which FizFileCodec instance is bound.
        initFizFileBinding();
    }

    /**
     * create the AbstractStreamableGeneratedEngine by reflection and cache its reference.
     * 
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws IllegalArgumentException
     * @throws NoSuchMethodException
     * @throws SecurityException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    @SuppressWarnings({ "unchecked" })
    private AbstractStreamableGeneratedEngine getGeneratedEngineInstance() throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException
    {
        // The check runs before the cache lookup, so disabling the engine also blocks access to an
        // instance already created.
        if (!generatedEngineAllowed)
            throw new FizRuntimeException("you cannot use the generated fizlib engine when overriding javabean implementation in FactoryImplementationBindings");
        if (generatedEngineInstance == null)
            generatedEngineInstance = (AbstractStreamableGeneratedEngine) Class.forName(getStreamableGeneratedEngineClassName()).getConstructor(new Class[] { ICodecConfiguration.class }).newInstance(this);
        return generatedEngineInstance;
    }

    public void disableGeneratedEngine()
    {
        generatedEngineAllowed = false;
    }

    public String getStreamableGeneratedEngineClassName()
    {
        return streamableGeneratedEngineClassName;
    }

    public void setStreamableGeneratedEngineClassName(String streamableGeneratedEngineClassName)
    {
        this.streamableGeneratedEngineClassName = streamableGeneratedEngineClassName;
    }

    public String getSerializerGeneratedClassName()
    {
        return serializerGeneratedClassName;
    }

    public void setSerializerGeneratedClassName(String serializerGeneratedClassName)
    {
        this.serializerGeneratedClassName = serializerGeneratedClassName;
    }

    // FizFileCodec shared by all configurations
    private static FizFileCodec fizFileCodecClient;

    protected void initFizFileBinding()
    {
        if (fizFileCodecClient == null)
            fizFileCodecClient = new FizFileCodec();
        objectFactory.bindSingleton(FizFileCodec.class, fizFileCodecClient);
    }

    public Collection<IRegistrarConfigurator> getAllRegistrationConfigurator()
    {
        return allRegistrarConfigurator;
    }

    /**
     * @return declarations of all primitive codecs
     */
    public Collection<IApiPrimitiveCodec<?>> getPrimitiveCodecList()
    {
        // Returns a new list on each call, with the 13 codecs in a fixed order, each fetched from
        // the object factory.
        ArrayList<IApiPrimitiveCodec<?>> list = new ArrayList<>();
        list.add(getObjectFactory().get(StringPrimitiveCodec.class));
        list.add(getObjectFactory().get(DatePrimitiveCodec.class));
        list.add(getObjectFactory().get(TimeZonePrimitiveCodec.class));
        list.add(getObjectFactory().get(URIPrimitiveCodec.class));

        list.add(getObjectFactory().get(DoublePrimitiveCodec.class));
        list.add(getObjectFactory().get(FloatPrimitiveCodec.class));

        list.add(getObjectFactory().get(LongPrimitiveCodec.class));
        list.add(getObjectFactory().get(IntegerPrimitiveCodec.class));
        list.add(getObjectFactory().get(ShortPrimitiveCodec.class));

        list.add(getObjectFactory().get(BooleanPrimitiveCodec.class));

        list.add(getObjectFactory().get(FizFileCodec.class));
        list.add(getObjectFactory().get(MetaIdPrimitiveCodec.class));
        list.add(getObjectFactory().get(JSONObjectPrimitiveCodec.class));
        return list;
    }

    public PrimitiveAndMapperRegistrarConfig getPrimitiveAndMapperRegistrarConfig()
    {
        return primitiveAndMapperRegistrarConfig;
    }

    public FizApiRegistrarConfig getFizApiRegistrarConfig()
    {
        return fizApiRegistrarConfig;
    }

    public FizBeanImplementationBindingConfig getFizBeanImplementationBindingConfig()
    {
        return fizBeanImplementationBindingConfig;
    }

    public void addRegistrationConfigurator(ICodecConfiguration.IRegistrarConfigurator registrationConfigurator)
    {
        // Appended after the built-ins. The same configurator can be added more than once.
        allRegistrarConfigurator.add(registrationConfigurator);
    }

    @Override
    public boolean isServer()
    {
        return isServer;
    }

    public void setServer(boolean isServer)
    {
        this.isServer = isServer;
    }

    @Override
    public boolean isEnumDecodeToSomethingElse()
    {
        return isEnumDecodeToSomethingElse;
    }

    public void setEnumDecodeToSomethingElse(boolean isEnumDecodeToSomethingElse)
    {
        this.isEnumDecodeToSomethingElse = isEnumDecodeToSomethingElse;
    }

    @Override
    public ClientObjectFactoryImpl getObjectFactory()
    {
        return objectFactory;
    }

    @Override
    public <T> CodecContext<T> newCodecContext()
    {
        return new CodecContext<T>(this);
    }

    @Override
    public void log(Level level, String message)
    {
        // The logger is named after the runtime class, so a subclass logs under its own name.
        Logger.getLogger(getClass().getName()).log(level, message);
    }

    @Override
    public void log(Level level, String message, Throwable throwable)
    {
        Logger.getLogger(getClass().getName()).log(level, message, throwable);
    }

    @Override
    public String formatParam(IRequestParamCodecFormat.IRequestParamMap paramMap)
    {
        // Passes no header map, so no header entries are added.
        return formatParam(paramMap.asUnmodifiableMap(), null);
    }

    public static String formatParam(Map<String, String> paramMap,Map<String, String> headerMap)
    {
        // Builds "?" then "key=value&" for each entry, then drops the last character. For {a=1}
        // this gives "?a=1&" and then "?a=1". With no params and no matching headers, "?" is
        // stripped and the result is "".
        StringBuilder buf = new StringBuilder(512);
        buf.append("?");
        if (paramMap != null)
            for (Map.Entry<String, String> entry : paramMap.entrySet())
            {
                String key = entry.getKey();
                buf.append(key);
                buf.append("=");
                // Only the value is masked, not the key. The suffix tests ignore case.
                // Flattened JSON keys such as "user.password" are masked by the suffix rule, but
                // "x.key" is not, because "key" is an exact match.
                String lowerKey = key.toLowerCase(Locale.ROOT);
                if (lowerKey.endsWith("password") || lowerKey.endsWith("client_secret") || lowerKey.endsWith("clientsecret") || key.equals("key"))
                    buf.append("*private*");
                else
                    buf.append(entry.getValue());
                buf.append("&");
            }
        appendLoggableHeaders(buf, headerMap);
        buf.setLength(buf.length() - 1);
        return buf.toString();
    }


    /**
     * format header Map for logs
     * @param buf StringBuilder
     * @param headerMap Map of Header
     */
    public static void appendLoggableHeaders(StringBuilder buf, Map<String, String> headerMap)
    {
        // Only headers whose lowercased name contains "scope" are written, for example "X-Scope"
        // or "partnerScope". Their values are not masked, and each ends with "&", which
        // formatParam trims.
        if( headerMap != null)
            for (Map.Entry<String, String> entry : headerMap.entrySet())
            {
                String key = entry.getKey().toLowerCase();
                if (key.contains("scope".toLowerCase()) || key.contains("partnerScope".toLowerCase()))
                {
                    buf.append(entry.getKey());
                    buf.append("=");
                    buf.append(entry.getValue());
                    buf.append("&");
                }
            }
    }

    @Override
    public String formatParam(JSONObject jsonObject)
    {
        return formatParamsJson(jsonObject, null);
    }

    @SuppressWarnings("unchecked")
    public static String formatParamsJson(JSONObject jsonObject,Map<String, String> headerMap)
    {
        // Since this is a HashMap, the parameter order in the output does not follow the JSON key
        // order.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        if (jsonObject != null)
            flattenJson("", paramMap, jsonObject);
        return formatParam(paramMap,headerMap);

    }

    @SuppressWarnings("unchecked")
    private static void flattenJson(String prefix, Map<String, String> params, JSONObject jobj)
    {
        if (jobj != null)
        {
            for (String key : (Set<String>) jobj.keySet())
            {
                Object obj = jobj.get(key);
                if (obj instanceof JSONObject)
                {
                    // Nested objects extend the prefix with "key.", so {"user":{"password":"x"}}
                    // becomes "user.password" and is then masked by formatParam.
                    flattenJson(prefix + key + ".", params, (JSONObject) obj);
                }
                else if (obj instanceof JSONArray)
                {
                    flattenJson(prefix + key + ".", params, (JSONArray) obj);
                }
                else
                {
                    // JSON null values become the text "null".
                    params.put(prefix + key, String.valueOf(obj));
                }
            }
        }
    }

    private static void flattenJson(String prefix, Map<String, String> params, JSONArray jarr)
    {
        int index = 0;
        for (Object obj : jarr)
        {
            if (obj instanceof JSONObject)
            {
                // Array elements are keyed by zero-based index: {"ids":[5,[6]]} gives ids.0=5 and
                // ids.1.0=6.
                flattenJson(prefix + String.valueOf(index) + ".", params, (JSONObject) obj);
            }
            else if (obj instanceof JSONArray)
            {
                flattenJson(prefix + String.valueOf(index) + ".", params, (JSONArray) obj);
            }
            else
            {
                params.put(prefix + String.valueOf(index), String.valueOf(obj));
            }
            index++;
        }
    }

    @Override
    public void propertyDeprecated(EncodablePropertyModel fizProperty, boolean isEncoding) throws FizApiDeprecatedException
    {
        // The Java setter name is added only when the property has a setter.
        String msg = getApiDeprecatedPrefix(isEncoding) + "PROPERTY " + fizProperty.getName();
        if (fizProperty.getSetter() != null)
            msg += " (java=" + fizProperty.getSetter().getName() + " ) ";
        handleDeprecated(msg, isEncoding);
    }

    @Override
    public void classDeprecated(EncodableClassModel encodableClassModel, boolean isEncoding) throws FizApiDeprecatedException
    {
        handleDeprecated(getApiDeprecatedPrefix(isEncoding) + "CLASS " + encodableClassModel.getDeclaringClass(), isEncoding);
    }

    @Override
    public void apiDeprecated(ApiMethodModel apiMethodModel, boolean isEncoding) throws FizApiDeprecatedException
    {
        handleDeprecated(getApiDeprecatedPrefix(isEncoding) + "API " + apiMethodModel.getCallName() + " (java=" + apiMethodModel.getRpcMethod().getName() + " ) ", isEncoding);
    }

    protected String getApiDeprecatedPrefix(boolean isEncoding)
    {
        return isEncoding ? "FIZ ENCODING DEPRECATED " : "FIZ DECODING DEPRECATED ";
    }

    protected void handleDeprecated(String message, boolean isEncoding) throws FizApiDeprecatedException
    {
        // Only encoding logs, at SEVERE. Decoding deprecations are ignored, and this
        // implementation never throws the declared exception.
        if (isEncoding)
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, message);
    }

    public void initJavaUtilLogging()
    {
        try
        {
            if (logger != null)
                return;
            // Reset removes every existing handler, including the root's default console handler,
            // so records are not printed twice once the new handler is added.
            LogManager.getLogManager().reset();

            // Set before the SimpleFormatter below is created so it can use this pattern: date and
            // time to milliseconds, the level padded to seven characters, the message, then any
            // throwable.
            System.setProperty("java.util.logging.SimpleFormatter.format", "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS.%1$tL %4$-7s %5$s %6$s%n");

            ConsoleHandler handler = new ConsoleHandler();
            handler.setLevel(Level.ALL);
            handler.setFormatter(new SimpleFormatter());
            Logger topLogger = java.util.logging.Logger.getLogger("");

            // Root logger at INFO with a handler at ALL, so other packages show INFO and above,
            // while "com.dranero" loggers at FINEST pass everything.
            topLogger.setLevel(Level.INFO);
            topLogger.addHandler(handler);

            logger = Logger.getLogger("com.dranero");
            logger.setLevel(Level.FINEST);
        }
        catch (Exception ce)
        {
            // Errors are printed, not rethrown. If the failure happens before logger is assigned,
            // it stays null and a later call tries again.
            ce.printStackTrace();
        }
    }
}
