package cn.hzw.doodle;

/**
 * Stand-in for the Doodle library's DoodleParams: settings for a doodle screen.
 */
public class DoodleParams {

    /**
     * Whether strokes may reach outside the image.
     */
    public boolean mIsDrawableOutside = false;

    /**
     * Limits of the pinch zoom.
     */
    public float mMinScale = DoodleView.MIN_SCALE;
    public float mMaxScale = DoodleView.MAX_SCALE;
}
