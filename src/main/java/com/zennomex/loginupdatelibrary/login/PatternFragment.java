/*
 * Draws one pattern lock page whose mode comes from the type argument. In the two setting modes, a
 * first drawing of at least MIN_DOTS dots is held in firstPattern and previewed, and a matching
 * second drawing is saved through AppLock; a mismatch starts over. In the unlock and clear modes,
 * a drawing that AppLock accepts either clears the stored pattern or opens the home screen, and a
 * wrong one shows an error. onBindView must run first, since it reads the type and finds the views
 * the callbacks use.
 */
package com.zennomex.loginupdatelibrary.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.widget.PatternShortcutView;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginupdatelibrary.R;
import com.zennomex.loginupdatelibrary.widget.PatternLockView;

import java.util.List;

/**
 * The pattern lock (type: Constants.PatternFrgPage): set it (drawn twice), unlock the app with it,
 * or clear it after drawing it once more.
 */
public class PatternFragment extends BaseFragment {
    private static final String ARG_TYPE = "arg_type";
    /**
     * Dots a pattern joins at least.
     */
    private static final int MIN_DOTS = 4;

    /**
     * Read from the arguments in onBindView. Any type other than the two setting ones and
     * TYPE_UN_LOCK gets the clearing title.
     */
    private int type;
    private TextView tvTip;
    private PatternLockView patternLockView;
    private PatternShortcutView patternShortcutView;
    /**
     * Null until a first drawing in a setting mode is accepted; reset to null after a mismatch.
     */
    private List<Integer> firstPattern;

    public static PatternFragment newInstance(int type) {
        PatternFragment fragment = new PatternFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No presenter or view interface is used; the page calls AppLock directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_pattern;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    private boolean isSetting() {
        return type == Constants.PatternFrgPage.TYPE_SET_LOCK || type == Constants.PatternFrgPage.TYPE_SET_LOCK_FROM_SETTING;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        type = getArguments().getInt(ARG_TYPE);
        TextView tvTitle = getRootView().findViewById(R.id.tv_pattern_title);
        getRootView().findViewById(R.id.iv_back).setOnClickListener(v -> getActivity().finish());
        tvTip = getRootView().findViewById(R.id.tv_pattern_tip);
        patternLockView = getRootView().findViewById(R.id.pattern_lock_view);
        patternShortcutView = getRootView().findViewById(R.id.pattern_shortcut);
        TextView tvOther = getRootView().findViewById(R.id.tv_pattern_other);
        if (isSetting()) {
            tvTitle.setText(R.string.loginupdate_pattern_set_title);
            tvTip.setText(R.string.loginupdate_pattern_draw);
            tvOther.setText(R.string.base_cancel);
            tvOther.setOnClickListener(v -> getActivity().finish());
        } else {
            tvTitle.setText(type == Constants.PatternFrgPage.TYPE_UN_LOCK
                    ? R.string.loginupdate_pattern_unlock_title : R.string.loginupdate_pattern_clear_title);
            tvTip.setText(R.string.loginupdate_pattern_draw);
            // The preview of the first drawing is used only while setting, so it is hidden here.
            patternShortcutView.setVisibility(View.GONE);
            tvOther.setText(R.string.loginupdate_login_with_password);
            tvOther.setOnClickListener(v -> AppLock.loginAgain());
        }
        patternLockView.setOnPatternListener(this::onPattern);
    }

    /**
     * Setting modes skip the stored-pattern check; in the other modes the drawing is checked with
     * AppLock.isPattern.
     */
    private void onPattern(List<Integer> pattern) {
        if (isSetting()) {
            onSetPattern(pattern);
        } else if (AppLock.isPattern(pattern)) {
            // TYPE_CLEAR_LOCK removes the pattern by passing null and closes the activity; any
            // other non-setting type opens home.
            if (type == Constants.PatternFrgPage.TYPE_CLEAR_LOCK) {
                AppLock.setPatternLock(null);
                Toast(Utils.getString(R.string.loginupdate_pattern_cleared));
                getActivity().finish();
            } else {
                AppLock.openHome(getActivity());
            }
        } else {
            patternLockView.setError();
            tvTip.setText(R.string.loginupdate_pattern_wrong);
        }
    }

    /**
     * With MIN_DOTS at 4, a first drawing [0, 1, 2] is refused and [0, 1, 2, 5] is kept. A second
     * drawing [0, 1, 2, 5] then saves it. A second drawing [0, 1, 5, 2] differs in order, so
     * List.equals fails and the user must draw a first pattern again.
     */
    private void onSetPattern(List<Integer> pattern) {
        if (firstPattern == null) {
            if (pattern.size() < MIN_DOTS) {
                patternLockView.setError();
                // MIN_DOTS is passed as the format argument of the too-short message.
                tvTip.setText(getString(R.string.loginupdate_pattern_too_short, MIN_DOTS));
                return;
            }
            firstPattern = pattern;
            patternShortcutView.setPattern(pattern);
            patternLockView.clearPattern();
            tvTip.setText(R.string.loginupdate_pattern_draw_again);
        } else if (firstPattern.equals(pattern)) {
            AppLock.setPatternLock(pattern);
            Toast(Utils.getString(R.string.loginupdate_pattern_set_done));
            // After first-time setup the home screen opens; when the pattern is set from settings,
            // the activity just closes.
            if (type == Constants.PatternFrgPage.TYPE_SET_LOCK) {
                AppLock.openHome(getActivity());
            } else {
                getActivity().finish();
            }
        } else {
            firstPattern = null;
            patternShortcutView.clear();
            patternLockView.setError();
            tvTip.setText(R.string.loginupdate_pattern_not_same);
        }
    }
}
