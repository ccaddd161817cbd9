/*
 * Binds orders awaiting confirmation and runs a one-second countdown per row until the
 * confirmation window closes. convert fills the text fields, works out the time left from the
 * item's server times and starts a CountDownTimer. Each timer is kept in a SparseArray keyed by
 * the row's countdown TextView, so a recycled row stops its old timer first. The confirmation
 * fields are read last and override the visibility the countdown step chose.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.OrderBean;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.TimeUtils;

/**
 * 待确认
 */

public class OrderMakesureAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {

    /**
     * Running timers, one per countdown TextView, keyed by that view's hashCode; a rebound row
     * brings the same key back, and put replaces the entry convert has just cancelled.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * Cancels every timer still held but leaves the entries in place. The adapter never calls this
     * itself, so timers keep ticking and writing to their items until the owner does.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    public OrderMakesureAdapter(int layoutResId) {
        super(layoutResId);
        countDownCounters = new SparseArray<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderBean.DataBeanXX.DataBeanX item) {
        helper.setText(R.id.cate_text, item.getCatename());
        helper.setText(R.id.adress_text, item.getAdres());
        helper.setText(R.id.distance_text, item.getDistance() + "KM");
        // Units "4" shows only the start date. Other units show start-end when startdate is above
        // 0, and otherwise the server's begin text.
        if (item.getUnits().equals("4")) {
            helper.setText(R.id.time_text, StringUtils.formatDate(item.getStartdate()));

        } else {
            if (item.getStartdate() > 0) {
                helper.setText(R.id.time_text,StringUtils.formatDate(item.getStartdate()) + "-" + StringUtils.formatDate(item.getEnddate()));

            } else {
                helper.setText(R.id.time_text, item.getBegin_text());

            }
        }

        final TextView wait_makesure_time_text = (TextView) helper.getView(R.id.wait_makesure_time_text);
        final LinearLayout wait_makesure_time_linear = helper.getView(R.id.wait_makesure_time_linear);
        TextView prompt_one_text = helper.getView(R.id.prompt_one_text);
        TextView prompt_two_text = helper.getView(R.id.prompt_two_text);

        // An earlier timer bound to this same view belongs to the item it showed before and must be
        // stopped, whichever branch runs below.
        CountDownTimer cdt = countDownCounters.get(wait_makesure_time_text.hashCode());
        if (cdt != null) {
            cdt.cancel();
        }
        // The confirmation window is one hour (3600 s) after grapdate, both measured in seconds
        // against curdate. Example: grapdate 1000, curdate 3000 gives 1000 - 3000 + 3600 = 1600 s,
        // 1 600 000 ms, so the countdown row shows. The end is noted on the item the first time it
        // shows, so a row shown again goes on from the time that is left.
        if (item.getEndtime() == 0) {
            item.setEndtime(SystemClock.elapsedRealtime() + (item.getGrapdate() + 3600 - item.getCurdate()) * 1000);
        }
        // Time left in milliseconds; elapsedRealtime is not moved by wall-clock changes.
        long time = item.getEndtime() - SystemClock.elapsedRealtime();
        if (time > 0) {
            // In BaseViewHolder setGone(id, true) makes the view visible and false makes it gone,
            // so an open window shows the countdown row and hides both prompts.
            helper.setGone(R.id.wait_makesure_time_linear, true);
            helper.setGone(R.id.prompt_one_text, false);
            helper.setGone(R.id.prompt_two_text, false);
            // The outer check already makes the time left positive, so the branch below is not
            // reached.
            if (time <= 0) {
                wait_makesure_time_linear.setVisibility(View.GONE);
                prompt_one_text.setVisibility(View.VISIBLE);
                prompt_two_text.setVisibility(View.VISIBLE);

            }
            // 倒计时：每秒写剩余时间，并记在 detailtime 里，详情页（type "2"）读它
            countDownCounters.put(wait_makesure_time_text.hashCode(), new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    wait_makesure_time_text.setText(TimeUtils.formatTime(millisUntilFinished));
                    item.setDetailtime(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // At zero the detail time is cleared and the row switches to the prompts,
                    // using the views captured at bind time.
                    item.setDetailtime(0);
                    wait_makesure_time_linear.setVisibility(View.GONE);
                    prompt_one_text.setVisibility(View.VISIBLE);
                    prompt_two_text.setVisibility(View.VISIBLE);
                }
            }.start());
        } else {
            helper.setGone(R.id.wait_makesure_time_linear, false);
            helper.setGone(R.id.prompt_one_text, true);
            helper.setGone(R.id.prompt_two_text, true);
        }


        // These checks run after the timer step and override its visibility, while any timer
        // started above keeps running. Defeat equal to 1 hides the confirm button, its hint and
        // the countdown row, and shows both prompts.
        if (item.getDefeat() == 1) {
            helper.setGone(R.id.tv_two_confirm, false);
            helper.setGone(R.id.tv_two_confirm_hint, false);
            wait_makesure_time_linear.setVisibility(View.GONE);
            helper.setGone(R.id.prompt_one_text, true);
            helper.setGone(R.id.prompt_two_text, true);

        } else if (!TextUtils.isEmpty(item.getIsconfirm()) && item.getIsconfirm().equals("0")) {
            helper.setGone(R.id.tv_two_confirm, true);
            helper.setGone(R.id.tv_two_confirm_hint, true);
            wait_makesure_time_linear.setVisibility(View.GONE);
            helper.setGone(R.id.prompt_one_text, false);
            helper.setGone(R.id.prompt_two_text, false);
        } else if (!TextUtils.isEmpty(item.getIsconfirm()) && item.getIsconfirm().equals("1")) {
            // Isconfirm "1" shows the countdown row even when the window is over. Example: with
            // -5000 ms left the else step hides the row, then this line shows it again.
            helper.setGone(R.id.wait_makesure_time_linear, true);
            helper.setGone(R.id.tv_two_confirm, false);
            helper.setGone(R.id.tv_two_confirm_hint, false);
            helper.setGone(R.id.prompt_one_text, false);
            helper.setGone(R.id.prompt_two_text, false);
        } else {
            // Any other or empty isconfirm hides only the confirm controls and keeps the row and
            // prompts as the timer step set them.
            helper.setGone(R.id.tv_two_confirm, false);
            helper.setGone(R.id.tv_two_confirm_hint, false);
        }

        helper.addOnClickListener(R.id.detail_text);
        helper.addOnClickListener(R.id.tv_two_confirm);

    }


}
