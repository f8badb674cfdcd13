package me.telnozo.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import execute.exception.NoResultException;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.telnozo.business.BusinessCode;
import me.telnozo.business.factory.ServiceFactory;
import me.telnozo.business.func.HandleResultDataFunc;
import me.telnozo.business.service.adapter.ExecuteErrorHandler;
import me.telnozo.business.service.impl.DemoServiceImpl;
import me.telnozo.business.util.RequestUtils;
import me.telnozo.execute.HttpMethod;
import me.telnozo.model.base.BaseResp;
import me.telnozo.model.request.NewsReq;
import me.telnozo.model.response.NewsResp;
import me.telnozo.util.DeviceInfoUtils;
import me.telnozo.util.conf.HttpConstant;
import net.dalvitor.fishing.AppTestSupport;
import net.dalvitor.fishing.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DemoServiceImpl against the stand-in server: the encrypted, signed round trip and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class DemoServiceTest extends AppTestSupport {

    private DemoService service;

    @Before
    public void setUp() {
        // DeviceInfoUtils needs the application before get() is called, as the wrong-sign test
        // does to read the device id.
        DeviceInfoUtils.Companion.onCreate(RuntimeEnvironment.getApplication());
        service = new ServiceFactory().createService(DemoService.class);
    }

    @Test
    public void roundTripDecryptsTheAnswerIntoTheDataClass() {
        // Page 2 at 20 per page holds the last 5 headlines, starting at number 21.
        BaseResp<List<NewsResp>> resp = await(service.selHeadLinesList(2, 20));
        assertEquals(BusinessCode.SUCCESS.getCode(), resp.getCode());
        assertEquals(5, resp.getData().size());
        NewsResp first = resp.getData().get(0);
        assertEquals("头条新闻21", first.getTitle());
        assertTrue(RequestUtils.INSTANCE.isReqSuccAndHasData(resp));
    }

    @Test
    public void serverDownGivesFail() throws Exception {
        StubServer.stop();
        try {
            BaseResp<List<NewsResp>> resp = await(service.selImportNewsList(1, 20));
            // An unreachable server comes back as a FAIL response carrying its message, not as an
            // error.
            assertEquals(BusinessCode.FAIL.getCode(), resp.getCode());
            assertEquals(BusinessCode.FAIL.getMessage(), resp.getMessage());
            assertFalse(RequestUtils.INSTANCE.isRequestSuccess(resp));
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void pageBeyondTheEndIsEmpty() {
        NewsReq req = new NewsReq();
        req.setClassId("303");
        req.setStartIndex("2");
        BaseResp<List<NewsResp>> resp = await(service.selNewsListByClassId(req));
        // A page past the end is NO_DATA: it counts as empty, not as success with data.
        assertEquals(BusinessCode.NO_DATA.getCode(), resp.getCode());
        assertTrue(RequestUtils.INSTANCE.isEmpty(resp));
        assertFalse(RequestUtils.INSTANCE.isReqSuccAndHasData(resp));
    }

    @Test
    public void wrongSignGivesFail() {
        DemoServiceImpl impl = (DemoServiceImpl) service;
        Map<String, String> headers = new HashMap<>();
        headers.put("did", DeviceInfoUtils.Companion.get().getDeviceId());
        // A fixed sign that does not match the body, so the server's check must reject it.
        headers.put("sign", "0123456789abcdef0123456789abcdef");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("params", "c2lnbmVkIGJ5IG5vYm9keQ==");
        Observable<String> answer = impl.getAdapter().getRetrofitExecutor()
                .execute(HttpMethod.POST, HttpConstant.INSTANCE.getSelHeadLinesList(), headers, form, new LinkedHashMap<String, File>());
        BaseResp<?> resp = await(answer.flatMap(new HandleResultDataFunc<Object>(false, "sign", Object.class)));
        assertEquals(BusinessCode.FAIL.getCode(), resp.getCode());
        // A rejected request carries no data.
        assertEquals(null, resp.getData());
    }

    @Test
    public void deviceWithoutTelephonyHasNoImei() {
        // The permission is granted, so a null result comes from the missing telephony service,
        // not from a denied permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(DeviceInfoUtils.Companion.get().getIEMI());
    }

    @Test
    public void emptyBodyGivesFailThroughNoResultException() throws Exception {
        // An empty body is an error, and the error handler turns it into a FAIL response.
        new HandleResultDataFunc<Object>(false, "empty", Object.class).apply("").test().assertError(NoResultException.class);
        assertEquals(BusinessCode.FAIL.getCode(), ExecuteErrorHandler.INSTANCE.apply(new NoResultException()).getCode());
    }
}
