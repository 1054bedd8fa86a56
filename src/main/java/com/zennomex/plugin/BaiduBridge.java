package com.zennomex.plugin;

import com.google.gson.Gson;
import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.businesscard.ApiPresenter;
import com.zennomex.businesscard.BaiduToken;
import com.zennomex.businesscard.BusinessCardInfo;
import com.zennomex.businesscard.IBaiduBridge;

import org.json.JSONObject;

/**
 * Reads the business card in a picture for the page: the page gives the picture's URL; the
 * recognition service's token is fetched, the card read, and its words (or the error text) sent
 * back to the page.
 */
public class BaiduBridge extends HippiusPlugin implements IBaiduBridge {
    private static final String ACTION_RECOGNIZE_BUSINESS_CARD = "recognizeBusinessCard";

    private ApiPresenter apiPresenter;
    private CallbackContext callbackContext;
    private String url;

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        if (ACTION_RECOGNIZE_BUSINESS_CARD.equals(action)) {
            // Each call replaces these, so both answers go to the latest call's page and picture.
            this.callbackContext = callbackContext;
            url = args.optString("url");
            if (apiPresenter == null) {
                // Made once and reused for later calls.
                apiPresenter = new ApiPresenter(this);
            }
            // A token is fetched on every call before the card is read.
            apiPresenter.getBaiduToken();
        }
        // Nothing is returned here; the answer reaches the page later through the callback
        // context.
        return null;
    }

    @Override
    public void onBaiduToken(boolean success, BaiduToken baiduToken) {
        if (success) {
            apiPresenter.recognizeBusinessCard(baiduToken.getAccessToken(), url);
        } else {
            callbackContext.onError("Failed to get the token of the recognition service");
        }
    }

    @Override
    public void onBusinessCardResult(boolean success, BusinessCardInfo businessCardInfo, String error) {
        if (success) {
            // Only the recognized words are sent, as JSON written by Gson.
            callbackContext.onSuccess(new Gson().toJson(businessCardInfo.getWordsResult()));
        } else {
            callbackContext.onError(error);
        }
    }
}
