package com.zennomex.baselibrary.fragment;

/**
 * Marker of the views that fragment presenters call back.
 */
public interface IBaseFragment {
}
