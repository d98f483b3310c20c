/*
 * Sets up the client-side codec once. init builds an Android codec configuration, binds four API
 * interfaces to the bean classes and constructors the codec should create for them, and hands the
 * configuration to the codec service factory. Each public accessor calls init first, so callers
 * need no separate setup step. The nested configuration sends codec log messages to the app logger
 * and passes on only ALL, SEVERE and WARNING levels.
 */
package com.dranero.fiz.api.server;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMParticipantBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.net.AndroidMultipartHttpClient;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.core.codec.CodecServiceFactory;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.ICodecService;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.config.CodecConfiguration;
import com.dranero.fiz.core.codec.config.FizBeanImplementationBindingConfig;
import com.dranero.fiz.core.codec.serial.ISerializer;

import java.util.Arrays;
import java.util.logging.Level;

public class InitFizApiFactory {

    /**
     * Read and written only inside init, under the class lock that init holds.
     */
    private static boolean isInitialized;
    /**
     * Null until init has run; getCodecConfiguration returns it after running init.
     */
    private static AndroidCodecConfiguration codecConfiguration;

    public synchronized static void init() {
        // Later calls return here, so the bindings are registered only once.
        if (isInitialized) {
            return;
        }
        codecConfiguration = new AndroidCodecConfiguration();
        codecConfiguration.setServer(false);
        FizBeanImplementationBindingConfig bindingConfig = codecConfiguration.getFizBeanImplementationBindingConfig();
        // Each binding pairs an interface with its bean class and a constructor reference; for
        // example, an IExtendedFamily value is built as an ExtendedFamilyBean.
        bindingConfig.addImplementationBinding(IExtendedFamily.class, ExtendedFamilyBean.class, true, ExtendedFamilyBean::new);
        bindingConfig.addImplementationBinding(IIMThread.class, IMThreadBean.class, true, IMThreadBean::new);
        bindingConfig.addImplementationBinding(IIMParticipant.class, IMParticipantBean.class, true, IMParticipantBean::new);
        bindingConfig.addImplementationBinding(IIMMessage.class, IMMessageBean.class, true, IMMessageBean::new);
        // The flag is set only after this call returns, so if any step above throws, isInitialized
        // stays false and the next call runs the setup again.
        CodecServiceFactory.get().initCodecConfiguration(codecConfiguration);
        isInitialized = true;
    }

    private static class AndroidCodecConfiguration extends CodecConfiguration {

        AndroidCodecConfiguration() {
            // Unknown enum values decode to SOMETHING_ELSE instead of failing.
            this.setEnumDecodeToSomethingElse(true);
        }

        @Override
        public void log(Level level, String message) {
            log(level, message, null);
        }

        @Override
        public void log(Level level, String message, Throwable cause) {
            // ALL and SEVERE go to error logging and WARNING to warning logging; INFO and finer
            // levels are dropped.
            if (level == Level.ALL || level == Level.SEVERE) {
                Log.e(cause, message);
            } else if (level == Level.WARNING) {
                Log.w(cause, message);
            }
        }

        /**
         * Builds a multi-line debug dump of a query string. It splits the data on '&', sorts the
         * pairs, and prints one row per pair, with names left-padded to the length of the longest
         * name. A row whose first three characters match the previous row's uses '|' markers
         * instead of '+'.
         */
        private String formatHttpCall(String data) {
            // format the request parameters vertically and ordered, e.g.
            // call=invitations/accept
            // invitationKey ...
            String[] algoList = data.split("\\&");

            // same prefix: the "call=" entry comes first
            Arrays.sort(algoList, (o1, o2) -> {
                // Every entry needs at least three characters or substring throws. A "call=" entry
                // is moved ahead only when its first three characters match the other entry's; for
                // "callback=y&call=x" the prefixes match, so "call=x" sorts first.
                if (o1.substring(0, 3).equals(o2.substring(0, 3))) {
                    if (o1.contains("call=")) {
                        return -1;
                    } else if (o2.contains("call=")) {
                        return 1;
                    }
                }

                return o1.compareTo(o2);
            });
            String[][] algoList2 = new String[algoList.length][2];

            int len1 = 0;
            for (int i = 0; i < algoList.length; i++) {
                // "key=" splits into one part and prints an empty value; "a=b=c" splits into three
                // parts, and only the first two are printed.
                algoList2[i] = algoList[i].split("=");
                len1 = Math.max(len1, algoList2[i][0].length());
            }
            String olbId = null;

            // The cast requires the factory's client to be an AndroidMultipartHttpClient; any
            // other type throws ClassCastException.
            AndroidMultipartHttpClient httpClient = (AndroidMultipartHttpClient) ApiClientRequestFactory.get().getClient();
            StringBuilder sb = new StringBuilder("\n========================== partner=" + httpClient.getPartnerScope()
                    + " jsessionid=" + ApiClientRequestFactory.get().getSessionId());
            sb.append(" = ");
            sb.append(data);
            sb.append("\n");

            for (String[] entry : algoList2) {

                String n = entry[0];
                String v = entry.length == 1 ? "" : entry[1];
                String id = n.substring(0, 3);
                if (id.equals(olbId)) {
                    sb.append("| ");
                } else {
                    sb.append("+ ");
                }
                sb.append(StringUtil.leftPad(n, len1, ' '));

                if (id.equals(olbId)) {
                    sb.append("  |  ");
                } else {
                    sb.append("  +  ");
                }

                sb.append(v);

                sb.append("\n");
                // The remembered prefix decides whether the next row uses '|' or '+' markers.
                olbId = id;
            }

            return sb.toString();
        }

    }

    public static CodecConfiguration getCodecConfiguration() {
        init();
        return codecConfiguration;
    }

    public static ICodecEngine<?> getApiRequestCodec() {
        init();
        // Runs init first, so the engine is fetched only after the configuration is installed.
        return CodecServiceFactory.get().getCodecEngine(IRequestParamCodecFormat.class, ICodecService.EngineType.STREAMED_GENERATED);
    }

    public static ISerializer getSerializer() {
        init();
        return CodecServiceFactory.get().getSerializer();
    }
}
