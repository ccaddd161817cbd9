/*
 * Draws one card per GradeCardBean for five grade levels, comparing the card's own grade with the
 * user's currGrade. Each bind first restores the tv_gx layout params cached on the view and resets
 * the progress area and the big badge. A switch on grade then sets colours, icons, texts and the
 * bar for one of three states: passed, current or not reached. Grades 1 to 4 each measure the bar
 * against a fixed target (10, 30, 100 and 500), and grade 5 has no bar. Rows are recycled between
 * cards, so the shared resets must stay ahead of the switch.
 */
package com.velnodex.worker.ui.workbench.adapter;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.GradeCardBean;
import com.velnodex.worker.utils.SizeUtils;

public class DjCardViewAdapter extends BaseQuickAdapter<GradeCardBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout; it must contain every view id looked up in convert, or
     * getView returns null and the calls on it fail.
     */
    public DjCardViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Three states per grade: grade below currGrade means passed (full bar, full target text, no
     * current badge), equal means current (bar from gradeValue, badge tv_curr shown), and above
     * means not reached (grey card). For example, currGrade 3 draws cards 1 and 2 as passed, card
     * 3 as current, and cards 4 and 5 grey.
     */
    @Override
    protected void convert(BaseViewHolder helper, GradeCardBean item) {
        RelativeLayout item_bg = helper.getView(R.id.item_bg);
        TextView tv_curr = helper.getView(R.id.tv_curr);
        TextView tv_gx = helper.getView(R.id.tv_gx);
        ImageView iv_dj_start = helper.getView(R.id.iv_dj_start);
        ImageView iv_dj_end = helper.getView(R.id.iv_dj_end);
        ProgressBar progress = helper.getView(R.id.progress);
        TextView progress_txt = helper.getView(R.id.progress_txt);
        RelativeLayout rl_dj_xz = helper.getView(R.id.rl_dj_xz);
        LinearLayout ll_jd_area = helper.getView(R.id.ll_jd_area);
        ImageView iv_big_zj = helper.getView(R.id.iv_big_zj);
        // The layout's own params are stored once per view, with the tv_gx id as tag key, before
        // any branch replaces them; later binds reuse that stored object, not whatever params the
        // view holds now.
        if (tv_gx.getTag(R.id.tv_gx) == null) {
            tv_gx.setTag(R.id.tv_gx, tv_gx.getLayoutParams());
        }
        // A recycled view starts from the layout's text position and progress area; the
        // not-reached and top-grade branches below change them.
        tv_gx.setLayoutParams((ViewGroup.LayoutParams) tv_gx.getTag(R.id.tv_gx));
        ll_jd_area.setVisibility(View.VISIBLE);
        // The big badge is hidden by default; only the grade 5 branches show it.
        iv_big_zj.setVisibility(View.GONE);
        // Grades outside 1 to 5 match no case and otherwise leave the view as last bound.
        switch (item.grade) {
            case 1:   //初级
                // The grade's bar drawable is set on every bind so a recycled row never keeps
                // another grade's colour.
                progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_dj_chuji));
                if (item.grade < item.currGrade) { // 已经升级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_chuji);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_chuji);
                    tv_curr.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_gx.setText("恭喜您！\n等级提升到初级");
                    tv_gx.setTextColor(Color.parseColor("#FF4F20"));
                    // The start icon is this grade's and the end icon the next grade's, so the bar
                    // sits between the two levels.
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_chuji_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_zhongji_2);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_chuji2);
                    // INVISIBLE, not GONE, keeps the badge's space, so the card's layout does not
                    // shift between states.
                    tv_curr.setVisibility(View.INVISIBLE);
                    // A passed grade shows a full bar and the grade's full target, whatever
                    // gradeValue holds.
                    progress.setProgress(100);
                    progress_txt.setText("10/10");
                } else if (item.grade == item.currGrade) { // 当前等级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_chuji);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_chuji);
                    tv_curr.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_gx.setText("恭喜您！\n等级提升到初级");
                    tv_gx.setTextColor(Color.parseColor("#FF4F20"));
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_chuji_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_zhongji_2);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_chuji2);
                    // Progress is a percentage of the target 10, computed in float and truncated:
                    // gradeValue 7 gives 7 / 10f * 100 = 70.
                    progress.setProgress((int)(Integer.valueOf(item.gradeValue).intValue() / 10f * 100));
                    progress_txt.setText(item.gradeValue+"/10");
                    tv_curr.setVisibility(View.VISIBLE);
                } else { // 未升级
                    // rl_dj_xz gets the plain grade icon in the grey state and the variant ending
                    // in 2 in the passed and current states.
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_hui);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_chuji);
                    tv_gx.setVisibility(View.VISIBLE);
                    ll_jd_area.setVisibility(View.VISIBLE);
                    tv_curr.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:  //中级
                progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_dj_zhongji));
                if (item.grade < item.currGrade) { // 已经升级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_zhongji);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_zhongji);
                    tv_curr.setTextColor(Color.parseColor("#67480C"));
                    tv_gx.setText("恭喜您！\n等级提升到中级");
                    tv_gx.setTextColor(Color.parseColor("#FF7F00"));
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_zhongji_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_gaoji_2);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_zhongji2);
                    tv_curr.setVisibility(View.INVISIBLE);
                    // Passed grade 2 likewise shows a full bar and the full target 30/30.
                    progress.setProgress(100);
                    progress_txt.setText("30/30");
                } else if (item.grade == item.currGrade) { // 当前等级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_zhongji);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_zhongji);
                    tv_curr.setTextColor(Color.parseColor("#67480C"));
                    tv_gx.setText("恭喜您！\n等级提升到中级");
                    tv_gx.setTextColor(Color.parseColor("#FF7F00"));
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_zhongji_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_gaoji_2);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_zhongji2);
                    // Same percentage against target 30: gradeValue 7 gives 23.33, truncated to
                    // 23, while the text reads 7/30.
                    progress.setProgress((int)(Integer.valueOf(item.gradeValue).intValue() / 30f * 100));
                    progress_txt.setText(item.gradeValue+"/30");
                    tv_curr.setVisibility(View.VISIBLE);
                } else { // 未升级
                    tv_curr.setVisibility(View.INVISIBLE);
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_hui);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_zhongji);
                    // New RelativeLayout params carry none of the layout's rules, only
                    // wrap-content size and the margins set next (12 left, 20 top, 0 right, 30
                    // bottom, each passed through SizeUtils.dp2px). The restore before the switch
                    // undoes this on the next bind.
                    RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams_2.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(20), 0, SizeUtils.dp2px(30));
                    tv_gx.setLayoutParams(layoutParams_2);
                    tv_gx.setTextColor(Color.parseColor("#6B6B6B"));
                    tv_gx.setText("您的等级！\n未到达到中级");
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_zhongji_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_gaoji_2);
                    progress.setProgress(0);
                    progress_txt.setText("0/30");
                    // The grey drawable replaces the grade colour set at the top of the case, so
                    // it must come after that call.
                    progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_dj_hui));
                }
                break;
            case 3:  //高级
                progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_dj_gaoji));
                if (item.grade < item.currGrade) { // 已经升级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_gaoji);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_gaoji);
                    tv_curr.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_gx.setText("恭喜您！\n等级提升到高级");
                    tv_gx.setTextColor(Color.parseColor("#FFFFFF"));
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_gaoji_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_jinpai_2);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_gaoji2);
                    tv_curr.setVisibility(View.INVISIBLE);
                    progress.setProgress(100);
                    progress_txt.setText("100/100");
                } else if (item.grade == item.currGrade) { // 当前等级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_gaoji);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_gaoji);
                    tv_curr.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_gx.setText("恭喜您！\n等级提升到高级");
                    tv_gx.setTextColor(Color.parseColor("#FFFFFF"));
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_gaoji_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_jinpai_2);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_gaoji2);
                    // Target 100 makes the percentage equal to gradeValue; for example, 42 gives
                    // 42.
                    progress.setProgress((int)(Integer.valueOf(item.gradeValue).intValue() / 100f * 100));
                    progress_txt.setText(item.gradeValue+"/100");
                    tv_curr.setVisibility(View.VISIBLE);
                } else { // 未升级
                    tv_curr.setVisibility(View.INVISIBLE);
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_hui);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_gaoji);
                    // Same wrap-content params and margins as in grade 2, placing the grey text
                    // for a grade not yet reached.
                    RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams_2.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(20), 0, SizeUtils.dp2px(30));
                    tv_gx.setLayoutParams(layoutParams_2);
                    tv_gx.setTextColor(Color.parseColor("#6B6B6B"));
                    tv_gx.setText("您的等级！\n未到达到高级");
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_gaoji_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_jinpai_2);
                    progress.setProgress(0);
                    progress_txt.setText("0/100");
                    // Set last for the same reason as in grade 2: it overrides the grade's own bar
                    // drawable.
                    progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_dj_hui));
                }
                break;
            case 4:  //金牌
                progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_dj_jinpai));
                if (item.grade < item.currGrade) { // 已经升级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_jinpai);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_jinpai);
                    tv_curr.setTextColor(Color.parseColor("#67480C"));
                    tv_gx.setText("恭喜您！\n等级提升到金牌");
                    tv_gx.setTextColor(Color.parseColor("#FF7A00"));
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_jinpai_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_zhuanjia_2);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_jinpai2);
                    tv_curr.setVisibility(View.INVISIBLE);
                    progress.setProgress(100);
                    progress_txt.setText("500/500");
                } else if (item.grade == item.currGrade) { // 当前等级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_jinpai);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_jinpai);
                    tv_curr.setTextColor(Color.parseColor("#67480C"));
                    tv_gx.setText("恭喜您！\n等级提升到金牌");
                    tv_gx.setTextColor(Color.parseColor("#FF7A00"));
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_jinpai_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_zhuanjia_2);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_jinpai2);
                    // Target 500: gradeValue 125 gives 125 / 500f * 100 = 25.
                    progress.setProgress((int)(Integer.valueOf(item.gradeValue).intValue() / 500f * 100));
                    progress_txt.setText(item.gradeValue+"/500");
                    tv_curr.setVisibility(View.VISIBLE);
                } else { // 未升级
                    tv_curr.setVisibility(View.INVISIBLE);
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_hui);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_jinpai);
                    RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams_2.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(20), 0, SizeUtils.dp2px(30));
                    tv_gx.setLayoutParams(layoutParams_2);
                    tv_gx.setTextColor(Color.parseColor("#6B6B6B"));
                    tv_gx.setText("您的等级！\n未到达到金牌");
                    iv_dj_start.setBackgroundResource(R.mipmap.icon_dj_jinpai_2);
                    iv_dj_end.setBackgroundResource(R.mipmap.icon_dj_zhuanjia_2);
                    progress.setProgress(0);
                    progress_txt.setText("0/500");
                    progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_dj_hui));
                }
                break;
            // The top grade has no passed branch and no bar; only an exact match with currGrade
            // counts as current, and any other currGrade, higher or lower, takes the grey branch.
            case 5:  //专家
                if (item.grade == item.currGrade) { // 当前等级
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_zhuanjia);
                    tv_curr.setBackgroundResource(R.drawable.background_dj_cardview_dq_round13_zhuanjia);
                    tv_curr.setTextColor(Color.parseColor("#7400FF"));
                    tv_gx.setText("恭喜您！\n等级提升到专家");
                    tv_gx.setTextColor(Color.parseColor("#FFFFFF"));
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_zhuanjia2);
                    iv_big_zj.setVisibility(View.VISIBLE);
                    iv_big_zj.setBackgroundResource(R.mipmap.icon_dj_big_zhuanjia);
                    tv_curr.setVisibility(View.VISIBLE);
                    // The current top grade has no next target, so the whole progress area is
                    // removed, not just hidden, and the big badge image takes its place.
                    ll_jd_area.setVisibility(View.GONE);
                } else { // 未升级
                    tv_curr.setVisibility(View.INVISIBLE);
                    item_bg.setBackgroundResource(R.drawable.background_dj_cardview_round8_hui);
                    rl_dj_xz.setBackgroundResource(R.mipmap.icon_dj_xz_zhuanjia);
                    RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams_2.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(20), 0, SizeUtils.dp2px(30));
                    tv_gx.setLayoutParams(layoutParams_2);
                    tv_gx.setTextColor(Color.parseColor("#6B6B6B"));
                    tv_gx.setText("您的等级！\n未到达到专家");
                    // The big badge stays visible and the progress area removed in the grey state
                    // too, since the top grade has nothing to count toward.
                    iv_big_zj.setVisibility(View.VISIBLE);
                    ll_jd_area.setVisibility(View.GONE);
                }
                break;
        }
    }
}
