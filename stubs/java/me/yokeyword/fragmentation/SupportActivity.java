package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for the Fragmentation library's SupportActivity: an AppCompatActivity that stacks
 * SupportFragments in a container on the androidx FragmentManager (root fragment, start, pop) and
 * sends back presses to the active fragment first.
 */
public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator mFragmentAnimator;

    /**
     * Adds the first fragment of the stack to the container; it is on the back stack, so back
     * finishes the activity only when it is the last one left.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.putContainerId(toFragment, containerId);
        String tag = toFragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public SupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    /**
     * Back goes to the active fragment and then up its parents; if none of them takes it,
     * onBackPressedSupport() handles it.
     */
    @Override
    public final void onBackPressed() {
        SupportFragment fragment = SupportHelper.getActiveFragment(getSupportFragmentManager());
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return;
            }
            Fragment parent = fragment.getParentFragment();
            fragment = parent instanceof SupportFragment ? (SupportFragment) parent : null;
        }
        onBackPressedSupport();
    }

    /**
     * Pops the top fragment while more than one is stacked, otherwise finishes the activity.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator.copy();
    }

    /**
     * The animator fragments of this activity use unless they make their own; none by default.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        // This stub gives an animator with all ids 0, so there is no animation; the library's
        // default is its vertical slide animator.
        return new FragmentAnimator();
    }
}
