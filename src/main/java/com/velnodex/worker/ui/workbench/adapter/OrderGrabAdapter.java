/*
 * Shows grabbable orders with a live countdown per row. Each bind works out a fixed end time on
 * the item from its push and current dates. It then either starts a CountDownTimer that ticks the
 * remaining time into the row and greys the row on finish, or greys it at once if the time is
 * already up. Timers are kept in a map keyed by the countdown TextView, so rebinding a recycled
 * row cancels its old timer first, and cancelAllTimers stops them all.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.OrderBean;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.TimeUtils;

public class OrderGrabAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {

    /**
     * The key is countdown_text.hashCode(). TextView keeps Object's identity hash, so there is one
     * entry per row view, not per order.
     */
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    /**
     * Cancels every stored timer but keeps the entries; call it when the list goes away so no
     * timer keeps writing to views no longer shown.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownCounters.get(countDownCounters.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    public OrderGrabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX item) {

        helper.setText(R.id.cate_text, item.getCatename());
        helper.setText(R.id.adress_text, item.getAdres());
        helper.setText(R.id.distance_text, item.getDistance()+ "KM");
        // Units "4" shows only the start date. Other units show a start-end range, or begin_text
        // when startdate is 0 or less.
        if (item.getUnits().equals("4")) {
            helper.setText(R.id.time_text, StringUtils.formatDate(item.getStartdate()));
        } else {
            if(item.getStartdate()>0){
                helper.setText(R.id.time_text, StringUtils.formatDate(item.getStartdate()) + "-" + StringUtils.formatDate(item.getEnddate()));
            }else {
                helper.setText(R.id.time_text, item.getBegin_text());
            }
        }
        final TextView makesure_text = helper.getView(R.id.makesure_text);

        // pushdate, curdate and the 3000 offset are in seconds; e.g. pushdate 100, curdate 2900
        // leaves 200 s, 200000 ms. The end is noted on the item the first time it shows, so a row
        // shown again goes on from the time that is left.
        if (item.getEndtime() == 0) {
            item.setEndtime(SystemClock.elapsedRealtime() + (item.getPushdate() + 3000 - item.getCurdate()) * 1000);
        }
        // Measured on the same elapsedRealtime clock as the end time, so changes to the wall clock
        // do not affect it.
        final long miliseconds = item.getEndtime() - SystemClock.elapsedRealtime();//倒计时时间
        if (miliseconds > 0) {  //倒计时还没结束
            helper.setGone(R.id.countdown_linear, true);
            helper.setGone(R.id.failure_order_text, false);
            helper.setGone(R.id.delete_text, false);

            final TextView countdown_text = helper.getView(R.id.countdown_text);
            // A recycled row view may still run the timer of the order it showed before;
            // cancelling it means two timers never write to one TextView.
            CountDownTimer counter = countDownCounters.get(countdown_text.hashCode());
            if (counter != null) counter.cancel();

            if (miliseconds > 0) {
                CountDownTimer countDownTimer = new CountDownTimer(miliseconds, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdown_text.setText(TimeUtils.formatTime(millisUntilFinished));
                        item.setDetailtime(millisUntilFinished);  //记录所剩时间
                    }

                    @Override
                    public void onFinish() {
                        // Greys the row in place, with the same states as the expired branch
                        // below, since no rebind happens when the time runs out.
                        item.setDetailtime(0); //  一定要还原
                        helper.setGone(R.id.countdown_linear, false);
                        helper.setGone(R.id.failure_order_text, true);
                        helper.setGone(R.id.delete_text, true);
                        makesure_text.setBackgroundResource(R.drawable.background_gray_round_corners);
                        makesure_text.setEnabled(false);
                    }
                }.start();
                countDownCounters.put(countdown_text.hashCode(), countDownTimer);
            }
            // A recycled row may come from an expired order, so the button's look and enabled
            // state are reset here.
            makesure_text.setBackgroundResource(R.drawable.button_redback_press);
            makesure_text.setEnabled(true);
        } else {   //倒计时结束   变灰
            helper.setGone(R.id.countdown_linear, false);
            helper.setGone(R.id.failure_order_text, true);
            helper.setGone(R.id.delete_text, true);
            makesure_text.setBackgroundResource(R.drawable.background_gray_round_corners);
            makesure_text.setEnabled(false);
        }
        helper.addOnClickListener(R.id.makesure_text);
        helper.addOnClickListener(R.id.detail_linear);

    }
}
