package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for the Fragmentation library's SupportFragment: an androidx Fragment that starts the
 * next fragment on top of itself in the same container (hiding itself, on the back stack), pops
 * back, reports when it becomes visible or invisible to the user, and may take back presses.
 */
public class SupportFragment extends Fragment {

    private static final String ARG_CONTAINER = "fragmentation_arg_container";

    private boolean mSupportVisible;
    private FragmentAnimator mFragmentAnimator;

    static void putContainerId(SupportFragment fragment, int containerId) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putInt(ARG_CONTAINER, containerId);
    }

    /**
     * The container this fragment was put in: the one recorded when it was loaded or started, else
     * the parent of its view.
     */
    private int getContainerId() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_CONTAINER)) {
            return args.getInt(ARG_CONTAINER);
        }
        View view = getView();
        if (view != null && view.getParent() instanceof View) {
            return ((View) view.getParent()).getId();
        }
        return 0;
    }

    /**
     * Shows the fragment on top of this one in the same container; this one is hidden until the
     * new one is popped.
     */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        int containerId = getContainerId();
        putContainerId(toFragment, containerId);
        FragmentAnimator animator = toFragment.getFragmentAnimator();
        String tag = toFragment.getClass().getName();
        fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(containerId, toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Pops the top entry of this fragment's back stack.
     */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
        }
    }

    /**
     * Pops every fragment above the last one of the given class, and that one too if
     * includeTargetFragment is true.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack(targetFragmentClass.getName(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
    }

    /**
     * The SupportFragment added to the same manager just before this one, or null.
     */
    public SupportFragment getPreFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /**
     * Return true to consume the back press; false lets the parent fragment or the activity
     * handle it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity != null) {
            SupportHelper.hideSoftInput(activity.getWindow().getDecorView());
        }
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    /**
     * By default a copy of the activity's animator.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        Activity activity = getActivity();
        if (activity instanceof SupportActivity) {
            return ((SupportActivity) activity).getFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    //==================== visibility to the user ====================

    /**
     * Called each time the fragment comes into view: resumed, shown again after the fragment
     * above it was popped, or made the current page.
     */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(isShownToUser());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isShownToUser());
        }
    }

    private boolean isShownToUser() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Children follow their parent: hidden with it, and shown again if they are shown within it.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && child.isResumed()) {
                    SupportFragment fragment = (SupportFragment) child;
                    fragment.dispatchSupportVisible(visible && fragment.isShownToUser());
                }
            }
        }
    }
}
