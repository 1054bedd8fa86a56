/*
 * Singleton that hands out login screens and login-related services from providers that ARouter
 * injects into its fields. Each fragment getter asks the login provider for a fragment and falls
 * back to ErrorFragment.newInstance() when the provider or its result is null, so callers always
 * receive a BaseFragment. Only getLoginProvider, getLoginFragment, getMicroLoginProvider and
 * getIntuneProvider retry injection when their field is still null. All other methods use whatever
 * the constructor's injection left behind.
 */
package com.zennomex.loginbaselibrary;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.communication.IIntuneProvider;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.baselibrary.utils.LogUtils;

public class FragmentProvider {
    private static final String TAG = "FragmentProvider";
    /**
     * These stay null until ARouter.inject(this) fills them. They are package-private and read
     * directly by every getter below.
     */
    ILoginProvider iLoginProvider;
    IMicroLoginProvider iMicroLoginProvider;
    IIntuneProvider iIntuneProvider;

    /**
     * Injection runs once when the singleton is built. Later getters only re-inject on demand when
     * their field is null.
     */
    private FragmentProvider() {
        ARouter.getInstance().inject(this);
    }


    /**
     * Holder idiom: the instance is created on the first getInstance() call, and JVM class
     * initialisation ensures exactly one instance even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static FragmentProvider instance = new FragmentProvider();
    }

    public static FragmentProvider getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * @return ILoginProvider
     */
    public ILoginProvider getLoginProvider() {
        // Injection is retried on each call while the field stays null, so the return value can
        // still be null and callers must check it.
        if (iLoginProvider == null) {
            ARouter.getInstance().inject(this);
        }
        return iLoginProvider;
    }

    /**
     * 获取注册页面
     * @return Fragment
     */
    public BaseFragment getRegisterFragment() {
        // No re-injection here: if the constructor's injection left iLoginProvider null, this
        // returns the error screen every time.
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getRegisterFragment();
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }
    /**
     * 获取设置密码的页面
     * @return Fragment
     */
    public BaseFragment getPasswordSetFragment(String internationalTelCode, String account, String lastCheckKey,String captcha) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getPasswordSetFragment(internationalTelCode, account, lastCheckKey,captcha);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * 获取找回密码页面
     * @return Fragment
     */
    public BaseFragment getPasswordFindFragment() {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getPasswordFindFragment();
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * 获取密码重置页面
     * @return Fragment
     */
    public BaseFragment getPasswordResetFragment(String account, String captchaKey, String captcha) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getPasswordResetFragment(account, captchaKey, captcha);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * 获取登录页面
     * @return Fragment
     */
    public BaseFragment getLoginFragment() {
        // This is the only fragment getter that retries injection before giving up.
        if (iLoginProvider == null) {
            ARouter.getInstance().inject(this);
        }
        if (iLoginProvider != null) {
            // Each branch logs at error level, so the log shows which of the two null checks sent
            // the caller to ErrorFragment.
            LogUtils.e(TAG, "iLoginProvider is not null");
            BaseFragment fragment = iLoginProvider.getLoginFragment();
            if (fragment != null) {
                LogUtils.e(TAG, "fragment is not null");
                return fragment;
            } else {
                LogUtils.e(TAG, "fragment is null");
            }
        } else {
            LogUtils.e(TAG, "iLoginProvider is null");
        }
        return ErrorFragment.newInstance();
    }

    /**
     * 获取指纹验证页面
     * @param type
     * @return
     */
    public BaseFragment getFingerprintFragment(int type) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getFingerPrintFragment(type);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * 获取手势密码页面
     * @param type
     * @return
     */
    public BaseFragment getPatternFragment(int type) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getPatternFragment(type);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * 获取第三方登录页面
     * @param thirdPartInfo
     * @return
     */
    public BaseFragment getThirdPartFragment(ThirdPartInfo thirdPartInfo) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getThirdPartLoginFragment(thirdPartInfo);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }


    /**
     * @return true应该跳登录，false不跳登录
     */
    public boolean mustStartFromLogin() {
        // Without a login provider the answer defaults to false, meaning the app does not force
        // the login screen.
        if (iLoginProvider != null) {
            return iLoginProvider.mustStartFromLogin();
        }
        return false;
    }

    public void setGlobalBaseUrl() {
        // This silently does nothing when no login provider was injected.
        if (iLoginProvider != null) {
            iLoginProvider.setGlobalBaseUrl();
        }
    }

    public IMicroLoginProvider getMicroLoginProvider() {
        // This uses the same lazy re-injection as getLoginProvider and may still return null.
        if (iMicroLoginProvider == null) {
            ARouter.getInstance().inject(this);
        }
        return iMicroLoginProvider;
    }

    public IIntuneProvider getIntuneProvider() {
        if (iIntuneProvider == null) {
            ARouter.getInstance().inject(this);
        }
        return iIntuneProvider;
    }
}
