/*
 * Exercises the self-introduction screen end to end: text, two album pictures and an album video
 * passed through the video edit screen. A save follows, whose uploads finish the activity, checked
 * against the backend user info. After ResumeApi.approveAll, a new screen plays the server video
 * and the example video in VideoPlayerFragment. The second test sets up a video under review,
 * turns the network off to show the no-network panel, then restores it and retries.
 */
package com.velnodex.worker.mine;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.EsayVideoEditActivity;
import com.velnodex.worker.ui.activity.introduce.LoadMineMyJsActivity;
import com.velnodex.worker.ui.mine.fragment.VideoPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import backend.ResumeApi;

import static com.velnodex.worker.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The self-introduction: text, pictures from two album picks and an album video through the video screen, saved;
 * once the platform approved the video, the screen plays the server copy; the example video (看示例) plays.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfIntroTest {

    @Test
    public void saveTextPictureAndVideo() throws Exception {
        worker("13800003001");
        LoadMineMyJsActivity a = Robolectric.buildActivity(LoadMineMyJsActivity.class).setup().get();
        run(3000);
        ((EditText) a.findViewById(R.id.et_txt)).setText("做月嫂八年，擅长新生儿护理");

        RecyclerView grid = a.findViewById(R.id.image_recycle);
        grid.getChildAt(0).findViewById(R.id.pic_image).performClick(); // “添加”格
        popup(R.id.tv_album);
        pick(a, photo("life"));
        run(3000);
        // Child 1 is the cell after the first picture, so tapping it picks another photo while
        // child 0 keeps the first.
        grid.getChildAt(1).findViewById(R.id.pic_image).performClick(); // 再从相册选一张，第一张留着
        popup(R.id.tv_album);
        pick(a, photo("home"));

        a.findViewById(R.id.video_image).performClick();
        popup(R.id.tv_album);
        File video = File.createTempFile("intro", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        pick(a, video);
        // A picked video is not stored directly: the screen starts the video edit activity for a
        // result, and the test builds that editor from the same intent.
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EsayVideoEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        EsayVideoEditActivity editor = Robolectric.buildActivity(EsayVideoEditActivity.class, edit.intent).setup().get();
        editor.findViewById(R.id.makesure_text).performClick();
        // The editor's result intent is handed back to the self-introduction screen, as the system
        // would deliver it after the confirm tap.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        run(3000);

        a.findViewById(R.id.btn_save).performClick();
        // Saving runs several uploads one after another, so up to four rounds of run(3000) are
        // given, stopping early once the activity finishes.
        for (int i = 0; i < 4 && !a.isFinishing(); i++) run(3000); // 文字、七牛视频、图片依次上传
        JsonObject me = request(HttpUtils.GET_USERINFO).getAsJsonObject();
        assertEquals("做月嫂八年，擅长新生儿护理", me.get("selfintro").getAsString());
        // The stored video URL must end in .mp4, and picdata must hold exactly the two picked
        // pictures.
        assertTrue(me.get("video_url").getAsString().endsWith(".mp4"));
        assertEquals(2, me.getAsJsonArray("picdata").size());
        assertTrue(a.isFinishing());

        // After approval, the screen opened next shows the delete button and plays the server copy
        // instead of a local file.
        ResumeApi.approveAll(me.get("id").getAsString(), "李秀兰", "38", "湖南");
        LoadMineMyJsActivity again = Robolectric.buildActivity(LoadMineMyJsActivity.class).setup().get();
        run(3000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.delete_video_image).getVisibility());
        again.findViewById(R.id.video_image).performClick();
        run(3000);
        // The player receives exactly the video_url the backend stored during the save above.
        assertEquals(me.get("video_url").getAsString(), again.findFragment(VideoPlayerFragment.class).getArguments().getString("videoPath"));
        again.onBackPressed();
        run(3000);
        again.findViewById(R.id.video_linear).performClick();
        run(3000);
        // The example entry passes a path ending in files/example_video.mp4 rather than the
        // worker's own video.
        assertTrue(again.findFragment(VideoPlayerFragment.class).getArguments().getString("videoPath").endsWith("files/example_video.mp4"));
    }

    /**
     * Offline, a tap on the video under review shows the no-network panel; its retry reloads once the network is
     * back, and the grid stays as it was (the add cell only).
     */
    @Test
    public void retryAfterNoNetworkReloads() throws Exception {
        JsonObject info = ResumeApi.info(worker("13800003002").getData().getId());
        // The worker's info gets a video on the test host and a serve status of 0, so the screen
        // opened next has a video under review.
        info.addProperty("video_url", TestBackend.host() + "files/intro.mp4");
        info.addProperty("video_status_serve", "0");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        LoadMineMyJsActivity a = Robolectric.buildActivity(LoadMineMyJsActivity.class).setup().get();
        run(3000);
        // A null active network makes the screen's connectivity check report offline when the
        // video is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.video_image).performClick();
        run(3000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_network).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.retry).performClick();
        run(3000);
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_network).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ns_root).getVisibility());
        // After the reload the picture grid holds only its add cell, the same as before going
        // offline.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.image_recycle)).getAdapter().getItemCount());
    }
}
