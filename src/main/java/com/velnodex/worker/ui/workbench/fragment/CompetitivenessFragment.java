/*
 * Shows a worker's competitiveness screen. Once the view exists it sets up two lists: a
 * four-column rights grid and a horizontal grade-card gallery. It then posts a signed request, and
 * a successful reply fills four score rows plus a grade section (avatar, points bar, grade badges,
 * cards and rights). A scroll listener on the gallery changes how many rights the grid highlights
 * whenever a different card settles. Becoming visible colours the status bar and fetches a
 * tracking id, which is sent back when the screen is hidden.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.GradeCardBean;
import com.velnodex.worker.bean.PowerBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.fragment.TempServiceFragment;
import com.velnodex.worker.ui.workbench.adapter.DjCardViewAdapter;
import com.velnodex.worker.ui.workbench.adapter.QuanyiAdapter;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.SizeUtils;
import com.velnodex.worker.utils.StatisticalUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.view.CircularImage;
import com.velnodex.worker.view.GalleryRecyclerView;
import com.velnodex.worker.view.SportProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 阿姨竞争力
 */
public class CompetitivenessFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.price_left_text)
    TextView priceLeftText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.price_linear)
    LinearLayout priceLinear;
    @BindView(R.id.level_progressbar)
    ProgressBar levelProgressbar;
    @BindView(R.id.level_left_text)
    TextView levelLeftText;
    @BindView(R.id.level_text)
    TextView levelText;
    @BindView(R.id.price_progressbar)
    ProgressBar priceProgressbar;
    @BindView(R.id.feedback_progressbar)
    ProgressBar feedbackProgressbar;
    @BindView(R.id.feedback_left_text)
    TextView feedbackLeftText;
    @BindView(R.id.feedback_text)
    TextView feedbackText;
    @BindView(R.id.skillcert_left_text)
    TextView skillcertLeftText;
    @BindView(R.id.skillcert_text)
    TextView skillcertText;
    @BindView(R.id.skillcert_linear)
    LinearLayout skillcertLinear;
    @BindView(R.id.skillcert_progressbar)
    ProgressBar skillcertProgressbar;
    @BindView(R.id.quanyi_recycleview)
    RecyclerView quanyi_recycleview;
    @BindView(R.id.iv_head_pic)
    CircularImage iv_head_pic;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;
    @BindView(R.id.iv_dj_jinpai)
    ImageView iv_dj_jinpai;
    @BindView(R.id.iv_dj_zhuanjia)
    ImageView iv_dj_zhuanjia;
    @BindView(R.id.iv_dj_chuji)
    ImageView iv_dj_chuji;
    @BindView(R.id.iv_dj_zhongji)
    ImageView iv_dj_zhongji;
    @BindView(R.id.iv_dj_gaoji)
    ImageView iv_dj_gaoji;
    @BindView(R.id.sportview)
    SportProgressView sportview;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_curr_grade)
    TextView tv_curr_grade;
    @BindView(R.id.dj_cardview)
    GalleryRecyclerView djCardView;
    /**
     * Rights grid adapter, created in initRefresh; setGradeData gives it the rights list and the
     * gallery scroll listener changes its highlight limit.
     */
    private QuanyiAdapter mAdapter;
    /**
     * Bean read from the "data" argument in onCreate; stays null when no arguments were set.
     */
    private PowerBean.DataBean dataBean;
    /**
     * Released in onDestroyView, after which the bound views are null; the network callback and
     * scroll listener test bound views for null for this reason.
     */
    Unbinder unbinder;
    /**
     * Gallery adapter, created in initRefresh and given the five grade cards by setGradeData.
     */
    private DjCardViewAdapter djCardViewAdapter;
    /**
     * Reused for every grade render; cleared first, so it always holds exactly five cards.
     */
    private List<GradeCardBean> djCardList = new ArrayList<>();
    /**
     * Card position whose rights highlight was last applied. It starts at 0, so settling on the
     * first card before any other card has settled does not refresh the grid.
     */
    private int selectOldPosition = 0;
    /**
     * Position read from the layout manager each time the gallery stops scrolling; -1 means no
     * card was fully visible.
     */
    private int selectPosition;
    /**
     * Tracking id fetched in onSupportVisible and sent in onSupportInvisible; no log is sent while
     * it is empty.
     */
    private String msgidStr;

    /**
     * Stores the bean as a Serializable under the "data" key, the same key onCreate reads back.
     */
    public static CompetitivenessFragment newInstance(PowerBean.DataBean dataBean) {
        Bundle args = new Bundle();
        CompetitivenessFragment fragment = new CompetitivenessFragment();
        args.putSerializable("data", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataBean = (PowerBean.DataBean) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competitiveness, container, false);
        // Fills every @BindView field from the inflated layout, so nothing may touch those fields
        // before this call returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("我的竞争力");
        // The adapters must exist before getPower's reply calls setGradeData, which hands data to
        // both of them.
        initRefresh();
        getPower();
    }

    /**
     * One handler for six clickable ids; any id not listed in the switch does nothing.
     */
    @OnClick({R.id.title_back, R.id.price_linear, R.id.levrl_linear, R.id.skillcert_linear, R.id.ll_quanyi_info, R.id.ll_jf_info})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_back: //返回
                _mActivity.onBackPressed();
                break;
            case R.id.price_linear: //综合物价
                // Pushes TempServiceFragment onto this fragment stack, passing the argument "0".
                start(TempServiceFragment.newInstance("0"));
                break;
            case R.id.levrl_linear: //等级精英
                // Opens the web page activity with comefrom 2 and the AGREEMENT address plus the
                // query "?type=6".
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 2);
                bundle.putString("loadurl", HttpUtils.AGREEMENT + "?type=6");//等级说明
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.skillcert_linear:
                startActivity(new Intent(getActivity(), IntroduceActivity.class));
                break;
            case R.id.ll_quanyi_info:
                // Same web page activity, but with comefrom 10 and the HFIVE_GRARIGHT address.
                Intent intents = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundles = new Bundle();
                bundles.putInt("comefrom", 10);
                bundles.putString("loadurl", HttpUtils.HFIVE_GRARIGHT);//我的等级比预约更多
                intents.putExtras(bundles);
                startActivity(intents);
                break;
            case R.id.ll_jf_info:
                start(IntegralFragment.newInstance());
                break;
        }
    }

    /**
     * Fills the four rows the same way: the sum text and tips are shown, the bar max is 50, and
     * the bar value is the sum parsed as a double, times 10, cut to an int. A sum of "4.6" gives
     * 46, and the tips turn green because 46 is at least 45. A sum of "4.4" gives 44 and keeps the
     * default colour. A sum that is not numeric throws NumberFormatException.
     */
    private void setData(PowerBean.DataBean dataBean) {
        priceLeftText.setText(dataBean.getPrice().getSum() + "");
        priceText.setText(dataBean.getPrice().getTips());
        priceProgressbar.setMax(50);
        Double ratePrice = Double.parseDouble(dataBean.getPrice().getSum()) * 10;
        priceProgressbar.setProgress(ratePrice.intValue());
        // The threshold of 45 on the ×10 scale means a sum of 4.5 or more; the colour is only ever
        // set to green, never set back.
        if (ratePrice.intValue() >= 45) {
            priceText.setTextColor(mContext.getResources().getColor(R.color.green_text));
        }
        levelLeftText.setText(dataBean.getLevel().getSum() + "");
        levelText.setText(dataBean.getLevel().getTips());
        levelProgressbar.setMax(50);
        Double rateLevel = Double.parseDouble(dataBean.getLevel().getSum()) * 10;
        levelProgressbar.setProgress(rateLevel.intValue());
        if (rateLevel.intValue() >= 45) {
            levelText.setTextColor(mContext.getResources().getColor(R.color.green_text));
        }
        feedbackLeftText.setText(dataBean.getFeedback().getSum() + "");
        feedbackText.setText(dataBean.getFeedback().getTips());
        feedbackProgressbar.setMax(50);
        Double the_rate = Double.parseDouble(dataBean.getFeedback().getSum()) * 10;
        feedbackProgressbar.setProgress(the_rate.intValue());
        if (the_rate.intValue() >= 45) {
            feedbackText.setTextColor(mContext.getResources().getColor(R.color.green_text));
        }
        skillcertLeftText.setText(dataBean.getSkillcert().getSum() + "");
        skillcertText.setText(dataBean.getSkillcert().getTips());
        skillcertProgressbar.setMax(50);
        Double skillcertSum = Double.parseDouble(dataBean.getSkillcert().getSum()) * 10;
        skillcertProgressbar.setProgress(skillcertSum.intValue());
        if (skillcertSum.intValue() >= 45) {
            skillcertText.setTextColor(mContext.getResources().getColor(R.color.green_text));
        }
        // The grade section is filled only when the reply has a grade; otherwise its views keep
        // their layout defaults.
        if (dataBean.getGrade() != null) {
            setGradeData(dataBean.getGrade());
        }
    }

    //等级头像相关数据
    private void setGradeData(PowerBean.DataBean.GradeBean gradeBean) {
        // Glide loads the avatar and shows icon_head if the load fails.
        Glide.with(mContext).load(gradeBean.getPic())
                .apply(new RequestOptions().error(R.mipmap.icon_head))
                .into(iv_head_pic);
        tv_name.setText(gradeBean.getName());
        tv_curr_grade.setText("您当前分值：" + gradeBean.getCurintegral() + "分");
        //sportview  10) 30)100)500
        int progressInteger = 0;
        // Points must be an integer string, or Integer.valueOf throws NumberFormatException.
        int progress = Integer.valueOf(gradeBean.getCurintegral());
        // Maps points to a 0–100 bar in four equal 25-point segments: 0–10, 10–30, 30–100 and
        // 100–500. For 65 points: (65−30)/70×25 = 12.5, cut to 12, plus 50 gives 62. Exactly 10
        // points gives 25; anything above 500 gives 100.
        if (progress <= 10) {
            progressInteger = (int) (progress / 10f * 25);
        } else if (progress <= 30) {
            progressInteger = (int) ((progress - 10) / 20f * 25) + (1 * 25);
        } else if (progress <= 100) {
            progressInteger = (int) ((progress - 30) / 70f * 25) + (2 * 25);
        } else if (progress <= 500) {
            progressInteger = (int) ((progress - 100) / 400f * 25) + (3 * 25);
        } else if (progress > 500) {
            progressInteger = 100;
        }
        // A computed 0 (for example 0–3 points) is replaced by 1, so the view is never given 0.
        if (progressInteger == 0) {
            sportview.setProgress(1);
        } else {
            sportview.setProgress(progressInteger);
        }
        // Grade 1 to 5 picks the matching level icon. Each badge image ends in _2 when the current
        // grade is at least that badge's rank and _1 otherwise. The chuji badge is _2 in every
        // case. Any other grade value leaves all icons unchanged.
        switch (Integer.valueOf(gradeBean.getCurgrade())) {
            case 1:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_1);
                iv_dj_chuji.setImageResource(R.mipmap.icon_dj_chuji_2);
                iv_dj_zhongji.setImageResource(R.mipmap.icon_dj_zhongji_1);
                iv_dj_gaoji.setImageResource(R.mipmap.icon_dj_gaoji_1);
                iv_dj_jinpai.setImageResource(R.mipmap.icon_dj_jinpai_1);
                iv_dj_zhuanjia.setImageResource(R.mipmap.icon_dj_zhuanjia_1);
                break;
            case 2:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_2);
                iv_dj_chuji.setImageResource(R.mipmap.icon_dj_chuji_2);
                iv_dj_zhongji.setImageResource(R.mipmap.icon_dj_zhongji_2);
                iv_dj_gaoji.setImageResource(R.mipmap.icon_dj_gaoji_1);
                iv_dj_jinpai.setImageResource(R.mipmap.icon_dj_jinpai_1);
                iv_dj_zhuanjia.setImageResource(R.mipmap.icon_dj_zhuanjia_1);
                break;
            case 3:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_3);
                iv_dj_chuji.setImageResource(R.mipmap.icon_dj_chuji_2);
                iv_dj_zhongji.setImageResource(R.mipmap.icon_dj_zhongji_2);
                iv_dj_gaoji.setImageResource(R.mipmap.icon_dj_gaoji_2);
                iv_dj_jinpai.setImageResource(R.mipmap.icon_dj_jinpai_1);
                iv_dj_zhuanjia.setImageResource(R.mipmap.icon_dj_zhuanjia_1);
                break;
            case 4:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_4);
                iv_dj_chuji.setImageResource(R.mipmap.icon_dj_chuji_2);
                iv_dj_zhongji.setImageResource(R.mipmap.icon_dj_zhongji_2);
                iv_dj_gaoji.setImageResource(R.mipmap.icon_dj_gaoji_2);
                iv_dj_jinpai.setImageResource(R.mipmap.icon_dj_jinpai_2);
                iv_dj_zhuanjia.setImageResource(R.mipmap.icon_dj_zhuanjia_1);
                break;
            case 5:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_5);
                iv_dj_chuji.setImageResource(R.mipmap.icon_dj_chuji_2);
                iv_dj_zhongji.setImageResource(R.mipmap.icon_dj_zhongji_2);
                iv_dj_gaoji.setImageResource(R.mipmap.icon_dj_gaoji_2);
                iv_dj_jinpai.setImageResource(R.mipmap.icon_dj_jinpai_2);
                iv_dj_zhuanjia.setImageResource(R.mipmap.icon_dj_zhuanjia_2);
                break;
        }
        //进行卡片绑定
        djCardList.clear();
        // Builds one card per grade, 1 through 5, each carrying the current grade and points so it
        // can show itself against them.
        for (int i = 1; i <= 5; i++) {
            GradeCardBean gradeCardBean = new GradeCardBean();
            gradeCardBean.currGrade = Integer.valueOf(gradeBean.getCurgrade());
            gradeCardBean.gradeValue = gradeBean.getCurintegral();
            gradeCardBean.grade = i;
            djCardList.add(gradeCardBean);
        }
        djCardViewAdapter.setNewData(djCardList);
        //创建GalleryManager设定固定参数
        djCardView.initFlingSpeed(9000)//快速滑动速度
                .initPageParams(0, 40)//两边当前显示条目 0:无边显示效果;图片宽度
                .setAnimFactor(0.1f)//两边条目大小渐变效果 0~1
                .setAnimType(0)//切换效果
                .autoPlay(false)//自动轮播
                .intervalTime(1500)//轮播时间间隔
                .initPosition(Integer.valueOf(gradeBean.getCurgrade()) - 1)//初始位置从0开始
                .setUp();

        //优势显示
        mAdapter.setNewData(gradeBean.getRights());
        // Uses the gradeBean captured from this render to look up the per-level rights lists
        // whenever the gallery settles.
        djCardView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当某个Item处于正中间整个卡片显示时，记录当前滚动的position
                    if (djCardView != null) { //防止退出页面后执行到这里报空
                        // The cast holds because initRefresh gave the gallery a
                        // LinearLayoutManager. The last fully visible card is taken as the one the
                        // gallery has settled on.
                        selectPosition = ((LinearLayoutManager) djCardView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        // Skips when the card has not changed or when no card is fully visible
                        // (-1).
                        if (selectOldPosition != selectPosition && selectPosition != -1) {
                            selectOldPosition = selectPosition;
                            // Card index 0–4 selects the level1–level5 list, and the highlight
                            // limit is that list's size minus 1. For example, index 2 with four
                            // level3 rights gives a limit of 3. An empty list gives -1.
                            switch (selectOldPosition) {
                                case 0:
                                    mAdapter.setLightMax(gradeBean.getOpenrights().getLevel1().size()-1);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                case 1:
                                    mAdapter.setLightMax(gradeBean.getOpenrights().getLevel2().size()-1);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    mAdapter.setLightMax(gradeBean.getOpenrights().getLevel3().size()-1);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                case 3:
                                    mAdapter.setLightMax(gradeBean.getOpenrights().getLevel4().size()-1);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                case 4:
                                    mAdapter.setLightMax(gradeBean.getOpenrights().getLevel5().size()-1);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void initRefresh() {
        //拿到RecyclerView设置它的LayoutManager

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true); //滚动条平滑
        gridLayoutManager.setAutoMeasureEnabled(true); //高度自适应  减少confirmLayout次数来提高性能
        quanyi_recycleview.setHasFixedSize(true); //item高度是固定的  设置这个选项可以提高性能
        quanyi_recycleview.setNestedScrollingEnabled(false); //禁止滑动
        quanyi_recycleview.setLayoutManager(gridLayoutManager);
        mAdapter = new QuanyiAdapter(R.layout.item_quanyi);
        quanyi_recycleview.setAdapter(mAdapter);
        // Adds 4dp on every side of each item, so neighbouring items end up 8dp apart.
        quanyi_recycleview.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(4)));
        //等级
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        djCardView.setLayoutManager(llm);
        djCardViewAdapter = new DjCardViewAdapter(R.layout.item_dj_cardview);
        djCardView.setAdapter(djCardViewAdapter);
    }

    /**
     * 阿姨竞争力数据接口
     */
    private void getPower() {
        // Parameters come from the login bean held by the base class.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The signature is computed before it is inserted, so only id and uuid are signed.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());

        // The reply arrives later; by then the view may already be gone.
        MyOKHttpclient.post(mContext, HttpUtils.GET_POWER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨竞争力数据接口", content.toString());
                // After unbind the bound views are null, so a reply that arrives after the view is
                // destroyed is dropped here.
                if (priceLeftText == null) { //页面已销毁
                    return;
                }
                // Rendering needs both status 200 and result 1; any other reply only shows its msg
                // as a toast.
                PowerBean powerBean = new Gson().fromJson(content.toString(), PowerBean.class);
                if (powerBean.getStatus() == 200 && powerBean.getResult() == 1) {
                    setData(powerBean.getData());
                } else {
                    ToastUtils.show(mContext, powerBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * RecycleView间距设置
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels; the caller converts from dp with SizeUtils.dp2px.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // The same inset is applied on all four sides, so the grid edges get one gap and the
            // space between items gets two.
            outRect.left = space;
            outRect.top = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views back to null; the null checks in the network callback and scroll
        // listener rely on this.
        unbinder.unbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Sets the status bar colour every time the fragment becomes visible, since other screens
        // may change it.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
        //进行埋点的msgid获取
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.COMPETITIVENESS_PAGEID);//埋点的msgid获取
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        /**
         * 埋点
         */
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.COMPETITIVENESS_PAGEID, msgidStr);
        }
    }
}
