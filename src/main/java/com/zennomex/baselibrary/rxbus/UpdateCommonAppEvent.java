package com.zennomex.baselibrary.rxbus;

/**
 * An app was added to or removed from the common apps elsewhere (e.g. on the search screen).
 * operation is AppSearchAdapter.OPERATION_ADD or OPERATION_REMOVE.
 */
public class UpdateCommonAppEvent {
    public int operation;
    public String menuId;
}
