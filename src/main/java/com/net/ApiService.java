package com.net;

import com.zennomex.baselibrary.dto.RegisterPush;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The push library's endpoints on the message service.
 */
public interface ApiService {

    /**
     * Binds the server's device id to a push channel and its token, for the signed-in user.
     */
    @POST("hipsmsg/v1/push/devices")
    Observable<Response<ResponseBody>> registerDevice(@Body RegisterPush registerPush);

    /**
     * The ids of the user's messages withdrawn by the recall named in a pass-through message.
     */
    @GET("hipsmsg/v1/messages/{messageId}/recall-ids")
    Observable<ArrayList<String>> getRecallMessageIds(@Path("messageId") String messageId);
}
