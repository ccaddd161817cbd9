package com.velnodex.worker.http;

import android.os.Looper;

import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.utils.SignUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The rules every request rests on: the sign, the answer on the main thread, the stored account. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {
    private String answer;
    private Thread answeredOn;

    @Before
    public void setUp() throws Exception {
        TestBackend.host();
        TestBackend.resetApp();
    }

    private void post(HashMap<String, String> map) throws Exception {
        MyOKHttpclient.post(RuntimeEnvironment.getApplication(), HttpUtils.GET_CATE, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                answer = content;
                answeredOn = Thread.currentThread();
            }
        });
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void signedRequestIsAnsweredOnTheMainThread() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("sign", SignUtil.getInstance().getSign(map));
        post(map);
        JSONObject json = new JSONObject(answer);
        assertEquals(1, json.getInt("result"));
        assertEquals(HttpUtils.SUCCESS_CODE, json.getInt("status"));
        assertSame(Looper.getMainLooper().getThread(), answeredOn);
    }

    @Test
    public void paramChangedAfterSigningIsRefused() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("sign", SignUtil.getInstance().getSign(map));
        map.put("platform", "1");
        post(map);
        assertEquals(0, new JSONObject(answer).getInt("result"));
    }

    @Test
    public void encryptedLoginIsStoredAndReadBack() throws Exception {
        LoginBean bean = TestBackend.login(RuntimeEnvironment.getApplication(), "13800000001");
        assertNotNull(bean.getData().getUuid());
        TestBackend.resetApp();
        LoginBean stored = AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).getUser();
        assertEquals(bean.getData().getId(), stored.getData().getId());
        assertEquals(bean.getData().getUuid(), stored.getData().getUuid());
        assertEquals("false", stored.getData().getIscate());
    }
}
