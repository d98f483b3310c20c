package com.dranero.fiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranero.fiz.api.FizApiUnknownErrorException;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.AccountBean;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.account.FizDeviceIdMismatchException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.core.codec.AHttpClient;
import com.dranero.fiz.core.codec.CodecServiceFactory;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecService;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.config.CodecConfiguration;

import java.io.Reader;
import java.io.StringReader;
import java.util.Map;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

/** The client side of the protocol: a batch of calls sent as form fields, its answer decoded. */
public class CodecTest {

    /** Records what the client sends and answers with a fixed text, in place of the network. */
    static class RecordingClient extends AHttpClient {
        Map<String, String> sent;
        String answer;

        @Override
        protected Reader performHttpCallInternal(Map<String, String> params) {
            sent = params;
            return new StringReader(answer);
        }

        @Override
        protected Reader performHttpCallJsonInternal(String json) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getSessionId() {
            return null;
        }

        @Override
        public void clearCookies() {
        }
    }

    @BeforeClass
    public static void initCodec() {
        CodecConfiguration configuration = new CodecConfiguration();
        configuration.setServer(false);
        CodecServiceFactory.get().initCodecConfiguration(configuration);
    }

    @Test
    public void batchIsEncodedAndItsAnswerDecoded() throws Exception {
        RecordingClient client = new RecordingClient();
        IApiClientRequest request = CodecServiceFactory.get()
                .getCodecEngine(IRequestParamCodecFormat.class, ICodecService.EngineType.STREAMED_GENERATED).newRequest(client);
        FutureResult<AccessTokenBean> login = request.getStub(IAccountLoginApiNewFutured.class).generateAccessTokenByPassword(
                null, "bob@example.org", "FR", "secret", AccessTokenTypeEnum.valueOf("Bearer"), "dev1", null, null);
        FutureResult<IAccount> account = request.getStub(IAccountApiFutured.class).getLoggedAccount();
        FutureResult<AccountStateBean> state = request.getStub(IAccountApiFutured.class).getAccountState(
                "dev1", DeviceModelTypeEnum.values()[0], "9100", TimeZone.getTimeZone("Europe/Paris"), "fr_FR", 1700000000L);
        FutureResult<IAccount> unknown = request.getStub(IAccountApiFutured.class).getLoggedAccount();
        client.answer = "{\"a01\":{\"cn\":\"log2generateaccesstokenbypassword\",\"r\":{\"r\":{\"accessToken\":\"t0k3n\",\"accountId\":\"42\"}}},"
                + "\"a02\":{\"cn\":\"accgetloggedaccount\",\"r\":{\"r\":{\"FiZClassId\":-1656273499,\"accountId\":\"42\",\"name\":\"Bob\"}}},"
                + "\"a03\":{\"cn\":\"accgetstate\",\"ex\":{\"ex\":{\"FiZClassId\":15,\"message\":\"boom\"}}},"
                + "\"a04\":{\"cn\":\"accgetloggedaccount\",\"ex\":{\"ex\":{\"FiZClassId\":999999,\"message\":\"new\"}}}}";

        request.doRequest();

        assertEquals("log2generateaccesstokenbypassword", client.sent.get("a01call"));
        assertEquals("bob@example.org", client.sent.get("a01identifier"));
        assertEquals("accgetloggedaccount", client.sent.get("a02call"));
        assertEquals("Europe/Paris", client.sent.get("a03timezone"));
        assertEquals("t0k3n", login.getIfCompleted().getAccessToken());
        // an interface-typed answer takes the class its FiZClassId names
        assertTrue(account.getIfCompleted() instanceof AccountBean);
        assertEquals("Bob", account.getIfCompleted().getName());
        // an API exception reaches the call that threw it, and only that one
        assertTrue(state.isError());
        assertTrue(state.getAex() instanceof FizDeviceIdMismatchException);
        assertTrue(unknown.getUex() instanceof FizApiUnknownErrorException);
    }

    /** an exception whose wrapper holds a plain key before it still reaches its call */
    @Test
    public void exceptionAfterAPlainKeyOfItsWrapperIsDecoded() throws Exception {
        RecordingClient client = new RecordingClient();
        IApiClientRequest request = CodecServiceFactory.get()
                .getCodecEngine(IRequestParamCodecFormat.class, ICodecService.EngineType.STREAMED_GENERATED).newRequest(client);
        FutureResult<IAccount> account = request.getStub(IAccountApiFutured.class).getLoggedAccount();
        client.answer = "{\"a01\":{\"cn\":\"accgetloggedaccount\",\"ex\":{\"code\":\"15\",\"ex\":{\"FiZClassId\":15,\"message\":\"boom\"}}}}";

        request.doRequest();

        assertTrue(account.getAex() instanceof FizDeviceIdMismatchException);
    }
}
