/*
 * Declares the Retrofit endpoints the messaging module calls, each returning an RxJava Observable
 * that performs the HTTP request when subscribed. Paths are relative, so they resolve against the
 * base URL of whichever Retrofit instance builds this interface. Calls that only need success or
 * failure return Response<ResponseBody>, so the caller checks the status code and reads the raw
 * body; the others are converted into model classes. Most group, history and bulletin paths carry
 * a fixed platform=Jpush query, and Retrofit appends any @Query arguments after it.
 */
package com.zennomex.im.net;

import com.zennomex.baselibrary.bean.IMGroupInfo;
import com.zennomex.baselibrary.dto.CollectionMessageRequest;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.im.model.BanStatus;
import com.zennomex.im.model.Bullet;
import com.zennomex.im.model.GroupBanInfo;
import com.zennomex.im.model.IMHistory;
import com.zennomex.im.model.IMHistoryContext;
import com.zennomex.im.model.ImHistoryDate;
import com.zennomex.im.model.MessageReadList;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.model.SimpleUserInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    //IM群组修改相关
    //获取群列表
    @GET("hipsmsg/v1/im/groups?platform=Jpush")
    Observable<ArrayList<IMGroupInfo>> getAllGroupList();
    /**
     * IM群管理相关
     */
    @GET("hipsmsg/v1/im/groups/{groupId}?platform=Jpush")
    Observable<IMGroupInfo> getGroupInfo(@Path("groupId") String groupId);

    /**
     * The whole IMGroupInfo is serialized as the request body, and group_id in the path names the
     * group to change.
     */
    @PUT("hipsmsg/v1/im/groups/{group_id}?platform=Jpush")
    Observable<Response<ResponseBody>> updateGroupInfo(@Path("group_id") String groupId, @Body IMGroupInfo imGroupInfo);

    @POST("hipsmsg/v1/im/groups?platform=Jpush")
    Observable<IMGroupInfo> createGroup(@Body GroupCreateInfo groupCreateInfo);

    @POST("hipsmsg/v1/im/groups/{group_id}/join?platform=Jpush")
    Observable<Response<ResponseBody>> inviteGroup(@Path("group_id") String groupId, @Body GroupCreateInfo groupCreateInfo);

    @POST("hipsmsg/v1/im/groups/{group_id}/quit?platform=Jpush")
    Observable<Response<ResponseBody>> quitGroup(@Path("group_id") String groupId, @Body GroupCreateInfo groupCreateInfo);

    @POST("hipsmsg/v1/im/groups/{group_id}/quit_self?platform=Jpush")
    Observable<Response<ResponseBody>> quitGroupSelf(@Path("group_id") String groupId);

    @POST("hipsmsg/v1/im/groups/{group_id}/dismiss?platform=Jpush")
    Observable<Response<ResponseBody>> dismissGroup(@Path("group_id") String groupId);

    @POST("hipsmsg/v1/im/groups/{group_id}/save_groups?platform=Jpush")
    Observable<Response<ResponseBody>> saveToContact(@Path("group_id") String groupId);

    @GET("hipsmsg/v1/im/groups/save_groups?platform=Jpush")
    Observable<ArrayList<IMGroupInfo>> getMyGroupList();

    @DELETE("hipsmsg/v1/im/groups/{group_id}/save_groups?platform=Jpush")
    Observable<Response<ResponseBody>> deleteFromContact(@Path("group_id") String groupId);

    /**
     * The new owner's id goes in the query string, not the body.
     */
    @PUT("hipsmsg/v1/im/groups/{group_id}/changeOwner?platform=Jpush")
    Observable<Response<ResponseBody>> transferGroupOwner(@Path("group_id") String groupId, @Query("userId") String userId);

    @POST("hipsmsg/v1/im/groups/{group_id}/ban_group?platform=Jpush")
    Observable<Response<ResponseBody>> banGroup(@Path("group_id") String groupId);

    @POST("hipsmsg/v1/im/groups/{group_id}/not_ban_group?platform=Jpush")
    Observable<Response<ResponseBody>> unBanGroup(@Path("group_id") String groupId);

    @GET("hipsmsg/v1/im/groups/{group_id}/ban_status?platform=Jpush")
    Observable<BanStatus> getBanStatus(@Path("group_id") String groupId);

    @GET("hipsmsg/v1/im/groups/{group_id}/ban_group?platform=Jpush")
    Observable<GroupBanInfo> queryBanList(@Path("group_id") String groupId);

    @POST("hipsmsg/v1/im/groups/{group_id}/ban_member?platform=Jpush")
    Observable<Response<ResponseBody>> banGroupMember(@Path("group_id") String groupId, @Query("userIds") String[] userIds);

    @POST("hipsmsg/v1/im/groups/{group_id}/not_ban_member?platform=Jpush")
    Observable<Response<ResponseBody>> unBanGroupMember(@Path("group_id") String groupId, @Query("userIds") String[] userIds);

    @GET("hipsmsg/v1/im/groups/all_ban_group?platform=Jpush")
    Observable<ArrayList<String>> getBanGroupList();

    @GET("hipspfm/hippius/v1/contact/simple_detail")
    Observable<SimpleUserInfo> getSimpleUserInfo(
            @Query("employeeId") String employeeId,
            @Query("userId") String userId,
            @Query("groupId") String groupId);


    //文件上传相关
    @Multipart
    @POST("hfle/v1/files/multipart?bucketName=hipsmsg")
    Observable<String> uploadImage(@Part MultipartBody.Part part);

    /**
     * Differs from uploadImage above only in the bucketName query value. Both send one multipart
     * part and expect the response body converted to a String.
     */
    @Multipart
    @POST("hfle/v1/files/multipart?bucketName=hipsimfile")
    Observable<String> uploadFile(@Part MultipartBody.Part part);


    //收藏的添加
    @Deprecated
    @POST("hipsmsg/v1/im/message_collect/{message_id}")
    Observable<Response<ResponseBody>> collectMessage(@Path("message_id") String messageId, @Query("type") String type
                                            , @Query("sendTimeStamp") long sendTimestamp);

    /**
     * Batch form that sends a list of requests in the body. The deprecated overload above sends
     * one message through path and query parameters.
     */
    @POST("hipsmsg/v1/im/message_collect")
    Observable<Response<ResponseBody>> collectMessage(@Body ArrayList<CollectionMessageRequest> dataList);

    //查询历史消息
    @POST("hipsmsg/v1/im/histories?platform=Jpush")
    Observable<ArrayList<SearchMessage>> getHistories(@Body IMHistory imHistory);

    /**
     * Returns the base library's Response type, spelled out in full because retrofit2.Response is
     * already imported.
     */
    @POST("hipsmsg/v1/im/checkToken?platform=Jpush")
    Observable<com.zennomex.baselibrary.dto.Response> checkToken(@Query("userId") String userId);

    /**
     * Posts the query object as a JSON body and gets back a list of strings rather than models.
     */
    @POST("hipsmsg/v1/im/histories/date?platform=Jpush")
    Observable<ArrayList<String>> getHistoriesDate(@Body ImHistoryDate history);

    @POST("hipsmsg/v1/im/histories/context?platform=Jpush")
    Observable<ArrayList<SearchMessage>> getHistoriesContext(@Body IMHistoryContext imHistoryContext);

    @POST("hipsmsg/v1/im/groups/{group_id}/bulletins?platform=Jpush")
    Observable<Bullet> createBullet(@Path("group_id") String groupId, @Body Bullet bullet);

    /**
     * Pages through bulletins with page and size query values. The name is overloaded: the variant
     * that takes a bulletin id returns that bulletin's read list instead.
     */
    @GET("hipsmsg/v1/im/groups/{group_id}/bulletins?platform=Jpush")
    Observable<ArrayList<Bullet>> getBulletList(@Path("group_id") String groupId, @Query("page") int page, @Query("size") int size);

    @GET("hipsmsg/v1/im/groups/{group_id}/bulletins/latest?platform=Jpush")
    Observable<Bullet> getLatestBullet(@Path("group_id") String groupId);

    @DELETE("hipsmsg/v1/im/groups/{group_id}/bulletins/{bulletin_id}?platform=Jpush")
    Observable<Response<ResponseBody>> deleteBullet(@Path("group_id") String groupId, @Path("bulletin_id") String bulletinId);

    //获取公告阅读列表
    @GET("hipsmsg/v1/im/groups/{group_id}/bulletins/{bulletin_id}/read_list?platform=Jpush")
    Observable<MessageReadList> getBulletList(@Path("group_id") String groupId, @Path("bulletin_id") String bulletinId);

    /**
     * Sends no body, so the group and bulletin are identified only by the path.
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/bulletins/{bulletin_id}/read?platform=Jpush")
    Observable<Response<ResponseBody>> setBulletRead(@Path("group_id") String groupId, @Path("bulletin_id") String bulletinId);
}
