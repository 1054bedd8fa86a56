package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for the Fragmentation library's DefaultHorizontalAnimator (left/right slide between
 * fragments). The stand-in ships no slide animations, so all four ids are 0 and fragment changes
 * happen without animation.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
