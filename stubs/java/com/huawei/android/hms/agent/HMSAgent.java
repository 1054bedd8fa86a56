package com.huawei.android.hms.agent;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Stand-in for the Huawei HMS agent (HMSAgent): the entry to Huawei Mobile Services. HMS Core is
 * not on this device, so every request answers on the main thread with a failure code:
 * HMSAGENT_NO_INIT before init, else SERVICE_MISSING.
 */
public final class HMSAgent {

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int HMSAGENT_NO_INIT = -1000;
        /**
         * The code HMS gives when its services are not installed.
         */
        public static final int SERVICE_MISSING = 1;

        private AgentResultCode() {
        }
    }

    private static Application sApplication;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        sApplication = app;
        return true;
    }

    private static void answer(final Callback callback) {
        final int code = sApplication == null ? AgentResultCode.HMSAGENT_NO_INIT : AgentResultCode.SERVICE_MISSING;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code);
            }
        });
    }

    private interface Callback {
        void onResult(int code);
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            answer(new Callback() {
                @Override
                public void onResult(int code) {
                    handler.onResult(code);
                }
            });
        }

        /**
         * The enable flag is ignored and nothing is switched on or off, unlike the HMS agent,
         * which asks HMS to change notification delivery. The handler only gets a failure code.
         */
        public static void enableReceiveNotifyMsg(boolean enable, final EnableReceiveNotifyMsgHandler handler) {
            answer(new Callback() {
                @Override
                public void onResult(int code) {
                    handler.onResult(code);
                }
            });
        }
    }
}
