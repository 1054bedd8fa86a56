/*
 * Drives the fingerprint lock page for the type read from its arguments. The two set types turn
 * the lock on, TYPE_UN_LOCK opens the home screen, and TYPE_CLEAR_LOCK turns the lock off. The
 * sensor listens only while the page is visible: onSupportVisible starts an authentication with a
 * fresh CancellationSignal, and onSupportInvisible and onDestroyView cancel it. The callback shows
 * each mismatch or error in the tip line; on a match, onFingerprint acts by type through AppLock.
 */
package com.zennomex.loginupdatelibrary.login;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.TextView;

import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginupdatelibrary.R;

/**
 * The fingerprint lock (type: Constants.FingerFrgPage): turn it on with a fingerprint the device
 * knows, unlock the app with one, or turn it off after one more.
 */
@SuppressWarnings("deprecation")
public class FingerprintFragment extends BaseFragment {
    private static final String ARG_TYPE = "arg_type";

    private int type;
    private TextView tvTip;
    /**
     * Non-null only while an authentication is running. It is cleared when that authentication
     * ends, so a later cancel does not touch a finished one.
     */
    private CancellationSignal cancellationSignal;

    public static FingerprintFragment newInstance(int type) {
        FingerprintFragment fragment = new FingerprintFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The page talks to no server, so it has no presenter and no view contract.
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_fingerprint;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    private boolean isSetting() {
        // The two set types share the setting title and a plain cancel button.
        return type == Constants.FingerFrgPage.TYPE_SET_LOCK || type == Constants.FingerFrgPage.TYPE_SET_LOCK_FROM_SETTING;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        type = getArguments().getInt(ARG_TYPE);
        TextView tvTitle = getRootView().findViewById(R.id.tv_fingerprint_title);
        // Back closes the whole activity, not just this page.
        getRootView().findViewById(R.id.iv_back).setOnClickListener(v -> getActivity().finish());
        tvTip = getRootView().findViewById(R.id.tv_fingerprint_tip);
        TextView tvOther = getRootView().findViewById(R.id.tv_fingerprint_other);
        if (isSetting()) {
            tvTitle.setText(R.string.loginupdate_fingerprint_set_title);
            tvOther.setText(R.string.base_cancel);
            tvOther.setOnClickListener(v -> getActivity().finish());
        } else {
            tvTitle.setText(type == Constants.FingerFrgPage.TYPE_UN_LOCK
                    ? R.string.loginupdate_fingerprint_unlock_title : R.string.loginupdate_fingerprint_clear_title);
            tvOther.setText(R.string.loginupdate_login_with_password);
            // Instead of using a fingerprint, the user can end the session and log in again with a
            // password.
            tvOther.setOnClickListener(v -> AppLock.loginAgain());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        startListening();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopListening();
    }

    /**
     * Waits for a finger on the sensor, if the device has one and knows a fingerprint.
     */
    private void startListening() {
        // getSystemService can give null where the device has no fingerprint support, so that case
        // shares the no-hardware tip.
        FingerprintManager manager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            tvTip.setText(R.string.loginupdate_fingerprint_no_hardware);
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            tvTip.setText(R.string.loginupdate_fingerprint_none_enrolled);
            return;
        }
        tvTip.setText(R.string.loginupdate_fingerprint_touch);
        // Any running authentication is cancelled first, so showing the page twice never leaves
        // two listening.
        stopListening();
        cancellationSignal = new CancellationSignal();
        // Called with no crypto object, no flags and no handler; the callback below gets the
        // result.
        manager.authenticate(null, cancellationSignal, 0, callback, null);
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private final FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // The authentication has ended on a match, so the signal is dropped before acting.
            cancellationSignal = null;
            onFingerprint();
        }

        @Override
        public void onAuthenticationFailed() {
            // A finger that does not match does not end the authentication, so the sensor keeps
            // listening.
            tvTip.setText(R.string.loginupdate_fingerprint_not_match);
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // An error ends the authentication, and it restarts only when the page becomes visible
            // again.
            cancellationSignal = null;
            tvTip.setText(errString);
        }
    };

    private void onFingerprint() {
        // Any type other than unlock and clear falls to the last branch, which turns the lock on.
        if (type == Constants.FingerFrgPage.TYPE_UN_LOCK) {
            AppLock.openHome(getActivity());
        } else if (type == Constants.FingerFrgPage.TYPE_CLEAR_LOCK) {
            AppLock.setFingerprintLock(false);
            Toast(Utils.getString(R.string.loginupdate_fingerprint_cleared));
            getActivity().finish();
        } else {
            AppLock.setFingerprintLock(true);
            Toast(Utils.getString(R.string.loginupdate_fingerprint_set_done));
            // A lock set right after login goes on to the home screen; one set from settings just
            // closes the page.
            if (type == Constants.FingerFrgPage.TYPE_SET_LOCK) {
                AppLock.openHome(getActivity());
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stopped before the view is torn down, so no authentication keeps running for a page that
        // is gone.
        stopListening();
        super.onDestroyView();
    }
}
