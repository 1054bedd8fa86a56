package com.zennomex.baselibrary.filemanager;

import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * The file selector as its presenter sees it.
 */
public interface IFileSelectFragment extends IBaseFragment {
}
