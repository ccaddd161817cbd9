package com.velnodex.worker.workbench;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.TempMineFragment;
import com.velnodex.worker.ui.workbench.fragment.QuestionFeedbackFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the mine tab, with a photo; a refused first submit is sent again with one upload. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void reset() throws Exception {
        TestBackend.resetApp();
    }

    @Test
    public void feedbackWithAPhotoIsSentAgainAfterARefusal() throws Exception {
        Run.user("13900000036");
        MainActivity main = Run.start();
        MainFragment home = main.findFragment(MainFragment.class);
        Run.click(home.mBottomBar, "个人中心");
        home.findChildFragment(TempMineFragment.class).getView().findViewById(R.id.wtfk_linear).performClick();
        TestBackend.run(1500);
        QuestionFeedbackFragment feedback = main.findFragment(QuestionFeedbackFragment.class);
        View form = feedback.getView();
        form.findViewById(R.id.iv_img).performClick();
        Run.click(null, "从相册选择");
        File photo = File.createTempFile("feedback", ".jpg");
        new FileOutputStream(photo).write(new byte[]{1, 2, 3});
        Intent picker = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestBackend.run(500);

        EditText text = form.findViewById(R.id.reason_edit);
        text.setText(new String(new char[201]).replace('\0', '慢'));
        Run.click(form, "提交");
        assertEquals("反馈内容不能超过200字", ShadowToast.getTextOfLatestToast());
        text.setText("工资到账很快");
        Thread.sleep(1100);
        Run.click(form, "提交");
        Run.click(null, "好的");
        assertEquals(1, feedback.uploadnum);
    }
}
