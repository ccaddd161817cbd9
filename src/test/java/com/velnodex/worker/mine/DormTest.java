/*
 * Opens the dormitory map for a logged-in worker and checks the markers, and that the navigation
 * entry stays off-screen until a dormitory is chosen. It opens one dormitory's detail sheet by its
 * name label, then follows the navigation popup to the driving route list and the first route's
 * detail.
 */
package com.velnodex.worker.mine;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnodex.worker.R;
import com.velnodex.worker.ui.mine.fragment.DaohangDetailFragment;
import com.velnodex.worker.ui.mine.fragment.DaohangFragment;
import com.velnodex.worker.ui.mine.fragment.DormFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velnodex.worker.TestBackend.*;
import static org.junit.Assert.*;

/** Dormitories near the (stand-in) position on the map, one dormitory's details and the driving route to it (only once one is chosen). */
@RunWith(RobolectricTestRunner.class)
public class DormTest {

    @Test
    public void dormitoriesOnMapAndRoute() throws Exception {
        worker("13800005001");
        Host a = host(DormFragment.newInstance());
        ViewGroup map = a.findViewById(R.id.map);
        assertEquals(3, map.getChildCount()); // 自己的位置 + 北京的两处宿舍
        // getGlobalVisibleRect returns false when no part of the view is on screen, which is how
        // the hidden navigation entry is checked.
        assertFalse(a.findViewById(R.id.daohang_text).getGlobalVisibleRect(new Rect())); // 选宿舍前没有“导航”
        map.getChildAt(0).performClick();     // 自己位置的标记：什么也不做
        View dorm = null;
        // Markers are matched by their name label; a marker without name_text yields null and is
        // skipped, and the last matching marker is kept.
        for (int i = 0; i < map.getChildCount(); i++) {
            TextView name = map.getChildAt(i).findViewById(R.id.name_text);
            if (name != null && "东城阿姨之家".contentEquals(name.getText())) dorm = map.getChildAt(i);
        }
        dorm.performClick();
        View sheet = a.findViewById(R.id.detail_linear);
        assertEquals("东城阿姨之家", text(sheet, R.id.housename_text));
        assertEquals("有空闲", text(sheet, R.id.isfree_text));
        assertEquals("距您2千米", text(sheet, R.id.distance_two_text));

        a.findViewById(R.id.daohang_two_text).performClick();
        // The popup entry opens the driving route screen; the run that follows lets the route list
        // load before it is read.
        popup(R.id.daohang_text); // 查看驾车路线
        run(3000);
        ListView routes = a.findFragment(DaohangFragment.class).getView().findViewById(R.id.route_list);
        // The route adapter's items are the summary strings themselves, and the detail screen
        // repeats the chosen one as its first line.
        assertEquals("5分钟(2.8公里)", routes.getAdapter().getItem(0));
        routes.performItemClick(null, 0, 0);
        View detail = a.findFragment(DaohangDetailFragment.class).getView();
        assertEquals("5分钟(2.8公里)", text(detail, R.id.firstline));
        assertEquals("打车约13元", text(detail, R.id.secondline));
    }
}
