/*
 * Drives the certificate screen, opened over the main screen with the arguments of the add-service
 * entry, and adds one picture through the album popup. It then submits and reads the qualification
 * data back from the backend, expecting one record with one picture.
 */
package com.velnodex.worker.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.mine.fragment.CertificateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velnodex.worker.TestBackend.*;
import static org.junit.Assert.*;

/** A qualification certificate, uploaded to the stand-in from the add-service flow. */
@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {

    @Test
    public void uploadQualificationCertificate() throws Exception {
        MainActivity m = mainScreen("13800002003"); // 首次登录时选了服务分类
        // 如 AddServiceFragment 的资质认证入口（isfrom 2）在主界面之上打开，提交后回到主界面
        Bundle b = new Bundle();
        b.putInt("isfrom", 2);
        b.putString("cateid", "8");
        b.putString("catename", "月嫂");
        b.putString("iseditservice", "0");
        MainActivity.mMainFragment.start(CertificateFragment.newInstance(b));
        run(3000);
        View screen = m.findFragment(CertificateFragment.class).getView();
        RecyclerView rows = screen.findViewById(R.id.recycleview);
        // Before any picture the add row is hidden, because the single blank row takes the first
        // picture; the pick below makes the add row appear.
        assertFalse(shows(screen, "+ 添加证书")); // the one blank row takes the first picture
        assertEquals(View.VISIBLE, row(rows).findViewById(R.id.certificate_default_text).getVisibility());
        rows.getChildAt(0).findViewById(R.id.certificate_default_image).performClick();
        popup(R.id.all_pop, R.id.tv_album);
        pick(m, photo("cert"));
        assertTrue(shows(screen, "+ 添加证书"));
        // Once the row holds a picture, its default caption is hidden so it does not cover the
        // image.
        assertEquals(View.GONE, row(rows).findViewById(R.id.certificate_default_text).getVisibility()); // no caption over the picture
        screen.findViewById(R.id.submit_text).performClick();
        run(3000);
        // Submitting pops the certificate fragment, so findFragment returns null.
        assertNull(m.findFragment(CertificateFragment.class));

        // The first element of the GET_QUADATA array is checked as the submitted record; its data
        // array should hold only the one picked picture.
        JsonObject qua = request(HttpUtils.GET_QUADATA).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2", qua.get("status").getAsString());
        assertEquals(1, qua.getAsJsonArray("data").size());
    }
}
