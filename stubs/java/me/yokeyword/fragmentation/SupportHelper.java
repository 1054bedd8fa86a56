package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Stand-in for the Fragmentation library's SupportHelper: soft keyboard helpers and lookups of the
 * top and the active SupportFragment in a FragmentManager.
 */
public class SupportHelper {

    private SupportHelper() {
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and shows the keyboard for it a moment later, once the view can take input.
     */
    public static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    /**
     * The last added SupportFragment of this manager, or null.
     */
    public static SupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /**
     * The SupportFragment the user is looking at: the last resumed, shown, user-visible one of this
     * manager, or the active one among its children if it has any.
     */
    public static SupportFragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isResumed() && !f.isHidden() && f.getUserVisibleHint()) {
                SupportFragment child = getActiveFragment(f.getChildFragmentManager());
                return child != null ? child : (SupportFragment) f;
            }
        }
        return null;
    }
}
