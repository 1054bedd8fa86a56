/*
 * Declares an ARouter-provided service that draws text as a QR bitmap and decodes one back.
 */
package com.zennomex.baselibrary.communication;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IQRCodeProvider extends IProvider {
    Bitmap createQRCode(String content, int codeSize, Bitmap logo);
    String syncDecodeQRCode(Bitmap data);
}
