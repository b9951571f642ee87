/** Stand-in for the SmoothRefreshLayout library (me.dkzwm.widget.srl), not served by Maven Central: only the members this app calls. */
package me.dkzwm.widget.srl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import me.dkzwm.widget.srl.extra.IRefreshView;

/**
 * Pull-to-refresh container. Its first XML child is the content; the header sits above it and
 * the footer below it, both out of sight. Pulling down while the content cannot scroll further up
 * reveals the header; releasing once the whole header shows starts a refresh
 * ({@code onRefreshBegin(true)}). Pulling up at the bottom does the same with the footer
 * ({@code onRefreshBegin(false)}, load more). {@link #refreshComplete()} ends it.
 */
public class SmoothRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        /** isRefresh: true when the header was pulled (refresh), false for the footer (load more). */
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }

    /** The content moves one pixel for every two the finger moves. */
    private static final float RESISTANCE = 0.5f;
    private static final int ANIMATION_MS = 200;

    private final int mTouchSlop;
    private View mContent;
    private IRefreshView mHeader;
    private IRefreshView mFooter;
    private OnRefreshListener mListener;
    /** Current shift of the content: above 0 the header shows, below 0 the footer. */
    private int mOffset;
    private boolean mRefreshing;
    private boolean mRefreshingHeader;
    private boolean mDragging;
    private boolean mPullingDown;
    private float mDownY;
    private ValueAnimator mAnimator;

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    public void setHeaderView(IRefreshView header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView());
    }

    public void setFooterView(IRefreshView footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Ends a running refresh or load-more: the header or footer slides back out of sight. */
    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        IRefreshView view = mRefreshingHeader ? mHeader : mFooter;
        if (view != null) {
            view.onRefreshComplete(this, true);
        }
        animateOffsetTo(0);
        if (mListener != null) {
            mListener.onRefreshComplete(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            contentWidth = mContent.getMeasuredWidth();
            contentHeight = mContent.getMeasuredHeight();
        }
        int width = resolveSize(contentWidth + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(contentHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int edgeWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding), MeasureSpec.EXACTLY);
        measureEdge(mHeader, edgeWidthSpec);
        measureEdge(mFooter, edgeWidthSpec);
    }

    private void measureEdge(IRefreshView edge, int widthSpec) {
        if (edge == null) {
            return;
        }
        View view = edge.getView();
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                view.getLayoutParams().height);
        view.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int contentBottom = top;
        if (mContent != null) {
            contentBottom = top + mContent.getMeasuredHeight();
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), contentBottom);
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
        }
    }

    /**
     * Pulls are recognised only from raw touch events dispatched here; the library also takes part
     * in Android nested scrolling as parent and child, which this stub does not implement.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && !mRefreshing && (mAnimator == null || !mAnimator.isRunning())) {
                    if (dy > mTouchSlop && mHeader != null && !canContentScroll(-1)) {
                        startDrag(ev, true);
                    } else if (dy < -mTouchSlop && mFooter != null && !canContentScroll(1)) {
                        startDrag(ev, false);
                    }
                }
                if (mDragging) {
                    float pull = (ev.getY() - mDownY) * RESISTANCE;
                    int offset = mPullingDown ? Math.max(0, Math.round(pull)) : Math.min(0, Math.round(pull));
                    setOffset(offset);
                    IRefreshView edge = mPullingDown ? mHeader : mFooter;
                    edge.onRefreshPositionChanged(this, Math.abs(offset), Math.abs(offset) >= threshold(edge));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Takes the gesture over from the content, which gets a cancel. */
    private void startDrag(MotionEvent ev, boolean pullingDown) {
        mDragging = true;
        mPullingDown = pullingDown;
        // Measure the pull from where the drag really starts, so the content does not jump.
        mDownY = ev.getY() + (pullingDown ? -mTouchSlop : mTouchSlop);
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release() {
        IRefreshView edge = mPullingDown ? mHeader : mFooter;
        int threshold = threshold(edge);
        if (threshold > 0 && Math.abs(mOffset) >= threshold) {
            mRefreshing = true;
            mRefreshingHeader = mPullingDown;
            edge.onRefreshBegin(this);
            animateOffsetTo(mPullingDown ? threshold : -threshold);
            if (mListener != null) {
                mListener.onRefreshBegin(mPullingDown);
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private static int threshold(IRefreshView edge) {
        return edge.getView().getMeasuredHeight();
    }

    /** Whether the scrolling view inside the content can still scroll that way (-1 up, 1 down). */
    private boolean canContentScroll(int direction) {
        View target = findScrollTarget(mContent);
        return (target != null ? target : mContent).canScrollVertically(direction);
    }

    private static View findScrollTarget(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }
}
