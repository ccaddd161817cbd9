/*
 * Serves full-screen image pages to a ViewPager from a list of image paths. Every page is inflated
 * and its image requested in the constructor. The same cached views are then added and removed as
 * the pager moves, so each page is built once. Touches on each image are also passed to a
 * GestureDetector supplied by the caller.
 */
package com.velnodex.worker.ui.mine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.velnodex.worker.R;
import com.velnodex.worker.image.GestureImageView;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private Context mContext = null;
    private List<String> mList;
    private GestureDetector mDetector;
    /**
     * Holds one inflated page per path, in the same order as mList; instantiateItem indexes into
     * it by position.
     */
    private List<View> list_img = null;

    public MyPagerAdapter(Context mContext, List<String> pathList, GestureDetector mDetector) {
        this.mContext = mContext;
        this.mList = pathList;
        this.mDetector = mDetector;
        init();
    }

    private void init() {
        list_img = new ArrayList<>();
        for (int i = 0; mList != null && i < mList.size(); i++) {
            View rotatingImageView = View.inflate(mContext, R.layout.preview_img_layout, null);
            ProgressBar loading = rotatingImageView.findViewById(R.id.loading);
            GestureImageView view = rotatingImageView.findViewById(R.id.image);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mDetector.onTouchEvent(event);
                    // Returning false leaves the event unconsumed, so the image view still runs
                    // its own touch handling after the detector has seen the event.
                    return false;
                }
            });
            Glide.with(mContext).load(mList.get(i))
                    .into(view);
            list_img.add(rotatingImageView);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    //初始化条目
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //将页面添加到ViewPager中
        container.addView(list_img.get(position));
        return list_img.get(position);
    }

    //销毁一个条目
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container. It stays in list_img and is added again
        // when its page comes back into range.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
