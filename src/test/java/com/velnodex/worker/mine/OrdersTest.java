/*
 * Lists a worker's finished orders and opens the first order's detail to check its full address,
 * then goes back. It deletes that order through its second action button and confirms, then checks
 * that both the list and the backend's type 4 order list are down to one.
 */
package com.velnodex.worker.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnodex.worker.R;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.mine.fragment.ServiceIsdoneFragment;
import com.velnodex.worker.ui.workbench.fragment.ServiceDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velnodex.worker.TestBackend.*;
import static org.junit.Assert.*;

/** Finished orders: the list from the stand-in, one's detail with its full address, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void listFinishedOrdersAndDeleteOne() throws Exception {
        worker("13800004001");
        Host a = host(ServiceIsdoneFragment.newInstance());
        RecyclerView list = a.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("月嫂", text(list.getChildAt(0), R.id.catename_text));
        list.getChildAt(0).findViewById(R.id.detail_text).performClick();
        run(3000);
        assertEquals("北京市朝阳区望京西路 20 号望京西园 2 区 5 号楼 801", text(a.findFragment(ServiceDetailFragment.class).getView(), R.id.adress_text));
        // Going back pops the detail fragment; the run that follows lets the list settle before
        // its row buttons are touched.
        a.onBackPressed();
        run(3000);

        RecyclerView buttons = list.getChildAt(0).findViewById(R.id.button_recycle);
        // The delete action is the second cell of the row's button list; its label is checked
        // before it is clicked.
        View delete = buttons.getChildAt(1).findViewById(R.id.btn_text);
        assertEquals("删除", ((android.widget.TextView) delete).getText().toString());
        delete.performClick();
        dialog("确定");
        run(3000);

        assertEquals(1, list.getAdapter().getItemCount());
        // The backend list is requested with the same page, limit and type 4 arguments, so it must
        // agree with the screen's count.
        assertEquals(1, request(HttpUtils.GET_ORDER_LIST, "page", "1", "limit", "10", "type", "4")
                .getAsJsonObject().getAsJsonArray("data").size());
    }
}
