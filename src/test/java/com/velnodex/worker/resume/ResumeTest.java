/*
 * Each test logs in a new worker with a random number, opens the résumé hub and waits for its
 * first load. It then drives one résumé job through the screens the hub starts: personal info,
 * order intention, family, work, training, certificates, the ID card with approval and sharing,
 * and the self-introduction video. Started activities are not launched by Robolectric, so next()
 * builds each one from the recorded intent. Checks read both the screens and the backend, and
 * waitFor repeats the main looper until each expected state appears.
 */
package com.velnodex.worker.resume;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.bean.ShareBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.UploadManagerUtils;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.ui.activity.introduce.AuthenticationCenterActivity;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.activity.introduce.LoadIDCardActivity;
import com.velnodex.worker.ui.activity.introduce.LoadVideoPlayerActivity;
import com.velnodex.worker.ui.activity.introduce.MyCredentialsActivity;
import com.velnodex.worker.ui.activity.introduce.MyFamilyActivity;
import com.velnodex.worker.ui.activity.introduce.OrderIntentionActivity;
import com.velnodex.worker.ui.activity.introduce.TrainingRecordActivity;
import com.velnodex.worker.ui.activity.introduce.UploadCertificateActivity;
import com.velnodex.worker.ui.activity.introduce.UploadHealthCertificateActivity;
import com.velnodex.worker.ui.activity.introduce.WorkExperienceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import backend.ResumeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The résumé's jobs, each from the résumé hub through the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * The logged-in worker; its data id identifies the worker when approving the résumé or
     * uploading the video.
     */
    private LoginBean user;
    /**
     * The résumé hub opened in setUp; most tests start their screens from it and watch it for
     * refreshed rows.
     */
    private IntroduceActivity resume;

    @Before
    public void setUp() throws Exception {
        // The suffix is 1000000 plus an int in 0..8999998, so it always has seven digits: for
        // Math.random() 0.5 it is 1000000 + 4499999 = 5499999, giving 13575499999.
        user = TestBackend.worker("1357" + (1000000 + (int) (Math.random() * 8999999)));
        resume = open();
        // The hub counts as loaded once the text 1分 is shown.
        waitFor(shows(resume, "1分"));
    }

    @Test
    public void personalInfoWithPhotoIsSavedAndShown() throws Exception {
        click(resume, R.id.tv_update_aunt_detail);
        AuthenticationCenterActivity a = next(resume, AuthenticationCenterActivity.class, "标准");
        RecyclerView rows = a.findViewById(R.id.rv_authentication);
        // Every row's check-type label is empty except the 语言 row, which alone reads (可多选).
        for (int i = 0; i < rows.getChildCount(); i++) { // 只有多选的“语言”写着(可多选)
            View row = rows.getChildAt(i);
            assertEquals(TestBackend.text(row, R.id.tv_order_intention_title).equals("语言") ? "(可多选)" : "", TestBackend.text(row, R.id.tv_check_type));
        }
        click(a, R.id.tv_upload_head_pic);
        TestBackend.popup(R.id.all_pop, R.id.tv_album);
        pick(a);
        tap(a, "标准");
        // The label and its field sit in different views, so the loop climbs ancestors from the
        // label until one contains et_intention.
        View years = text(a, "从业年限");
        while (years.findViewById(R.id.et_intention) == null) years = (View) years.getParent();
        ((EditText) years.findViewById(R.id.et_intention)).setText("5");
        click(a, R.id.tv_save);
        waitFor(a::isFinishing);
        waitFor(shows(resume, "标准", "5年"));
        // The save is checked in the backend's auth data, whose status field reads "0" afterwards.
        assertTrue(data(HttpUtils.GET_AUTHDATA).contains("\"status\":\"0\""));
    }

    @Test
    public void orderIntentionWithPriceIsSavedShownAndEdited() throws Exception {
        click(resume, R.id.tv_add_intention);
        OrderIntentionActivity o = next(resume, OrderIntentionActivity.class, "3年以上");
        tap(o, "3年以上");
        // Choosing 3年以上 fills the price field with 250, which the hub then shows as 250元 and the
        // edit screen loads again.
        assertEquals("250", ((EditText) o.findViewById(R.id.et_need_price)).getText().toString());
        click(o, R.id.tv_confirm);
        waitFor(o::isFinishing);
        waitFor(shows(resume, "250元", "月嫂", "3年以上"));

        click(resume, R.id.tv_update_introduce_intention);
        OrderIntentionActivity edit = next(resume, OrderIntentionActivity.class, "3年以上");
        assertEquals("250", ((EditText) edit.findViewById(R.id.et_need_price)).getText().toString());
    }

    @Test
    public void familyMemberIsAddedEditedAndDeleted() throws Exception {
        click(resume, R.id.tv_add_family);
        MyFamilyActivity add = next(resume, MyFamilyActivity.class, "丈夫");
        tap(add, "丈夫");
        type(add, R.id.et_get_phone, "13900000000");
        click(add, R.id.tv_confirm_family);
        waitFor(shows(resume, "13900000000"));

        // row taps the entry by its phone number, so this screen edits the saved member rather
        // than adding a new one.
        MyFamilyActivity edit = row("13900000000", MyFamilyActivity.class);
        type(edit, R.id.et_get_phone, "13700000000");
        click(edit, R.id.tv_confirm_family);
        waitFor(shows(resume, "13700000000"));

        click(row("13700000000", MyFamilyActivity.class), R.id.tv_delete_family);
        // Deleting the only member hides the family section, and the backend list becomes an empty
        // JSON array.
        waitFor(() -> resume.findViewById(R.id.ll_introduce_family).getVisibility() == View.GONE);
        assertEquals("[]", data(HttpUtils.GET_LIST_FAMILY));
    }

    @Test
    public void workExperienceIsAddedEditedAndDeleted() throws Exception {
        click(resume, R.id.tv_add_past_work);
        WorkExperienceActivity add = next(resume, WorkExperienceActivity.class, "住家保姆");
        tap(add, "住家保姆");
        dates(add);
        type(add, R.id.et_txt, "照顾老人");
        click(add, R.id.tv_confirm_work);
        waitFor(shows(resume, "照顾老人", "住家保姆"));

        WorkExperienceActivity edit = row("照顾老人", WorkExperienceActivity.class);
        type(edit, R.id.et_txt, "照顾老人和孩子");
        click(edit, R.id.tv_confirm_work);
        waitFor(shows(resume, "照顾老人和孩子"));

        click(row("照顾老人和孩子", WorkExperienceActivity.class), R.id.tv_delete_work);
        waitFor(() -> resume.findViewById(R.id.ll_introduce_past_work).getVisibility() == View.GONE);
        assertEquals("[]", data(HttpUtils.GET_LIST_WORK));
    }

    @Test
    public void trainingRecordIsAddedEditedAndDeleted() throws Exception {
        click(resume, R.id.tv_add_training);
        TrainingRecordActivity add = next(resume, TrainingRecordActivity.class);
        type(add, R.id.et_training_record, "育婴师培训");
        type(add, R.id.et_training_record_name, "家政学校");
        dates(add);
        click(add, R.id.tv_confirm_training);
        waitFor(shows(resume, "育婴师培训"));

        TrainingRecordActivity edit = row("育婴师培训", TrainingRecordActivity.class);
        // The edit screen fills its fields after a load, so the school name is awaited before it
        // is replaced.
        waitFor(shows(edit, "家政学校"));
        type(edit, R.id.et_training_record_name, "职业培训学校");
        click(edit, R.id.tv_confirm_training);
        waitFor(shows(resume, "职业培训学校"));

        // The entry is found again by its record text, which the edit left unchanged.
        click(row("育婴师培训", TrainingRecordActivity.class), R.id.tv_delete_training);
        waitFor(() -> resume.findViewById(R.id.ll_introduce_training).getVisibility() == View.GONE);
    }

    @Test
    public void healthAndOtherCertificatesAreUploadedAndListed() throws Exception {
        click(resume, R.id.tv_upload_card);
        MyCredentialsActivity c = next(resume, MyCredentialsActivity.class, "健康证", "母婴护理师证");

        tap(c, "健康证");
        UploadHealthCertificateActivity h = next(c, UploadHealthCertificateActivity.class);
        click(h, R.id.iv_add_certificate);
        TestBackend.popup(R.id.all_pop, R.id.tv_album);
        pick(h);
        click(h, R.id.tv_confirm);
        waitFor(h::isFinishing);

        tap(c, "母婴护理师证");
        UploadCertificateActivity u = next(c, UploadCertificateActivity.class);
        click(u, R.id.iv_add_certificate);
        // Unlike the health certificate, this upload first asks through a 去上传 dialog before the
        // album popup.
        TestBackend.dialog("去上传");
        TestBackend.popup(R.id.tv_album);
        pick(u);
        click(u, R.id.tv_confirm);
        waitFor(u::isFinishing);

        waitFor(shows(resume, "健康证", "母婴护理师证", "+ 继续上传"));
        // Both uploads are listed on the hub, and the certificates screen marks them as 审核中.
        waitFor(shows(c, "审核中"));

        uploadIdCard(); // 身份证上传后简历重取证件，健康证仍只列一次
        RecyclerView listed = resume.findViewById(R.id.rv_introduce_certificate);
        // After the ID card upload the hub reloads its certificates; the list must still hold two
        // items, so the health certificate is not added twice.
        waitFor(() -> listed.getAdapter().getItemCount() == 2 && text(resume, "母婴护理师证") != null);
    }

    @Test
    public void idCardIsUploadedAndItsApprovalAllowsPreviewAndShare() throws Exception {
        click(resume, R.id.tv_aunt_preview);
        // Before an approved ID card, the preview tap starts no activity.
        assertNull(shadowOf(resume).getNextStartedActivity());
        TextView status = resume.findViewById(R.id.tv_id_card_status);
        assertEquals("去上传", status.getText().toString());
        uploadIdCard();

        ResumeApi.approveAll(user.getData().getId(), "李秀兰", "38", "湖南");
        // A new hub is opened so it loads the approved data, including the name and the age shown
        // as 38岁.
        IntroduceActivity approved = open();
        waitFor(shows(approved, "审核通过", "李秀兰", "38岁"));
        click(approved, R.id.tv_aunt_preview);
        Intent share = shadowOf(approved).getNextStartedActivity();
        assertEquals(LoadUrlActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(11, share.getIntExtra("comefrom", 0));
        // The share data titles the résumé with the approved name in brackets.
        assertEquals("[李秀兰]", ((ShareBean) share.getSerializableExtra("data")).getTitle());
    }

    @Test
    public void selfIntroductionVideoPlays() throws Exception {
        // uploaded as the self-introduction screen does: a Qiniu token, then the app's uploader
        File video = new File(resume.getCacheDir(), "intro.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        String token = TestBackend.request(HttpUtils.GET_QINIU_TOKEN).getAsJsonObject().get("token").getAsString();
        // A one-element array lets the upload callback, a lambda, set the flag; it stays false if
        // info.isOK() is false, and waitFor then fails.
        boolean[] uploaded = {false};
        UploadManagerUtils.upLoadVideoToQiniu(token, video.getPath(), user.getData().getId(), (key, info, response) -> uploaded[0] = info.isOK());
        waitFor(() -> uploaded[0]);
        IntroduceActivity r = open();
        // A new hub is opened after the upload so it can show the ▶ mark for the stored video.
        waitFor(shows(r, "▶"));
        tap(r, "▶");
        LoadVideoPlayerActivity v = next(r, LoadVideoPlayerActivity.class);
        String url = TestBackend.request(HttpUtils.GET_USERINFO).getAsJsonObject().get("video_url").getAsString();
        assertTrue(url.endsWith(".mp4"));
        // The player screen receives the stored video URL as videoPath, and then attaches a
        // fragment into index_container.
        assertEquals(url, v.getIntent().getStringExtra("videoPath"));
        waitFor(() -> v.getSupportFragmentManager().findFragmentById(R.id.index_container) != null);
    }

    @Test
    public void savingWorkExperienceWithoutEndTimeIsRefused() throws Exception {
        click(resume, R.id.tv_add_past_work);
        WorkExperienceActivity w = next(resume, WorkExperienceActivity.class, "住家保姆");
        tap(w, "住家保姆");
        // Only the start date is picked, so saving stops at the end-time check with a toast, the
        // screen stays open and nothing is stored.
        click(w, R.id.tv_start_time);
        TestBackend.dialog("确定");
        click(w, R.id.tv_confirm_work);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertEquals("[]", data(HttpUtils.GET_LIST_WORK));
    }

    // ---- acting on the screens ----

    /** Uploads both sides of the ID card from the résumé, and waits until the résumé shows it under review. */
    private void uploadIdCard() throws Exception {
        click(resume, R.id.ll_introduce_id_card);
        LoadIDCardActivity id = next(resume, LoadIDCardActivity.class, "身份认证");
        // Each pair is one ID side's image and its delete button; the button is hidden on the
        // empty image and shown after a pick.
        int[][] sides = {{R.id.idcard_one_image, R.id.iv_delete_idcard_before}, {R.id.idcard_two_image, R.id.iv_delete_idcard_after}};
        for (int[] side : sides) {
            assertEquals(View.GONE, id.findViewById(side[1]).getVisibility()); // 空的占位图上没有删除钮
            click(id, side[0]);
            TestBackend.popup(R.id.all_pop, R.id.tv_album);
            pick(id);
            assertEquals(View.VISIBLE, id.findViewById(side[1]).getVisibility());
        }
        click(id, R.id.makesure_text);
        waitFor(id::isFinishing);
        // The hub's ID card status changes to 审核中 once the upload is done.
        waitFor(() -> "审核中".equals(((TextView) resume.findViewById(R.id.tv_id_card_status)).getText().toString()));
    }

    private static IntroduceActivity open() {
        // setup() runs create, start and resume, so the activity has its layout and has issued its
        // first loads.
        return Robolectric.buildActivity(IntroduceActivity.class).setup().get();
    }

    /** Starts the screen that `from` asked for, as the system would, and waits until it shows the given texts. */
    private <T extends FragmentActivity> T next(Activity from, Class<T> type, String... shown) throws Exception {
        // getNextStartedActivity removes the recorded intent, so each started screen is consumed
        // once; null means nothing was started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, started).setup().get();
        // With no texts given, shows is true at once, so the screen is returned right after setup.
        waitFor(shows(a, shown));
        return a;
    }

    /** Taps the résumé's row that shows the text and opens its edit screen. */
    private <T extends FragmentActivity> T row(String s, Class<T> type) throws Exception {
        tap(resume, s);
        // The edit screen must show the same text, which confirms it opened on the tapped entry.
        return next(resume, type, s);
    }

    /**
     * Picks the start and then the end date, confirming each date dialog with 确定.
     */
    private void dates(Activity a) throws Exception {
        for (int id : new int[]{R.id.tv_start_time, R.id.tv_end_time}) {
            click(a, id);
            TestBackend.dialog("确定");
        }
    }

    private static void pick(Activity a) throws Exception {
        // Every pick uses a photo named pick made by TestBackend.
        TestBackend.pick(a, TestBackend.photo("pick"));
    }

    private static void click(Activity a, int id) throws Exception {
        TestBackend.tap(a.findViewById(id));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void tap(Activity a, String s) throws Exception {
        TestBackend.tap(text(a, s));
    }

    /**
     * The check is lazy: each call lays the window out again and looks for every text, so waitFor
     * can poll it.
     */
    private static BooleanSupplier shows(Activity a, String... texts) {
        return () -> {
            for (String s : texts) if (text(a, s) == null) return false;
            return true;
        };
    }

    /** The shown view with exactly this text, after a layout on a phone-sized screen. */
    private static View text(Activity a, String s) {
        // The decor view is measured at exactly 1080 by 1920 and laid out before each search, so
        // views added since the last pass have a size and position.
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return TestBackend.find(d, s);
    }

    /** Runs the main looper, with short real waits for the stand-in's answers, until the condition holds. */
    private static void waitFor(BooleanSupplier ok) throws Exception {
        // At most 100 rounds of TestBackend.run(100) are tried, stopping once the condition holds;
        // the final assert fails the test if it never does.
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) TestBackend.run(100);
        assertTrue(ok.getAsBoolean());
    }

    private static String data(String url) throws Exception {
        // The backend answer is compared as JSON text, for example an empty list as [].
        return TestBackend.request(url).toString();
    }
}
