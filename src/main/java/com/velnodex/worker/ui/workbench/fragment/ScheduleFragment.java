/*
 * Shows a schedule as horizontally paged month calendars, with a list below of the entries that
 * touch the month on screen. After the enter animation, getScheData posts the signed id and uuid.
 * A good reply goes to setData, which picks the month range and builds one 42-cell grid per month.
 * It then hands off to setBetweenData, which marks booked days and attaches the calendar adapter.
 * When the calendar stops scrolling, the listener from initRefresh reads the settled page, and
 * getShowList filters the stored entries for that month into the lower list, showing three until
 * more_text is tapped. initRefresh must run before any reply arrives, because it creates the lists
 * that setData and getShowList fill.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.CalendarScheduleBean;
import com.velnodex.worker.bean.ScheduleBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.workbench.adapter.ScheduleAdapter;
import com.velnodex.worker.ui.workbench.adapter.ScheduleCalendarAdapter;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.TimeUtils;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.view.GalleryRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的档期（包含日历）
 */
public class ScheduleFragment extends BaseFragment {
    /**
     * These fields are set by ScheduleFragment_ViewBinding when onCreateView calls
     * ButterKnife.bind, and set back to null by its unbind.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.calendar_recyclerview)
    GalleryRecyclerView calendarRecyclerview;
    @BindView(R.id.more_text)
    TextView moreText;
    @BindView(R.id.gray_view)
    View grayView;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, after which every
     * bound view field is null.
     */
    Unbinder unbinder;
    /**
     * 年
     **/
    int year;

    /**
     * 月
     **/
    int month;
    /**
     * Scratch values written by setBetweenData for the date being placed; afterwards they hold
     * whatever the last entry or day processed left in them.
     */
    int startYear;
    int startMonth;
    int startDay;
    //最小年份月份，最大年份月份
    int minYear;
    int minMonth;
    /**
     * The range is inclusive: the last page built is month maxMonth of maxYear, just as the first
     * is minMonth of minYear.
     */
    int maxYear;
    int maxMonth;
    /***
     * 当前月份
     **/
    private int nowMonth = 0;
    /** 初始位置和选择位置 **/
    private int selectPosition;
    /**
     * selectOldPosition is the page getShowList last ran for and selectPosition the page the
     * scroll listener last saw settle; since both start at 0, a first settle on index 0 does not
     * load the list.
     */
    private int selectOldPosition = 0;
    /**
     * mAdapter drives the lower list and is given either dataBeanList (at most three entries) or,
     * after more_text is tapped, dataBeanAllList.
     */
    private ScheduleAdapter mAdapter;
    /**
     * dataBeanList and dataBeanAllList are reused: getShowList clears and refills the same two
     * instances for each month.
     */
    private List<ScheduleBean.DataBean> dataBeanList;
    private List<ScheduleBean.DataBean> dataBeanAllList;
    private ScheduleCalendarAdapter scheduleCalendarAdapter;
    /**
     * Holds one CalendarScheduleBean per month page in page order, so a calendar position indexes
     * straight into it.
     */
    private List<CalendarScheduleBean> calendarScheduleBeanList;
    /**
     * Per entry, the date setData uses to find the latest scheduled month.
     */
    private ArrayList<Long> timeAllList;
    /**
     * Every day between one entry's start and end, as returned by TimeUtils.betweenDays;
     * overwritten for each entry.
     */
    private List<Long> timeBetweenList;
    /**
     * Every entry received, the source getShowList filters; setData only appends to it.
     */
    private List<ScheduleBean.DataBean> dataAllList;

    /**
     * Builds the fragment with an empty argument Bundle; nothing reads arguments.
     */
    public static ScheduleFragment newInstance() {
        Bundle args = new Bundle();
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attach set to false because the fragment machinery adds the returned view
        // to the container itself.
        View contentView = inflater.inflate(R.layout.fragment_schedule, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("我的档期");
        // Runs before getScheData can be called, so the lists and adapter that the network
        // callback fills already exist.
        initRefresh();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Data is requested only once the enter animation has ended.
        getScheData();
    }

    @OnClick({R.id.title_back, R.id.more_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                _mActivity.onBackPressed();
                break;
            case R.id.more_text://显示更多
                moreText.setVisibility(View.INVISIBLE);
                // Swaps in the full month list that getShowList kept in dataBeanAllList, so every
                // matching entry shows, not just the first three.
                mAdapter.setNewData(dataBeanAllList);
                break;
        }
    }

    /**
     * The range always starts one month before the current month, so page index 1 is the current
     * month; with entries it ends at the later of next month and the latest entry's month, and
     * without entries it ends at next month.
     */
    private void setData(List<ScheduleBean.DataBean> scheduleData) {
        timeAllList = new ArrayList<>();
        // Appends rather than replaces, so entries from an earlier call stay in the list
        // getShowList filters.
        dataAllList.addAll(scheduleData);
        year = TimeUtils.getYear();
        month = TimeUtils.getMonth();
        if (scheduleData.size() > 0) {
            for (int i = 0; i < scheduleData.size(); i++) {
                // For entries with units "4" the start date counts toward the latest month; for
                // every other entry the end date does.
                if (scheduleData.get(i).getUnits().equals("4")) {
                    //周
                    timeAllList.add(scheduleData.get(i).getStartdate());
                } else {
                    timeAllList.add(scheduleData.get(i).getEnddate());
                }
            }
            // latestStamp is the largest collected value, as picked by StringUtils.ArrayListMax,
            // and sets how far the range reaches.
            Long latestStamp = StringUtils.ArrayListMax(timeAllList);
            LogUtils.e("最大值时间戳", StringUtils.ArrayListMax(timeAllList) + "");
            // 范围按"年*12+月"算（可跨年）：上月到 max(下月, 最晚档期所在月)
            int last = Math.max(year * 12 + month + 1, TimeUtils.formatYear(latestStamp) * 12 + TimeUtils.formatMonth(latestStamp));
            // Previous month, wrapping month 1 back to month 12 of the year before.
            minYear = month == 1 ? year - 1 : year;
            minMonth = month == 1 ? 12 : month - 1;
            // Months are encoded as year*12+month with month 1..12, so one is subtracted before
            // splitting. Example: current month 11 of year Y and latest entry in month 2 of Y+1
            // give last = max(12Y+12, 12Y+14) = 12Y+14, so maxYear = (12Y+13)/12 = Y+1 and
            // maxMonth = (12Y+13)%12+1 = 2.
            maxYear = (last - 1) / 12;
            maxMonth = (last - 1) % 12 + 1;
        } else {
            // With no entries the range is exactly previous, current and next month, with the wrap
            // cases for months 1 and 12 written out.
            if (month==1){
                minYear=year-1;
                minMonth=12;
                maxYear=year;
                maxMonth=2;
            }else if (month==12){
                minYear=year;
                minMonth=11;
                maxYear=year+1;
                maxMonth=1;
            }else {
                minYear=year;
                minMonth=month-1;
                maxYear=year;
                maxMonth=month+1;
            }
        }
        // Same year: number+1 pages, one per month. Example: minMonth 4 and maxMonth 7 give number
        // 3, so i runs 0..3 for four pages.
        if (minYear==maxYear){
            int number=maxMonth-minMonth;
            for (int i = 0; i <= number; i++) {
                CalendarScheduleBean calendarScheduleBean=new CalendarScheduleBean();
                calendarScheduleBean.setYear(minYear);
                calendarScheduleBean.setMonth(minMonth+i);
                List<CalendarScheduleBean.DataBean> dataBeans=new ArrayList<>();
                //  得到该月第一天是星期几  (日期修正，月份修正)
                int weekday = TimeUtils.getWeekdayOfMonth(minYear, minMonth + i);
                // Length of the month before, used to number the leading cells that fill the row
                // ahead of day 1.
                int lastMonthDays=TimeUtils.getMonthOfDay(minYear, minMonth + i-1);
                // 算上当月第一天之前的空余位置，如31.6,30,31.5或者其他一号不是月末的日期
                while (weekday > 0) {
                    CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                    // weekday counts down, so the numbers ascend: weekday 3 with lastMonthDays 30
                    // gives cells 28, 29, 30.
                    dataBean.setData(lastMonthDays - weekday + 1);
                    // isnormal "0" marks a cell outside the page's month, and "1" a day of it.
                    dataBean.setIsnormal("0");
                    dataBeans.add(dataBean);
                    weekday--;
                }
                // 当前月份
                for (int j = 0; j < TimeUtils.getMonthOfDay(minYear, minMonth + i); j++) {
                    CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                    dataBean.setData(j + 1);
                    dataBean.setIsnormal("1");
                    dataBeans.add(dataBean);
                }
                // Trailing cells restart at 1 and bring every page to exactly 42 cells. Example: 3
                // leading cells plus 30 days make 33, so 9 trailing cells numbered 1..9 follow.
                if (dataBeans.size() < 42) {
                    for (int j = 0, n = 42 - dataBeans.size(); j < n; j++) {
                        CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                        dataBean.setData(j + 1);
                        dataBean.setIsnormal("0");//不是当前月份
                        dataBeans.add(dataBean);
                    }
                }
                calendarScheduleBean.setData(dataBeans);
                calendarScheduleBeanList.add(calendarScheduleBean);
            }
        }else {
            // number is the month count minus one. Example: month 12 of Y to month 2 of Y+1 gives
            // 12-12+2 = 2, so i runs 0..2 for three pages.
            int number=12*(maxYear-minYear)-minMonth+maxMonth;
            //跨年
            for (int i = 0; i <= number; i++) {
                // Months up to December belong to minYear. Later iterations go to the else branch
                // and are numbered by nowMonth in the years that follow.
                if (minMonth+i<=12){
                    CalendarScheduleBean calendarScheduleBean=new CalendarScheduleBean();
                    calendarScheduleBean.setYear(minYear);
                    calendarScheduleBean.setMonth(minMonth+i);
                    List<CalendarScheduleBean.DataBean> dataBeans=new ArrayList<>();
                    //  得到该月第一天是星期几  (日期修正，月份修正)
                    int weekday = TimeUtils.getWeekdayOfMonth(minYear, minMonth + i);
                    int lastMonthDays=TimeUtils.getMonthOfDay(minYear, minMonth + i-1);
                    // 算上当月第一天之前的空余位置，如31.6,30,31.5或者其他一号不是月末的日期
                    while (weekday > 0) {
                        CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                        dataBean.setData(lastMonthDays - weekday + 1);
                        dataBean.setIsnormal("0");
                        dataBeans.add(dataBean);
                        weekday--;
                    }
                    // 当前月份
                    for (int j = 0; j < TimeUtils.getMonthOfDay(minYear, minMonth+i); j++) {
                        CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                        dataBean.setData(j + 1);
                        dataBean.setIsnormal("1");
                        dataBeans.add(dataBean);
                    }
                    if (dataBeans.size() < 42) {
                        for (int j = 0, n = 42 - dataBeans.size(); j < n; j++) {
                            CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                            dataBean.setData(j + 1);
                            dataBean.setIsnormal("0");//不是当前月份
                            dataBeans.add(dataBean);
                        }
                    }
                    calendarScheduleBean.setData(dataBeans);
                    calendarScheduleBeanList.add(calendarScheduleBean);
                }else {
                    CalendarScheduleBean calendarScheduleBean=new CalendarScheduleBean();
                    // Same zero-based encoding as the range: with minMonth 12 and i = 1,
                    // (12+1-1)/12 = 1 gives year Y+1, and (12)%12+1 gives month 1.
                    int nowYear = minYear + (minMonth + i - 1) / 12;
                    calendarScheduleBean.setYear(nowYear);
                    // nowMonth follows the page index, so the first month after December becomes 1,
                    // then 2, and so on, wrapping after each December.
                    nowMonth = (minMonth + i - 1) % 12 + 1;
                    calendarScheduleBean.setMonth(nowMonth);
                    List<CalendarScheduleBean.DataBean> dataBeans=new ArrayList<>();
                    //  得到该月第一天是星期几  (日期修正，月份修正)
                    int weekday = TimeUtils.getWeekdayOfMonth(nowYear, nowMonth);
                    int lastMonthDays=TimeUtils.getMonthOfDay(nowYear, nowMonth - 1);//上个月的天数
                    // 算上当月第一天之前的空余位置，如31.6,30,31.5或者其他一号不是月末的日期
                    while (weekday > 0) {
                        CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                        dataBean.setData(lastMonthDays - weekday + 1);
                        dataBean.setIsnormal("0");
                        dataBeans.add(dataBean);
                        weekday--;
                    }
                    // 当前月份
                    for (int j = 0; j < TimeUtils.getMonthOfDay(nowYear, nowMonth); j++) {
                        CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                        dataBean.setData(j + 1);
                        dataBean.setIsnormal("1");
                        dataBeans.add(dataBean);
                    }
                    if (dataBeans.size() < 42) {
                        for (int j = 0, n = 42 - dataBeans.size(); j < n; j++) {
                            CalendarScheduleBean.DataBean dataBean = new CalendarScheduleBean.DataBean();
                            dataBean.setData(j + 1);
                            dataBean.setIsnormal("0");//不是当前月份
                            dataBeans.add(dataBean);
                        }
                    }
                    calendarScheduleBean.setData(dataBeans);
                    calendarScheduleBeanList.add(calendarScheduleBean);
                }
            }
        }
        //开始对比数据来进行标记
        setBetweenData(calendarScheduleBeanList, scheduleData);
    }

    //标记数据
    private void setBetweenData(List<CalendarScheduleBean> calendarScheduleBeans, List<ScheduleBean.DataBean> scheduleData) {
        // For each entry, finds the page with the same year and month and sets iswork "1" and a
        // label on the matching cell. Entries with units "4" mark only their start day, with
        // duration+"次". Other entries mark every day from betweenDays with "班". A day outside the
        // built pages finds no page and is skipped.
        if (scheduleData.size() > 0) {
            for (int j = 0; j < scheduleData.size(); j++) {
                if ("4".equals(scheduleData.get(j).getUnits())) {
                    //开始标记周档期为1
                    startYear = TimeUtils.formatYear(scheduleData.get(j).getStartdate());
                    startMonth = TimeUtils.formatMonth(scheduleData.get(j).getStartdate());
                    startDay = TimeUtils.formatDay(scheduleData.get(j).getStartdate());
                    // Every page and every cell are scanned for each entry, so the cost grows with
                    // entries times pages times 42.
                    for (int i = 0; i < calendarScheduleBeans.size(); i++) {
                        //找到对应的月份
                        if (startYear == calendarScheduleBeans.get(i).getYear() && startMonth == calendarScheduleBeans.get(i).getMonth()) {
                            //找到对应的日期
                            for (int k = 0; k < calendarScheduleBeans.get(i).getData().size(); k++) {
                                // The match also checks the cell position after the leading
                                // padding, so a padding cell from a neighbouring month with the
                                // same number is not marked.
                                if (calendarScheduleBeans.get(i).getData().get(k).getData() == startDay && k == TimeUtils.getWeekdayOfMonth(startYear, startMonth) + startDay - 1) {
                                    calendarScheduleBeans.get(i).getData().get(k).setIswork("1");
                                    calendarScheduleBeans.get(i).getData().get(k).setIsutils(scheduleData.get(j).getDuration()+"次");
                                }
                            }
                        }
                    }
                } else {
                    //开始月档期为1
                    timeBetweenList = TimeUtils.betweenDays(scheduleData.get(j).getStartdate(), scheduleData.get(j).getEnddate());
                    for (int k = 0; k < timeBetweenList.size(); k++) {
                        startYear = TimeUtils.formatYear(timeBetweenList.get(k));
                        startMonth = TimeUtils.formatMonth(timeBetweenList.get(k));
                        startDay = TimeUtils.formatDay(timeBetweenList.get(k));
                        for (int i = 0; i < calendarScheduleBeans.size(); i++) {
                            //找到对应的月份
                            if (startYear == calendarScheduleBeans.get(i).getYear() && startMonth == calendarScheduleBeans.get(i).getMonth()) {
                                //找到对应的日期
                                for (int l = 0; l < calendarScheduleBeans.get(i).getData().size(); l++) {
                                    // The cell must hold the day and also sit at its place after
                                    // the leading cells. Example: with 3 leading cells, day 5 is
                                    // at index 3+5-1 = 7, while a trailing cell numbered 5 sits
                                    // later and fails the check.
                                    if (calendarScheduleBeans.get(i).getData().get(l).getData() == startDay && l == TimeUtils.getWeekdayOfMonth(startYear, startMonth) + startDay - 1) {
                                        calendarScheduleBeans.get(i).getData().get(l).setIswork("1");
                                        calendarScheduleBeans.get(i).getData().get(l).setIsutils("班");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The layout manager and adapter are built here even when there are no entries, so an
        // empty reply still shows the pages; a repeated call replaces them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        calendarRecyclerview.setLayoutManager(layoutManager);
        scheduleCalendarAdapter = new ScheduleCalendarAdapter(R.layout.item_schedule_calendar);
        calendarRecyclerview.setAdapter(scheduleCalendarAdapter);
        scheduleCalendarAdapter.setNewData(calendarScheduleBeans);
        scheduleCalendarAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // initPosition is given 1, the index of the current month's page in calendarScheduleBeans.
        calendarRecyclerview.initFlingSpeed(9000)
                .initPageParams(0, 40)
                .setAnimFactor(0.1f)
                .setAnimType(0)
                .autoPlay(false)
                .intervalTime(2000)
                .initPosition(1)
                .setUp();
    }

    /** 上一个点击下一个 **/
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Moves one page from selectPosition, the page the scroll listener last recorded, not
            // from the clicked item's position argument.
            switch (view.getId()) {
                case R.id.before_text:
                    calendarRecyclerview.smoothScrollToPosition(selectPosition - 1);
                    break;
                case R.id.next_text:
                    calendarRecyclerview.smoothScrollToPosition(selectPosition + 1);
                    break;
            }
        }
    };


    /**
     * Creates the data lists and the lower list's adapter and installs the calendar scroll
     * listener; it must run before setData, which appends to these lists.
     */
    private void initRefresh() {
        dataAllList = new ArrayList<>();
        dataBeanList = new ArrayList<>();
        dataBeanAllList = new ArrayList<>();
        calendarScheduleBeanList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);
        mAdapter = new ScheduleAdapter(R.layout.item_schedule);
        recycleview.setAdapter(mAdapter);
        calendarRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling has settled; the null check covers a callback that
                // arrives after unbind has cleared the field.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && calendarRecyclerview != null) {
                    // The last fully visible item is taken as the settled page; it is -1 when no
                    // item is fully visible, which the next check skips.
                    selectPosition = ((LinearLayoutManager) calendarRecyclerview.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (selectOldPosition != selectPosition && selectPosition != -1) {
                        selectOldPosition = selectPosition;
                        //选择订单数据
                        getShowList(calendarScheduleBeanList.get(selectPosition).getYear(), calendarScheduleBeanList.get(selectPosition).getMonth());
                    }
                }
            }
        });
    }

    //选择订单数据
    private void getShowList(int year, int month) {
        // The bounds of the chosen month's first and last day are divided by 1000 so they are on
        // the scale the entries' start and end values are compared on.
        long monthStart = TimeUtils.getDatatoStamp(TimeUtils.getFirstDay(year, month)) / 1000;
        long monthEnd = TimeUtils.getDatatoStamp(TimeUtils.getEndDay(year, month)) / 1000;
        dataBeanList.clear();
        dataBeanAllList.clear();
        for (int i = 0; i < dataAllList.size(); i++) {
            //对比时间戳
            if (monthStart <= dataAllList.get(i).getStartdate() && dataAllList.get(i).getStartdate() <= monthEnd) {
                dataBeanAllList.add(dataAllList.get(i));
            } else {
                // Entries that start before the month but end in or after it are also kept by this
                // overlap test. Example: an entry from late last month to day 3 of this month
                // fails the first test and passes this one.
                if (monthStart <= dataAllList.get(i).getEnddate() && dataAllList.get(i).getStartdate() <= monthEnd) {
                    dataBeanAllList.add(dataAllList.get(i));
                }
            }
        }
        // With more than three matches, only the first three in dataAllList order are shown and
        // more_text appears; otherwise all are shown and grayView is shown instead.
        if (dataBeanAllList.size() > 3) {
            for (int i = 0; i < 3; i++) {
                dataBeanList.add(dataBeanAllList.get(i));
            }
            moreText.setVisibility(View.VISIBLE);
            grayView.setVisibility(View.GONE);
        } else {
            dataBeanList.addAll(dataBeanAllList);
            moreText.setVisibility(View.GONE);
            grayView.setVisibility(View.VISIBLE);
        }
        mAdapter.setNewData(dataBeanList);
        // A new empty view is inflated on each call; the adapter shows it when dataBeanList has no
        // entries.
        View noneView = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_isnull, null);
        mAdapter.setEmptyView(noneView);
        LogUtils.e("选中订单", dataBeanList.toString());
    }


    /**
     * Posts id and uuid from mLoginBean with a signature and builds the calendar from a successful
     * reply; a progress dialog covers the request.
     */
    private void getScheData() {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The sign is computed while the map holds only id and uuid and is added afterwards, so it
        // is not part of its own input.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_SCHEDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                // The reply can arrive after onDestroyView, when unbind has nulled the views; the
                // callback then stops here.
                if (calendarRecyclerview == null) {
                    return;
                }
                LogUtils.e("content_获取阿姨档期数据接口", content.toString());
                ScheduleBean scheduleBean = new Gson().fromJson(content.toString(), ScheduleBean.class);
                // Only status 200 with result 1 builds the calendar; any other reply shows its
                // message and leaves the pages unbuilt.
                if (scheduleBean.getStatus() == 200 && scheduleBean.getResult() == 1) {
                    setData(scheduleBean.getData());
                } else {
                    ToastUtils.show(mContext, scheduleBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure the dialog closes and nothing else changes.
                dismissDialog();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release runs before unbind because unbind sets calendarRecyclerview to null.
        calendarRecyclerview.release();
        unbinder.unbind();

    }

}
