package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

/**
 * Stand-in for the Doodle library's DoodleTouchDetector: reads the MotionEvents of a DoodleView as
 * taps, one-finger drags (begin, move, end) and two-finger pinches, and passes them to the gesture
 * listener.
 */
public class DoodleTouchDetector implements IDoodleTouchDetector {

    private final DoodleOnTouchGestureListener mListener;
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private boolean mScrolling;
    private boolean mScaled;
    private float mDownX;
    private float mDownY;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A second finger ends a drag in progress.
                if (mScrolling) {
                    mScrolling = false;
                    mListener.onScrollEnd(null);
                }
                mScaled = true;
                return mListener.onScaleBegin(detector);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return mListener.onScale(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mListener.onScaleEnd(detector);
            }
        });
        mScaleDetector.setQuickScaleEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScrolling = false;
                mScaled = false;
                mDownX = event.getX();
                mDownY = event.getY();
                mListener.onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScaled || event.getPointerCount() > 1) {
                    break;
                }
                if (!mScrolling && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mScrolling = true;
                    mListener.onScrollBegin(event);
                }
                if (mScrolling) {
                    mListener.onScroll(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mScrolling) {
                    mListener.onScroll(event);
                    mListener.onScrollEnd(event);
                } else if (!mScaled) {
                    mListener.onSingleTapUp(event);
                }
                mScrolling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mListener.onScrollEnd(event);
                }
                mScrolling = false;
                break;
            default:
                break;
        }
        return true;
    }
}
