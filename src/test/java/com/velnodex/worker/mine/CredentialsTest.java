package com.velnodex.worker.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.introduce.LoadIDCardActivity;
import com.velnodex.worker.ui.activity.introduce.UploadHealthCertificateActivity;
import com.velnodex.worker.ui.mine.fragment.CertificateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velnodex.worker.mine.MineTests.*;
import static org.junit.Assert.*;

/** The ID card sides, the health certificate and a qualification certificate, uploaded to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {

    @Test
    public void uploadIdCardSides() throws Exception {
        signedIn("13800002001");
        LoadIDCardActivity a = Robolectric.buildActivity(LoadIDCardActivity.class).setup().get();
        settle();
        int[][] sides = {{R.id.idcard_one_image, 1, R.id.iv_delete_idcard_before}, {R.id.idcard_two_image, 2, R.id.iv_delete_idcard_after}};
        for (int[] side : sides) {
            assertEquals(View.GONE, a.findViewById(side[2]).getVisibility()); // 空的占位图上没有删除钮
            a.findViewById(side[0]).performClick();
            tapPopup(a, R.id.all_pop);
            tapPopup(a, R.id.tv_album);
            pick(a, photo("side" + side[1]));
            assertEquals(View.VISIBLE, a.findViewById(side[2]).getVisibility());
        }
        a.findViewById(R.id.makesure_text).performClick();
        settle();

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject idcard = api(a, HttpUtils.GET_AUTHDATA).getAsJsonObject().getAsJsonObject("idcard");
        assertEquals("2", idcard.get("status").getAsString());
        assertFalse(idcard.getAsJsonObject("data").getAsJsonObject("idcard_pic").get("url").getAsString().isEmpty());
        assertFalse(idcard.getAsJsonObject("data").getAsJsonObject("idcard_rpic").get("url").getAsString().isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void uploadHealthCertificate() throws Exception {
        signedIn("13800002002");
        UploadHealthCertificateActivity a = Robolectric.buildActivity(UploadHealthCertificateActivity.class).setup().get();
        a.findViewById(R.id.iv_add_certificate).performClick();
        tapPopup(a, R.id.all_pop);
        tapPopup(a, R.id.tv_album);
        pick(a, photo("health"));
        a.findViewById(R.id.tv_confirm).performClick();
        settle();

        JsonObject health = api(a, HttpUtils.GET_AUTHDATA).getAsJsonObject().getAsJsonObject("healthpic");
        assertEquals("2", health.get("status").getAsString());
        assertFalse(health.getAsJsonObject("data").get("url").getAsString().isEmpty());
    }

    @Test
    public void uploadQualificationCertificate() throws Exception {
        Host h = signedIn("13800002003");
        api(h, HttpUtils.SET_CATE, "cateid", "[\"8\"]"); // 首次登录时选的服务分类
        TestBackend.login(h, "13800002003");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // 如 AddServiceFragment 的资质认证入口（isfrom 2）在主界面之上打开，提交后回到主界面
        Bundle b = new Bundle();
        b.putInt("isfrom", 2);
        b.putString("cateid", "8");
        b.putString("catename", "月嫂");
        b.putString("iseditservice", "0");
        MainActivity.mMainFragment.start(CertificateFragment.newInstance(b));
        settle();
        View screen = m.findFragment(CertificateFragment.class).getView();
        RecyclerView rows = screen.findViewById(R.id.recycleview);
        rows.getChildAt(0).findViewById(R.id.certificate_default_image).performClick();
        tapPopup(m, R.id.all_pop);
        tapPopup(m, R.id.tv_album);
        pick(m, photo("cert"));
        screen.findViewById(R.id.submit_text).performClick();
        settle();
        assertNull(m.findFragment(CertificateFragment.class));

        JsonObject qua = api(h, HttpUtils.GET_QUADATA).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2", qua.get("status").getAsString());
        assertEquals(1, qua.getAsJsonArray("data").size());
    }
}
