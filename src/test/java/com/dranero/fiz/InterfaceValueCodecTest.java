package com.dranero.fiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draladex.AppDriver;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.SettingsPerFamilyBean;
import com.dranero.fiz.core.codec.CodecServiceFactory;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecService;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.config.CodecConfiguration;
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp;

import org.junit.BeforeClass;
import org.junit.Test;

/** An interface-typed value (ISettingsPerFamily) sent as a call argument and read back as an answer, through the stand-in server. */
public class InterfaceValueCodecTest {

    @BeforeClass
    public static void initCodec() {
        CodecConfiguration configuration = new CodecConfiguration();
        configuration.setServer(false);
        CodecServiceFactory.get().initCodecConfiguration(configuration);
    }

    private static IApiClientRequest request(String token) {
        FizHttpClientForOkhttp http = new FizHttpClientForOkhttp();
        http.setServerUrl(AppDriver.Companion.getServerUrl());
        if (token != null) {
            http.setOAuthBearerAccessToken(token);
        }
        return CodecServiceFactory.get().getCodecEngine(IRequestParamCodecFormat.class, ICodecService.EngineType.STREAMED_GENERATED).newRequest(http);
    }

    @Test
    public void interfaceTypedArgumentAndAnswerRoundTrip() throws Exception {
        String email = "codec" + System.nanoTime() + "@example.org";
        IApiClientRequest signUp = request(null);
        signUp.getStub(IAccountLoginApiNewFutured.class).createAccount(null, email, "FR", "secret12", null, null, "fr_FR");
        FutureResult<AccessTokenBean> token = signUp.getStub(IAccountLoginApiNewFutured.class)
                .generateAccessTokenByPassword(null, email, "FR", "secret12", AccessTokenTypeEnum.Bearer, "dev1", null, null);
        signUp.doRequest();

        IApiClientRequest calls = request(token.getResult().getAccessToken());
        calls.getStub(IAccountApiFutured.class).createFamily("Codec", FamilyRoleTypeEnum.Mom, null, null);
        SettingsPerFamilyBean change = new SettingsPerFamilyBean();
        change.setCalendarFirstDayOfWeek(4);
        change.setShowDishes(Boolean.FALSE);
        FutureResult<ISettingsPerFamily> set = calls.getStub(ISettingsApiFutured.class).setPerFamily(change);
        FutureResult<ISettingsPerFamily> read = calls.getStub(ISettingsApiFutured.class).getPerFamily(null);
        calls.doRequest();

        assertTrue(set.getResult() instanceof SettingsPerFamilyBean);
        assertEquals(Integer.valueOf(4), read.getResult().getCalendarFirstDayOfWeek());
        assertEquals(Boolean.FALSE, read.getResult().getShowDishes());
        // a field left null is left as it was
        assertEquals(Boolean.TRUE, read.getResult().getShowSmartCard());
    }
}
