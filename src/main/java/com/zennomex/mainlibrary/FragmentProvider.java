package com.zennomex.mainlibrary;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.baselibrary.utils.StringUtils;

/**
 * Gives the home screen the fragments of its native tabs. Each module registers its tab fragment
 * as an ARouter fragment route (e.g. "/application/appafragment"), so this module needs no
 * reference to them.
 */
public class FragmentProvider {

    /**
     * Only the holder creates the instance, so callers must go through getInstance.
     */
    private FragmentProvider() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * once, so exactly one instance is ever built, even across threads.
     */
    private static class SingletonHolder {
        private static final FragmentProvider instance = new FragmentProvider();
    }

    public static FragmentProvider getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The fragment at the route; an ErrorFragment when the route is empty or leads to no fragment
     * in this build, so a tab always has a page.
     */
    public BaseFragment getFragmentByRoute(String routePath) {
        if (!StringUtils.isEmpty(routePath)) {
            Object fragment = ARouter.getInstance().build(routePath).navigation();
            // instanceof is false for null and for any object that is not a BaseFragment, so both
            // end in the ErrorFragment below.
            if (fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }
        return ErrorFragment.newInstance();
    }
}
