/*
 * Two unrelated helpers: boolean and string values kept in one private SharedPreferences file, and
 * a full-screen, swipeable image viewer built in code. Writes use apply(), which updates the
 * in-memory values at once and writes to disk in the background, so a read right after a save
 * already sees the new value.
 */
package com.velnodex.worker.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 配置存取（SharedPreferences）与大图查看
 */
public class HelpUtils {
    /**
     * Every key shares this one file. If a key holds a string, reading it with getBoolean throws
     * ClassCastException.
     */
    private static final String PREFS = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getConfigBooleanPreference(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveConfigBooleanPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** 未保存过时为空串 */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** 全屏查看图片，可左右滑动，从第 position 张开始，点图片关闭 */
    public static void SeeBigImg(Context context, final List<String> urls, int position) {
        // A dialog with a fullscreen, no-title theme serves as the viewer window.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every page dismisses the same dialog, so tapping any image closes the viewer.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Glide loads asynchronously, so each page stays blank until its image arrives.
                Glide.with(container.getContext()).load(urls.get(i)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                // ViewPager keeps only pages near the current one; removing dropped pages stops
                // views from accumulating in the container.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager knows its count. An out-of-range position is clamped,
        // so 10 with 3 urls shows the last image.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
