package com.zennomex.loginupdatelibrary.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginupdatelibrary.R;

/**
 * The "get code" button of the code pages: disabled for 60 s after a code was asked for,
 * showing the seconds left, then enabled again.
 */
class CodeCountDown {
    private final TextView button;
    private CountDownTimer timer;

    CodeCountDown(TextView button) {
        this.button = button;
    }

    void start() {
        // Cancelling first ensures two timers never run on the same button at once.
        cancel();
        button.setEnabled(false);
        // 59999 ms, not 60000: the first tick comes at once and shows 59s instead of 60s, then
        // 58s, and so on down to 1s.
        timer = new CountDownTimer(59999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((int) (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    /**
     * Stops the countdown, e.g. when the code could not be sent.
     */
    void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The text and the enabled state are restored even when no timer runs, so setByPhone can
        // call this at any time.
        reset();
    }

    private void reset() {
        button.setText(Utils.getString(R.string.base_get_verification_code));
        button.setEnabled(true);
    }
}
