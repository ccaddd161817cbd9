/*
 * Shows the three-tab intro screen: a full-screen window, views bound by annotation, a tab strip
 * wired to a pager of three fragments, a runtime permission request on newer systems, and a terms
 * dialog on first use. The "isFirstxy" preference ties this screen to the launch screen. It stays
 * true until the user taps agree in the dialog, and while it is true the launch screen keeps
 * sending the user back here. Tab titles and fragments live in two parallel lists that the pager
 * adapter reads by the same position.
 */
package com.velnodex.worker;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.tablayout.TabLayout;
import com.velnodex.worker.utils.DialogUtilsXieyi;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidepageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    private List<String> tabTitleList;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag and the no-title feature are set before setContentView, since a
        // window feature can only be requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guidepage);
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        // If the status bar cannot be switched to a dark theme, a translucent black bar color is
        // applied as the fallback.
        if (!StatusBarUtil.setStatusBarDarkTheme(this,true)) {
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }

        // Binding has to happen before initTablayout, which uses the bound tablayout and
        // viewpager.
        ButterKnife.bind(this);

        initTablayout();

        // Runtime permission requests exist only from API 23 on, and earlier systems grant
        // manifest permissions at install. Request code 123 identifies this batch in the result
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }

        // The preference defaults to true, so the dialog appears on any install where agree has
        // never been tapped.
        if (HelpUtils.getConfigBooleanPreference(this, "isFirstxy", true)) {
            showAuntStatus();
        }
    }

    private void showAuntStatus() {
        // The dialog is marked non-cancelable, so the user is expected to choose one of its two
        // buttons.
        new DialogUtilsXieyi(mContext)
                .builder()
                .setCancelable(false)
                .setCancleButton("暂不使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining only shows a toast and leaves "isFirstxy" true, so both the
                        // dialog and the launch screen's redirect to this activity come back on
                        // the next launch.
                        ToastUtils.show(GuidepageActivity.this, "请同意条款后使用示例家政服务");
                    }
                }).setMakesureButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores false. This suppresses the dialog, and once "isFirst" is also
                // false, it lets the launch screen skip this activity.
                HelpUtils.saveConfigBooleanPreference(GuidepageActivity.this, "isFirstxy", false);
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    private void initTablayout() {
        tabTitleList = new ArrayList<>();
        tabTitleList.add("待抢单");
        tabTitleList.add("待确认");
        tabTitleList.add("服务中");
        tablayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.red_text));//设置Tab字体颜色  未选中和选中
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red_text));//设置显示下划线颜色
        tablayout.setupWithViewPager(viewpager);

        // This list must have as many entries as tabTitleList, because getCount reads the title
        // list while getItem indexes this one. Each page gets a distinct argument from 1 to 3.
        tabFragments = new ArrayList<>();
        tabFragments.add(GuidepageFragment.newInstance(1));
        tabFragments.add(GuidepageFragment.newInstance(2));
        tabFragments.add(GuidepageFragment.newInstance(3));

        //实例化viewpager适配器、设置适配器
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(contentAdapter);
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleList.get(position);
        }

    }
}
