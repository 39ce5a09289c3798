/*
 * Lays out page p of the adapter at p times the view's width, so scrolling to p times the width
 * shows page p. Both touch handlers feed onTouch: once a move passes the touch slop it scrolls the
 * strip with the finger, and on release a fling or rounding picks the page for smoothScrollToPage.
 * scrollToPage, smoothScrollToPage and the release path go through setCurrentPage, which clamps
 * the page, rebinds through populate and tells the listener. populate keeps mPages to the current
 * page and its neighbours and reuses the views it drops.
 */
package com.rendanix.android.animalfamilysounds.animations;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * Horizontal pager that shows one page of its adapter at a time, at its full size. A drag moves
 * the pages with the finger; on release they settle on the nearest page, or on the next or
 * previous one after a fling. Only the current page and its neighbours are bound: a page view that
 * leaves them is handed back to the adapter's getView for reuse.
 */
public class PagedView extends ViewGroup {

    /**
     * Told when a drag starts and ends, and each time the current page changes.
     */
    public interface OnPagedViewChangeListener {

        void onStopTracking(PagedView pagedView);

        void onStartTracking(PagedView pagedView);

        /**
         * Called only from setCurrentPage, when the clamped page differs from the old one and
         * before any scroll towards it starts; after a drag it comes before onStopTracking.
         */
        void onPageChanged(PagedView pagedView, int previousPage, int newPage);
    }

    private PagedAdapter mAdapter;

    private OnPagedViewChangeListener mListener;

    private int mCurrentPage;

    /**
     * Bound page views keyed by page index; after populate no key is more than one page away from
     * mCurrentPage.
     */
    private final SparseArray<View> mPages = new SparseArray<>();

    /**
     * Views dropped by populate, offered back as getView's convertView. push and poll both use the
     * head, so the last view dropped is reused first, and an empty deque yields null so the
     * adapter must make a new view.
     */
    private final ArrayDeque<View> mRecycledViews = new ArrayDeque<>();

    private final int mTouchSlop;

    /**
     * In pixels per second, the unit that computeCurrentVelocity(1000) in onTouch produces.
     */
    private final int mMinimumFlingVelocity;

    private VelocityTracker mVelocityTracker;

    /**
     * Until a drag passes the slop this stays at the down point, so the slop is measured from
     * where the finger landed; after that it holds the previous move's x.
     */
    private float mLastX;

    /**
     * True from the move that passed the slop until release or cancel; onTouch returns it, so the
     * intercept takes the gesture from the pages only then.
     */
    private boolean mTracking;

    private ObjectAnimator mAnimator;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagedAdapter adapter) {
        mAdapter = adapter;
        // Views of the previous adapter are neither kept nor recycled, and the strip starts again
        // at page 0.
        removeAllViews();
        mPages.clear();
        mRecycledViews.clear();
        mCurrentPage = 0;
        scrollTo(0, 0);
        populate();
    }

    public void setOnPageChangeListener(OnPagedViewChangeListener listener) {
        mListener = listener;
    }

    public void scrollToPage(int page) {
        setCurrentPage(page);
        // Uses the clamped page: asking for page 12 with 10 pages scrolls to 9 times the width.
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    public void smoothScrollToPage(int page) {
        setCurrentPage(page);
        // Animates scrollX from where it is now; populate has already bound the target and its
        // neighbours, and a new drag cancels this animator.
        mAnimator = ObjectAnimator.ofInt(this, "scrollX", mCurrentPage * getWidth());
        mAnimator.start();
    }

    private void setCurrentPage(int page) {
        int previousPage = mCurrentPage;
        // Clamped to 0..count-1; with an empty adapter the upper bound is -1 and the page becomes
        // 0.
        mCurrentPage = Math.max(0, Math.min(page, mAdapter.getCount() - 1));
        populate();
        if (mCurrentPage != previousPage && mListener != null) {
            mListener.onPageChanged(this, previousPage, mCurrentPage);
        }
    }

    /**
     * Binds the current page and its neighbours, and recycles the views of the others.
     */
    private void populate() {
        // Walks backwards because removeAt shifts the later entries down.
        for (int i = mPages.size() - 1; i >= 0; i--) {
            if (Math.abs(mPages.keyAt(i) - mCurrentPage) > 1) {
                removeView(mPages.valueAt(i));
                mRecycledViews.push(mPages.valueAt(i));
                mPages.removeAt(i);
            }
        }
        // At page 0 this binds pages 0 and 1; at the last page it stops at count-1; with no pages
        // it binds none.
        for (int page = Math.max(0, mCurrentPage - 1);
             page <= Math.min(mCurrentPage + 1, mAdapter.getCount() - 1); page++) {
            if (mPages.get(page) == null) {
                View view = mAdapter.getView(page, mRecycledViews.poll(), this);
                mPages.put(page, view);
                addView(view);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each page is measured exactly at the pager's own measured size.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < mPages.size(); i++) {
            // With width 1080, page 2 spans 2160 to 3240 and fills the pager when scrollX is 2160.
            mPages.valueAt(i).layout(mPages.keyAt(i) * width, 0, (mPages.keyAt(i) + 1) * width,
                    bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Keeps the current page aligned when the width changes.
        scrollTo(mCurrentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taps stay with the pages; a horizontal drag is taken over from them.
        return onTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onTouch(event);
        // Returns true even with no drag, so the pager keeps receiving the rest of a gesture that
        // no page took.
        return true;
    }

    private boolean onTouch(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move within the slop is left to the pages, so a tap still reaches them.
                if (!mTracking && Math.abs(event.getX() - mLastX) > mTouchSlop) {
                    mTracking = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    if (mListener != null) {
                        mListener.onStartTracking(this);
                    }
                }
                if (mTracking) {
                    int maxScroll = (mAdapter.getCount() - 1) * getWidth();
                    // A finger moving 30 px left raises scrollX by 30; the result is held between
                    // 0 and (count-1) times the width, so 10 pages of width 1000 top out at 9000.
                    scrollTo(Math.max(0, Math.min(maxScroll,
                            getScrollX() + Math.round(mLastX - event.getX()))), 0);
                    mLastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // Width 1000, scrollX 1300: no fling gives round(1.3) = 1; a leftward fling
                    // (negative velocity) gives 1 + 1 = 2; a rightward fling gives 1300 / 1000 =
                    // 1. setCurrentPage clamps the result afterwards.
                    int page = Math.round((float) getScrollX() / getWidth());
                    if (velocity < -mMinimumFlingVelocity) {
                        page = getScrollX() / getWidth() + 1;
                    } else if (velocity > mMinimumFlingVelocity) {
                        page = getScrollX() / getWidth();
                    }
                    smoothScrollToPage(page);
                    if (mListener != null) {
                        mListener.onStopTracking(this);
                    }
                }
                // The tracker is released at the end of each gesture and obtained again on the
                // next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return mTracking;
    }
}
