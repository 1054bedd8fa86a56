package com.zennomex.messages.net;

import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The message service's channel (message group) endpoints, for the signed-in user.
 */
public interface ApiService {

    /**
     * The user's channels, each with its last message, the user's state of it and unread count.
     */
    @GET("hipsmsg/v1/message-groups")
    Observable<ArrayList<MsgGroupInfo>> getMsgGroups();

    /**
     * One channel with its recent messages; reading it marks its messages read.
     */
    @GET("hipsmsg/v1/message-groups/{groupId}")
    Observable<MsgGroupInfo> getMsgGroupDetail(@Path("groupId") String groupId);

    /**
     * Subscribe and unsubscribe answer with the channel's new state, which the detail page keeps
     * for the next toggle.
     */
    @POST("hipsmsg/v1/message-groups/{groupId}/subscribe")
    Observable<MsgGroupInfo> subscribe(@Path("groupId") String groupId);

    @DELETE("hipsmsg/v1/message-groups/{groupId}/subscribe")
    Observable<MsgGroupInfo> unsubscribe(@Path("groupId") String groupId);

    /**
     * toTop 1 pins the channel to the top of the list, 0 unpins it.
     */
    @PUT("hipsmsg/v1/message-groups/{groupId}/top")
    Observable<MsgGroupInfo> setToTop(@Path("groupId") String groupId, @Query("toTop") int toTop);

    /**
     * The answer carries the state the server settled on, and the device keeps that rather than
     * the value asked for.
     */
    @PUT("hipsmsg/v1/message-groups/{groupId}/dnd")
    Observable<MsgGroupDnd> setDnd(@Path("groupId") String groupId, @Query("dnd") boolean dnd);

    /**
     * A page (from 0) of the channel's messages, newest first; with a keyword only those whose
     * title or text contains it.
     */
    @GET("hipsmsg/v1/message-groups/{groupId}/messages")
    Observable<ArrayList<Message>> getMessages(@Path("groupId") String groupId, @Query("keyword") String keyword,
                                               @Query("page") int page, @Query("size") int size);

    /**
     * Counts a tap on a link of a URL message.
     */
    @POST("hipsmsg/v1/url-messages/{urlMsgId}/click")
    Observable<Response<ResponseBody>> clickUrlMsg(@Path("urlMsgId") String urlMsgId);
}
