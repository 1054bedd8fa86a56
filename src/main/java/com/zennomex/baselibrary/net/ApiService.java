package com.zennomex.baselibrary.net;

import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.dto.Hotfix;
import com.zennomex.baselibrary.dto.HotfixResponse;
import com.zennomex.baselibrary.dto.MenuId;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Endpoints of the base library. Paths are relative to the base URL of RetrofitClient; the
 * download calls take full URLs.
 */
public interface ApiService {

    /**
     * Global options of the tenant (e.g. the watermark settings).
     */
    @GET("hipspfm/hippius/v1/options")
    Observable<ArrayList<Option>> getOptions();

    /**
     * Counts one opening of a sub-application; menuId is encoded with Utils.en. Only the status
     * matters, the body may be empty.
     */
    @POST("hipsst/hippius/v1/subMenuSurvey/collectSubMenuSurvey")
    Observable<Response<Void>> collectSubMenuSurvey(@Body MenuId menuId);

    /**
     * Reports a sub-application package update: first with menuId, deviceId, menuVersionId and
     * successFlag "0" (the answer carries the record id), then with that id, the final successFlag
     * and an error message.
     */
    @POST("hipsst/hippius/v1/hotfixSurvey/collectHotfixSurvey")
    Observable<HotfixResponse> collectHotfixSurvey(@Body Hotfix hotfix);

    /**
     * Resumable download: range is a Range header value such as "bytes=1000-".
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String range, @Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
