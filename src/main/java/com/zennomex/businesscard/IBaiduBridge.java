package com.zennomex.businesscard;

/**
 * What ApiPresenter reports to its caller: the recognition service's access token, then the
 * words read from a business card picture (or the error text).
 */
public interface IBaiduBridge {
    /**
     * The token object may be null or carry only error fields when success is false.
     */
    void onBaiduToken(boolean success, BaiduToken baiduToken);

    /**
     * error holds the text when success is false.
     */
    void onBusinessCardResult(boolean success, BusinessCardInfo businessCardInfo, String error);
}
