package com.zennomex.baselibrary.decode;

import android.app.Activity;

/**
 * Does what a recognised QR code asks for (open its page, show its text...).
 */
public interface IQRCodeProcessor {
    /**
     * codeResult is the decoded text as recognised; the activity hosts the page or dialog that
     * follows.
     */
    void process(Activity activity, String codeResult);
}
