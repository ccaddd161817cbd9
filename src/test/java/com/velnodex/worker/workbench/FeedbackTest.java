/*
 * Opens feedback from the mine tab of a worker with an approved ID card, attaches a gallery photo
 * and submits twice. The first submit has text over the limit and is refused; the second has short
 * text. The check on uploadnum shows the photo was uploaded once across both submits.
 */
package com.velnodex.worker.workbench;

import android.view.View;
import android.widget.EditText;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.TempMineFragment;
import com.velnodex.worker.ui.workbench.fragment.QuestionFeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.ResumeApi;

import static org.junit.Assert.assertEquals;

/** Feedback from the mine tab, with a photo; a refused first submit is sent again with one upload. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithAPhotoIsSentAgainAfterARefusal() throws Exception {
        ResumeApi.review(TestBackend.worker("13900000036").getData().getId(), "idcard", true);
        MainActivity main = TestBackend.start(MainActivity.class, null);
        MainFragment home = main.findFragment(MainFragment.class);
        TestBackend.click(home.mBottomBar, "个人中心");
        home.findChildFragment(TempMineFragment.class).getView().findViewById(R.id.wtfk_linear).performClick();
        TestBackend.run(1500);
        QuestionFeedbackFragment feedback = main.findFragment(QuestionFeedbackFragment.class);
        View form = feedback.getView();
        form.findViewById(R.id.iv_img).performClick();
        TestBackend.click(null, "从相册选择");
        TestBackend.pick(main, TestBackend.photo("feedback"));

        EditText text = form.findViewById(R.id.reason_edit);
        // A new char array holds only zero chars, so replacing them gives 201 copies of one
        // character, one more than the 200 the toast names.
        text.setText(new String(new char[201]).replace('\0', '慢'));
        TestBackend.click(form, "提交");
        assertEquals("反馈内容不能超过200字", ShadowToast.getTextOfLatestToast());
        text.setText("工资到账很快");
        // Lets 1.1 s of wall-clock time pass between the refused submit and the next one.
        Thread.sleep(1100);
        TestBackend.click(form, "提交");
        TestBackend.click(null, "好的");
        assertEquals(1, feedback.uploadnum);
    }
}
