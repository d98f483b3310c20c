package com.draladex.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.core.codec.CodecServiceFactory;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecService;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.config.CodecConfiguration;
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The client's own calls against the stand-in server, run as its own process on a free loopback port. */
public class StubServerTest {

    private static final String LISTENING = "stub server listening on ";
    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Dstubserver.quiet=true",
                "-cp", System.getProperty("java.class.path"), StubServerMain.class.getName(), "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        while (line != null && !line.startsWith(LISTENING)) {
            line = out.readLine();
        }
        url = line.substring(LISTENING.length());
        CodecConfiguration configuration = new CodecConfiguration();
        configuration.setServer(false);
        CodecServiceFactory.get().initCodecConfiguration(configuration);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static IApiClientRequest request(String bearerToken) {
        FizHttpClientForOkhttp http = new FizHttpClientForOkhttp();
        http.setServerUrl(url);
        if (bearerToken != null) {
            http.setOAuthBearerAccessToken(bearerToken);
        }
        return CodecServiceFactory.get().getCodecEngine(IRequestParamCodecFormat.class, ICodecService.EngineType.STREAMED_GENERATED)
                .newRequest(http);
    }

    @Test
    public void signUpLogInAndCreateACircle() throws Exception {
        IApiClientRequest signUp = request(null);
        FutureResult<Boolean> free = signUp.getStub(IAccountLoginApiNewFutured.class).check(null, "bob@example.org", "FR", null);
        FutureResult<AccountLoginInfo> created = signUp.getStub(IAccountLoginApiNewFutured.class)
                .createAccount(null, "bob@example.org", "FR", "secret", null, null, "fr_FR");
        FutureResult<Long> profile = signUp.getStub(IAccountApiFutured.class).setProfile(null, null, "Bob", null, FamilyRoleTypeEnum.Dad,
                null, null, null, null, TimeZone.getTimeZone("Europe/Paris"), "fr_FR", null, null, null, null, null, null, null);
        signUp.doRequest();
        assertTrue(free.getResult());
        assertEquals(created.getResult().getAccountId(), profile.getResult());

        IApiClientRequest logIn = request(null);
        FutureResult<AccessTokenBean> wrong = logIn.getStub(IAccountLoginApiNewFutured.class)
                .generateAccessTokenByPassword(null, "bob@example.org", "FR", "nope", AccessTokenTypeEnum.Bearer, "dev1", null, null);
        FutureResult<AccessTokenBean> token = logIn.getStub(IAccountLoginApiNewFutured.class)
                .generateAccessTokenByPassword(null, "bob@example.org", "FR", "secret", AccessTokenTypeEnum.Bearer, "dev1", null, null);
        logIn.doRequest();
        assertTrue(wrong.getAex() instanceof FizCredentialInvalidException);

        IApiClientRequest circle = request(token.getResult().getAccessToken());
        FutureResult<Long> familyId = circle.getStub(IAccountApiFutured.class).createFamily("The Bobs", FamilyRoleTypeEnum.Dad, null, null);
        FutureResult<IFamily> family = circle.getStub(IAccountApiFutured.class).getLoggedFamily();
        circle.doRequest();
        assertEquals("The Bobs", family.getResult().getName());
        assertEquals(familyId.getResult(), family.getResult().getFamilyId());
    }
}
