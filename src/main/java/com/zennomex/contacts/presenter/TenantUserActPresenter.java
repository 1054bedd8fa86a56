/*
 * Connects a tenant-user screen to the remote API. Each public method builds a request, runs it on
 * the io scheduler, observes on the Android main thread, and passes the outcome to a matching view
 * callback through getView(). The three flows are joining a tenant, updating one employee property
 * and loading a choice list, and each has its own success and error handler. Error text always
 * comes from index 1 of the array that getError returns. A successful join may also start an IM
 * token refresh.
 */
package com.zennomex.contacts.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.ChoiceItem;
import com.zennomex.baselibrary.bean.IMToken;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.dto.PropertyValue;
import com.zennomex.baselibrary.dto.TenantEmployeeId;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.contacts.activity.ITenantUserActivity;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class TenantUserActPresenter extends BasePresenter<ITenantUserActivity> {
    private static final String TAG = "TenantUserActPresenter";
    /**
     * Created once in the constructor and shared by every request this presenter makes.
     */
    private ApiService apiService;

    public TenantUserActPresenter() {
        this.apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * Wraps both ids into a TenantEmployeeId body, so the join is one API call.
     */
    public void joinTenant(String tenantId, String employeeId){
        TenantEmployeeId tenantEmployeeId = new TenantEmployeeId();
        tenantEmployeeId.setTenantId(tenantId);
        tenantEmployeeId.setEmployeeId(employeeId);
        apiService.joinTenant(tenantEmployeeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJoinAccept,this::onJoinError);
    }

    private void onJoinAccept(Response<ResponseBody> response) {
        // Only 204 counts as joined. Any other code below 300, such as 200, is reported as a
        // failure with the message read from the body. Codes of 300 and up read the message from
        // errorBody instead.
        if(response.code()==204){
            getView().onJoinTenant(true,"");
            //刷新一次IM token
        if(Constants.IM_ENABLE)
            refreshIMToken();
        }else if(response.code()<300){
            String errorMessage[] =getError(response.body());
            getView().onJoinTenant(false,errorMessage[1]);

        }else {
            String errorMessage[] =getError(response.errorBody());
            getView().onJoinTenant(false,errorMessage[1]);
        }

    }

    /**
     * Requests a token with the "Jpush" argument. The outcome goes to the handlers below and is
     * never reported to the view.
     */
    private void refreshIMToken() {
        apiService.getIMToken("Jpush").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAcceptIMToken,this::onIMTokenError);
    }

    private void onAcceptIMToken(IMToken imToken) {
    }
    private void onIMTokenError(Throwable e) {
    }

    /**
     * Transport or parsing failures reach the same view callback as rejected responses, with false
     * as the flag.
     */
    private void onJoinError(Throwable e) {
        String errorMessage[] =getError(e);
        getView().onJoinTenant(false,errorMessage[1]);
    }


    /**
     * Copies only key, type and value from the property into the request body.
     */
    public void updateProperty(String tenantId, String employeeId, TenantUserInfo.Property property) {
        PropertyValue propertyValue = new PropertyValue();
        propertyValue.setKey(property.getKey());
        propertyValue.setPropertyType(property.getPropertyType());
        propertyValue.setPropertyValue(property.getPropertyValue());
        apiService.updateStaffInfo(tenantId, employeeId, propertyValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateKeyValueAccept,this::onUpdateKeyValueError);
    }

    private void onUpdateKeyValueAccept(com.zennomex.baselibrary.dto.Response response) {
        // The success flag is the inverse of isFailed, and the server message is passed on in both
        // cases.
        if(!response.isFailed()){
            getView().onUpdateResponse(true,response.getMessage());
        }else {
            getView().onUpdateResponse(false,response.getMessage());
        }
    }

    private void onUpdateKeyValueError(Throwable e) {
        String errorMessage[] =getError(e);
        getView().onUpdateResponse(false,errorMessage[1]);
    }
    public void getChoiceListItem(String employeeId){
        apiService.getContactChoiceList(employeeId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChoiceListAccept,this::onChoiceListError);
    }
    private void onChoiceListAccept(ArrayList<ChoiceItem> choiceItems) {
        // On success the error argument is null.
        getView().onChoiceItemList(true,choiceItems,null);
    }
    private void onChoiceListError(Throwable e) {
        String[] error = getError(e);
        // On failure the list argument is null, so the view must check the flag before using it.
        getView().onChoiceItemList(false,null,error[1]);
    }
}
