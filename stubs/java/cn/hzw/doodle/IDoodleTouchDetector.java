package cn.hzw.doodle;

import android.view.MotionEvent;

/**
 * Stand-in for the Doodle library's IDoodleTouchDetector: turns the touches on a DoodleView into
 * doodle actions.
 */
public interface IDoodleTouchDetector {

    boolean onTouchEvent(MotionEvent event);
}
