/*
 * Binds order cards. Each card has its own horizontal list of action buttons, built from the
 * order's button codes, and a countdown when the codes include "13" and time remains. Button taps
 * come back from the nested TextAdapter and are forwarded, with the code and the order, to the
 * OnClickMyTextView callback. Running countdowns are kept in countDownCounters, keyed by the hash
 * code of the card's timer text view. Rebinding a recycled card therefore first cancels the timer
 * it already drives, and cancelAllTimers stops every stored timer.
 */
package com.velnodex.worker.ui.mine.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.OrderBean;
import com.velnodex.worker.utils.TimeUtils;

import java.util.List;

public class ServiceIsdoneAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {

    public interface OnClickMyTextView {
        void myTextViewClick(String tag, OrderBean.DataBeanXX.DataBeanX bean);
    }

    /**
     * Receives the button code and the order when a button is tapped; while it is null, taps are
     * ignored.
     */
    public OnClickMyTextView mOnClickMyTextView;

    /**
     * Maps each bound timer view to its timer, keyed by that view's hashCode(). A key is replaced
     * on rebind, and cancelAllTimers cancels timers but never removes entries.
     */
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int k = countDownCounters.size();
        for (int i = 0; i < k; i++) {
            CountDownTimer timer = countDownCounters.get(
                    countDownCounters.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Holds the button adapter of the card bound most recently; each convert replaces it.
     */
    private TextAdapter mAdapter;

    //构造方法
    public ServiceIsdoneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX item) {
        helper.addOnClickListener(R.id.detail_text);
        helper.setText(R.id.catename_text, item.getCatename());
        //设置订单模式
        helper.setGone(R.id.isrecom_text, false);
        // Graptype "1" gets one label and every other value gets the other, even though the label
        // view was just hidden.
        if (item.getGraptype().equals("1")) {
            helper.setText(R.id.isrecom_text, "手动抢单");
        } else {
            helper.setText(R.id.isrecom_text, "自动抢单");
        }
        helper.setText(R.id.price_text, item.getPrice());
        helper.setText(R.id.address_text, item.getAdres());
        helper.setText(R.id.distance_text, item.getDistance() + "KM");
        helper.setText(R.id.message_text, item.getName() + "  " + item.getMobile());
        helper.setText(R.id.serperd_text, item.getSerperd());
        helper.setText(R.id.sertimes_text, item.getSertimes());

        RecyclerView button_recycle = helper.getView(R.id.button_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置为横向滚动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        button_recycle.setHasFixedSize(true);
        button_recycle.setNestedScrollingEnabled(false);
        button_recycle.setLayoutManager(layoutManager);
        // A new button adapter on each bind keeps each card's listener tied to its own item.
        mAdapter = new TextAdapter(R.layout.item_text);
        button_recycle.setAdapter(mAdapter);
        mAdapter.setNewData(item.getBtn());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped button's code is read from the nested adapter's data by position, so
                // the callback receives codes such as "13" rather than labels.
                String type = (String) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.btn_text:
                        if (mOnClickMyTextView != null) {
                            mOnClickMyTextView.myTextViewClick(type, item);
                        }
                        break;
                }
            }
        });

        LinearLayout time_makesure_linear = helper.getView(R.id.time_makesure_linear);
        TextView time_makesure_text = helper.getView(R.id.time_makesure_text);
        long lastmaketime = item.getLastdate();
        long curdate = item.getCurdate();
        // Both dates are in seconds, since the timer is built with realtime * 1000 ms. For
        // example, lastdate 1000 and curdate 940 give 60 s, which makes a 60000 ms timer ticking
        // each second.
        long realtime = lastmaketime - curdate;
        // Cancelling the timer this text view already drives keeps a recycled card from being
        // updated by two timers at once.
        CountDownTimer oldCountDownCounter = countDownCounters.get(time_makesure_text.hashCode());
        if (oldCountDownCounter != null) {
            oldCountDownCounter.cancel();
        }
        time_makesure_linear.setVisibility(View.GONE);
        if (realtime > 0) {
            if (item.getBtn().size() > 0) {
                List<String> activityTypes = item.getBtn();
                // Any code before "13" hides the row. Because the loop breaks right after starting
                // the timer, the row ends up visible exactly when "13" is in the list.
                for (String type : activityTypes) {
                    if ("13".equals(type)) {
                        time_makesure_linear.setVisibility(View.VISIBLE);
                        //创建一个倒计时，并且把每个消息CountDownTimer放到countDownCounters
                        CountDownTimer countDownTimer = new CountDownTimer(realtime * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                time_makesure_text.setText(TimeUtils.formatTimeDay(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                time_makesure_linear.setVisibility(View.GONE);
                            }
                        }.start();
                        countDownCounters.put(time_makesure_text.hashCode(), countDownTimer);
                        break;
                    } else {
                        time_makesure_linear.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            time_makesure_linear.setVisibility(View.GONE);
        }
    }

    public void setOnClickMyTextView(OnClickMyTextView onClickMyTextView) {
        mOnClickMyTextView = onClickMyTextView;
    }
}
