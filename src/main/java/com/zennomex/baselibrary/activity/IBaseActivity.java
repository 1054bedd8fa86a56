package com.zennomex.baselibrary.activity;

/**
 * Marker of the views that activity presenters call back.
 */
public interface IBaseActivity {
}
