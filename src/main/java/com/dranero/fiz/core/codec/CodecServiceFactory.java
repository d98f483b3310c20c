package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.CodecServiceImpl;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * This class callback on the implementation of CodecService
 *
 */
public class CodecServiceFactory {

    private static ICodecService defaultInstance = null;

    /**
     * @return an instance of ICodecService with ServiceLoading (typically giving
     * com.dranero.fiz.core.codec.impl.CodecServiceImpl) So the instance will be reused and returned
     * the next time
     */
    public static ICodecService get() {
        // The class lock makes concurrent first calls load and cache a single instance.
        synchronized (CodecServiceFactory.class) {
            if (defaultInstance == null) {
                ServiceLoader<ICodecService> loader = ServiceLoader.load(ICodecService.class);
                Iterator<ICodecService> iter = loader.iterator();
                if (iter.hasNext()) {
                    // Only the first provider found is used, in ServiceLoader's classpath order.
                    defaultInstance = iter.next();
                }
                else {
                    System.err.println("no instance of ICodecService found, probably a buggy ServiceProvider, fallback to com.dranero.fiz.core.codec.impl.CodecServiceImpl");
                    // The fallback is cached too, so the message is printed at most once.
                    defaultInstance = new CodecServiceImpl();
                }
            }
            return defaultInstance;
        }
    }

    /**
     * @return the first instance of ICodecService found by ServiceLoading (typically giving
     * com.dranero.fiz.core.codec.impl.CodecServiceImpl), a new one on each call; use {@link #get()}
     * to always get the same instance
     */
    public static ICodecService newInstance() {
        // A fresh loader on each call, so each call instantiates a new provider.
        ServiceLoader<ICodecService> loader = ServiceLoader.load(ICodecService.class);
        Iterator<ICodecService> iter = loader.iterator();
        if (iter.hasNext()) {
            return iter.next();
        }
        else {
            System.err.println("no instance of ICodecService found, probably a buggy ServiceProvider, fallback to com.dranero.fiz.core.codec.impl.CodecServiceImpl");
            return new CodecServiceImpl();
        }
    }
}
