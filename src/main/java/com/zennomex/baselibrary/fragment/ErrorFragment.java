package com.zennomex.baselibrary.fragment;

import android.os.Bundle;

import com.zennomex.baselibrary.R;

/**
 * Shown in place of a page whose fragment could not be found (no provider, no route, unknown type):
 * an empty view telling the user the page could not be found.
 */
public class ErrorFragment extends BaseFragment {

    public static ErrorFragment newInstance() {
        return new ErrorFragment();
    }

    /**
     * The page is its static layout alone: no presenter and no view callbacks.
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
        return R.layout.base_fragment_error;
    }

    /**
     * Nothing to bind; the layout holds the whole page.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
    }
}
