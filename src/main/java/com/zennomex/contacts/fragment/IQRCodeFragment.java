package com.zennomex.contacts.fragment;

import com.zennomex.baselibrary.bean.QRCode;
import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * QRCodeFragment shows a failure image after success false and retries when the code is tapped.
 */
public interface IQRCodeFragment extends IBaseFragment {
    /**
     * On success qrCode holds the payload to draw; otherwise message may say why (or be null).
     */
    void onQRCode(boolean success, QRCode qrCode, String message);
}
