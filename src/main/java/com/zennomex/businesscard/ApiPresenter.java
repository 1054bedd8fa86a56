/*
 * Wraps two HTTP calls to Baidu's cloud API and reports each outcome to the IBaiduBridge given to
 * the constructor. One call fetches an OAuth access token with the client-credentials grant. The
 * other sends an image URL for business-card recognition. Each public method builds an RxJava
 * chain that does its network work on the io scheduler and delivers the result on the Android main
 * thread, so the bridge callbacks run on the UI thread. The presenter keeps no token, so the
 * caller must pass the one it received from onBaiduToken into recognizeBusinessCard.
 */
package com.zennomex.businesscard;

import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApiPresenter {
    private static final String TAG = "ApiPresenter";

    private static final String CLIENT_ID = "xxxxxx";
    private static final String CLIENT_SECRET = "xxxxxx";
    private ApiService apiService;

    private IBaiduBridge iBaiduBridge;

    public ApiPresenter(IBaiduBridge iBaiduBridge) {
        this.iBaiduBridge = iBaiduBridge;
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * The full token endpoint, including the grant type, is passed as the URL. Both success and
     * failure end in exactly one onBaiduToken call.
     */
    public void getBaiduToken() {
        apiService.getBaiduToken("https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials", CLIENT_ID, CLIENT_SECRET)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baiduToken -> onTokenAccept(baiduToken),throwable -> onTokenError(throwable));
    }

    private void onTokenAccept(BaiduToken baiduToken) {
        // Logs only whether a token arrived, never the token itself.
        LogUtils.e("BAIDU_TOKEN",(StringUtils.isEmpty(baiduToken.getAccessToken()) ? "empty" : "received")+"===");
        // A response with an empty access token counts as a failure, so the bridge gets (false,
        // null) rather than an empty token.
        if(!StringUtils.isEmpty(baiduToken.getAccessToken())) {
            iBaiduBridge.onBaiduToken(true, baiduToken);
        }else {
            iBaiduBridge.onBaiduToken(false, null);
        }
    }

    /**
     * Network or parse failures give the same (false, null) signal as an empty token, so the
     * bridge cannot tell the two cases apart.
     */
    private void onTokenError(Throwable throwable) {
        throwable.printStackTrace();
        iBaiduBridge.onBaiduToken(false, null);
    }

    public void recognizeBusinessCard(String token, String url) {
        apiService.recognizeBusiness(" https://aip.baidubce.com/rest/2.0/ocr/v1/business_card", token, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(businessCardInfo -> onBusinessCardAccept(businessCardInfo), throwable -> onBusinessCardError(throwable));
    }

    /**
     * Success needs both a words result and no error code. For example, a body with null words and
     * a null code still fails, and string concatenation makes its message "null:null".
     */
    private  void onBusinessCardAccept(BusinessCardInfo businessCardInfo) {
        if (businessCardInfo.getWordsResult() != null && businessCardInfo.getErrorCode() == null) {
            iBaiduBridge.onBusinessCardResult(true, businessCardInfo,"");
        }else {
            iBaiduBridge.onBusinessCardResult(false, null, businessCardInfo.getErrorCode()+":"+businessCardInfo.getErrorMsg());
        }
    }

    /**
     * The message passed to the bridge may be null if the throwable carries none.
     */
    private void onBusinessCardError(Throwable throwable) {
        throwable.printStackTrace();
        iBaiduBridge.onBusinessCardResult(false, null, throwable.getMessage());
    }
}
