package com.zennomex.contacts.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.BusinessCards;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.contacts.activity.IBackGroundImageSetActivity;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The card backgrounds the server offers, and the user's choice kept in the preferences file
 * "<userId>bg_resource": a built-in drawable (bg_drawable) or a server card's image (bg_url).
 */
public class BackGroundImageSetPresenter extends BasePresenter<IBackGroundImageSetActivity> {
    private final Context mContext;
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public BackGroundImageSetPresenter(Context context) {
        // The application context, so the presenter does not hold the activity after it is
        // destroyed.
        mContext = context.getApplicationContext();
    }

    /**
     * A failed request leaves the list empty; the built-in backgrounds stay available.
     */
    public void getAllCards() {
        apiService.getAllCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCardsAccept, Throwable::printStackTrace);
    }

    private void onCardsAccept(ArrayList<BusinessCards> cards) {
        if (getView() != null) {
            getView().onGetedAllCards(cards);
        }
    }

    /** The chosen built-in drawable, or -1. */
    public int getBgResultDrawable() {
        return preferences().getInt("bg_drawable", -1);
    }

    /** The chosen card image, or "". */
    public String getBgResultUrl() {
        return preferences().getString("bg_url", "");
    }

    /** A server card replaces any built-in choice. */
    public void saveBgResultUrl(String url) {
        // One apply writes both keys, so the file never holds a drawable and a URL at once.
        preferences().edit().putInt("bg_drawable", -1).putString("bg_url", url).apply();
    }

    /** A built-in drawable replaces any server card. */
    public void saveBgResultDrawable(int resId) {
        preferences().edit().putInt("bg_drawable", resId).putString("bg_url", "").apply();
    }

    private SharedPreferences preferences() {
        // Looked up on every call, so it follows the signed-in user: id "42" reads and writes the
        // file "42bg_resource".
        return mContext.getSharedPreferences(SPConfig.getString("sp_userid", "") + "bg_resource", Context.MODE_PRIVATE);
    }
}
