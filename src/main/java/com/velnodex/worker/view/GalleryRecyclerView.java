/*
 * The builder methods only store values, in dp where stated. setUp converts them to px, pads the
 * list so neighbours show, adds the item decoration once, attaches the PagerSnapHelper, flags a
 * scroll to the initial item and schedules autoplay. Every layout and every scroll reapplies the
 * scale or alpha effect. playTask reposts itself until release or another setUp removes it.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画廊式横向翻页列表：当前条目居中，两边露出相邻条目的一部分，一次翻一页；
 * 相邻条目按离中心的距离缩小（animType 0）或变淡（animType 1），可自动轮播。
 * 先设好横向 LinearLayoutManager 和适配器，再链式设置参数，最后调用 setUp()；页面销毁时调用 release()。
 */
public class GalleryRecyclerView extends RecyclerView {

    private int flingSpeed;
    private int pageMargin;
    private int visibleWidth;
    /**
     * The default of 0.2 draws an item one item-width from the centre at 80% scale or alpha.
     */
    private float animFactor = 0.2f;
    private int animType;
    private boolean autoPlay;
    private int intervalTime = 3000;
    private int initPosition;
    /**
     * Computed in setUp and read by the decoration on each getItemOffsets call.
     */
    private int pageMarginPx;
    /**
     * Guards against a repeated setUp adding a second decoration, which would double the gaps.
     */
    private boolean decorated;
    /**
     * A one-shot flag cleared by the first layout that has children.
     */
    private boolean settleOnInit;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    /**
     * Each run finds the centred child through the snap helper and smooth-scrolls to the next
     * item, wrapping, e.g. position 4 of 5 goes to 0. It reposts itself even when there are no
     * items.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            View current = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
            if (adapter != null && adapter.getItemCount() > 0) {
                // No snapped view gives 0, so the scroll goes to item 1; a child with no adapter
                // position (-1) leads to item 0.
                int position = current == null ? 0 : getChildAdapterPosition(current);
                smoothScrollToPosition((position + 1) % adapter.getItemCount());
            }
            postDelayed(this, intervalTime);
        }
    };

    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 快速滑动的最大速度（像素/秒），0 为不限 */
    public GalleryRecyclerView initFlingSpeed(int flingSpeed) {
        this.flingSpeed = flingSpeed;
        return this;
    }

    /** pageMargin：条目间距；visibleWidth：两边相邻条目露出的宽度（均为 dp） */
    public GalleryRecyclerView initPageParams(int pageMargin, int visibleWidth) {
        this.pageMargin = pageMargin;
        this.visibleWidth = visibleWidth;
        return this;
    }

    /** 两边条目的缩小（变淡）程度，0~1 */
    public GalleryRecyclerView setAnimFactor(float animFactor) {
        this.animFactor = animFactor;
        return this;
    }

    /** 0：缩放；1：透明度 */
    public GalleryRecyclerView setAnimType(int animType) {
        this.animType = animType;
        return this;
    }

    public GalleryRecyclerView autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** 自动轮播间隔（毫秒） */
    public GalleryRecyclerView intervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    /** 初始居中的条目，从 0 开始 */
    public GalleryRecyclerView initPosition(int initPosition) {
        this.initPosition = initPosition;
        return this;
    }

    public void setUp() {
        float density = getResources().getDisplayMetrics().density;
        pageMarginPx = (int) (pageMargin * density);
        // Example: visibleWidth 20, pageMargin 10 and density 2 give padding (20 + 5) × 2 = 50 px
        // on each side and pageMarginPx 20.
        int padding = (int) ((visibleWidth + pageMargin / 2f) * density);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        // Turning off clipToPadding lets the neighbouring items draw inside the padding, where
        // they show at the sides.
        setClipToPadding(false);
        if (!decorated) {
            decorated = true;
            // 每个条目宽度占满内边距以内的区域，左右各留半个间距
            addItemDecoration(new ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                    // MATCH_PARENT makes every item the list's width inside the padding, so one
                    // item fills the centre.
                    view.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    // Half a margin on each side puts a full pageMarginPx between two adjacent
                    // items.
                    outRect.left = pageMarginPx / 2;
                    outRect.right = pageMarginPx / 2;
                }
            });
        }
        snapHelper.attachToRecyclerView(this);
        // 布局后滚动（而非跳转）到初始条目，滚动停下时列表的滚动监听得知选中的页
        settleOnInit = true;
        requestLayout();
        // Removed first, so calling setUp again never leaves two timers running.
        removeCallbacks(playTask);
        if (autoPlay) {
            postDelayed(playTask, intervalTime);
        }
    }

    /** 停止自动轮播 */
    public void release() {
        removeCallbacks(playTask);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (flingSpeed > 0) {
            // Clamped to ±flingSpeed, e.g. with 4000, a velocity of -9000 becomes -4000.
            velocityX = Math.max(-flingSpeed, Math.min(flingSpeed, velocityX));
            velocityY = Math.max(-flingSpeed, Math.min(flingSpeed, velocityY));
        }
        return super.fling(velocityX, velocityY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyAnim();
        // Waits for a layout that has children, so the initial scroll happens only once adapter
        // data is laid out.
        if (settleOnInit && getChildCount() > 0) {
            settleOnInit = false;
            smoothScrollToPosition(initPosition);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyAnim();
    }

    /** 按条目中心离列表中心的距离缩小或变淡 */
    private void applyAnim() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The distance in px between the child's centre and the list's centre.
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f);
            // The distance is taken as a fraction of the child's width, capped at 1; e.g. 300 px
            // off for a 600 px item with factor 0.2 gives 0.9. max(1, …) avoids division by zero.
            float value = 1 - animFactor * Math.min(1f, distance / Math.max(1, child.getWidth()));
            // Any animType other than 1 scales the item.
            if (animType == 1) {
                child.setAlpha(value);
            } else {
                child.setScaleX(value);
                child.setScaleY(value);
            }
        }
    }
}
