/*
 * Lets callers ask whether an application is new or needs updating.
 */
package com.zennomex.applications.callback;

import com.zennomex.baselibrary.bean.Application;

public interface IApp {
    boolean isNewApp(Application application);

    boolean needUpdate(Application application);

}
