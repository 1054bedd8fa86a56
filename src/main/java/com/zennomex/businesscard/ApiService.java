package com.zennomex.businesscard;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The business card recognition service (full URLs are passed by ApiPresenter).
 */
public interface ApiService {

    /** Client-credentials token of the recognition service. */
    @POST
    Observable<BaiduToken> getBaiduToken(@Url String url, @Query("client_id") String clientId,
                                         @Query("client_secret") String clientSecret);

    /** Reads the card in the picture at imageUrl. */
    @FormUrlEncoded
    @POST
    Observable<BusinessCardInfo> recognizeBusiness(@Url String url, @Query("access_token") String token,
                                                   @Field("url") String imageUrl);
}
