/*
 * Signs a user in against the backend, finishes setting up the session and reports every outcome
 * to an ILoginPresenter callback. Password, Microsoft and third-party logins all end in
 * onLoginSuccess(AccessToken). That method stores the token and merges an app update check with a
 * device status query, and onPostTokenComplete then either forbids the device, hands on the update
 * data, or fails. doOtherRequest runs a second merged batch: device collection, user info and,
 * when IM is enabled, an IM token. Their results land in fields that connectIM reads before the
 * no-argument onLoginSuccess records the login time and notifies the callback. Each request is
 * observed on the main thread, so the shared fields are only touched there.
 */
package com.zennomex.loginbaselibrary.presenter;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.AccessToken2;
import com.zennomex.baselibrary.bean.IMToken;
import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.bean.UserDeviceStatus;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.dto.DeviceInfo;
import com.zennomex.baselibrary.dto.DeviceResponse;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.EncryptionUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.RequestBody;

import retrofit2.HttpException;

public class LoginPresenter {

    private static final String TAG = "LoginPresenter";
    private ILoginPresenter mCallback;
	private ApiService apiService;
	private String mUserId;
	private String mImToken;
	/**
	 * Set by the device status query and reset at the start of each onLoginSuccess(AccessToken),
	 * so a status from an earlier login never decides the current one.
	 */
	private UserDeviceStatus userDeviceStatus;
	/**
	 * Not reset between logins, so if the update check fails, onGetAccessToken receives the
	 * previous run's response, or null on the first run.
	 */
	private AppVersionResponse appVersionResponse;
	/**
	 * Key text handed to EncryptionUtils.RSA.encrypt along with the password in startLogin.
	 */
	public static String Key="MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJL0JkqsUoK6kt3JyogsgqNp9VDGDp+t3ZAGMbVoMPdHNT2nfiIVh9ZMNHF7g2XiAa8O8AQWyh2PjMR0NiUSVQMCAwEAAQ==";
	public LoginPresenter(ILoginPresenter mCallback) {
		this.mCallback = mCallback;
        ARouter.getInstance().inject(this);
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
	}

	/**
	 * Password login without a captcha, so both captcha parts are left out of the request.
	 */
	public void startLogin(String username,String password) {
		startLogin(username,password,null,null);
	}

	public void startLogin(String username,String password, String captcha,String captchaKey) {
		// The encrypted result, not the raw password, is what goes into the request body.
		String pwd = EncryptionUtils.RSA.encrypt(password, Key);
		LogUtils.e(TAG,""+captcha);
		LogUtils.e(TAG,""+captchaKey);
		RequestBody userStr = Utils.getRequestBody(username);
		RequestBody pwdStr = Utils.getRequestBody(pwd);
		RequestBody deviceStr = Utils.getRequestBody(DeviceUtil.getDeviceID());
		// An empty or null captcha or captcha key becomes a null part, so Retrofit leaves it out of
		// the request.
		RequestBody captchaStr = StringUtils.isEmpty(captcha)?null:Utils.getRequestBody(captcha);
		RequestBody captchaKeyStr = StringUtils.isEmpty(captchaKey)?null:Utils.getRequestBody(captchaKey);
		// The request runs on the io scheduler, and its result or error is delivered on the main
		// thread, where onLoginSuccess and onLoginError call into the callback.
		apiService.getAccessToken(userStr, pwdStr, deviceStr,captchaStr,captchaKeyStr)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onLoginSuccess,this::onLoginError);
	}

	/**
	 * Exchanges a Microsoft token and tenant for an access token using the fixed grant value
	 * "aptar", and shares the password login's success and error path.
	 */
	public void startMicrosoftLogin(String token,String tenant) {
		RequestBody tokenStr = Utils.getRequestBody(token);
		RequestBody tenantStr = Utils.getRequestBody(tenant);
		RequestBody deviceStr = Utils.getRequestBody(DeviceUtil.getDeviceID());
		RequestBody grantStr = Utils.getRequestBody("aptar");
		apiService.getAccessTokenByMicro(tokenStr, tenantStr, deviceStr,grantStr)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onLoginSuccess,this::onLoginError);
	}


	/**
	 * The ThirdPartInfo built here is captured by the success lambda, so an unbound account can be
	 * reported with the provider, open id and token that were tried.
	 */
	void thirdPartLogin(String openId, String openAccessToken, String providerName){
		LogUtils.e("LoginPresenteropenID:",openId);
		LogUtils.e("LoginPresenterPROVIDER:",providerName);
		ThirdPartInfo thirdPartInfo=new ThirdPartInfo();
		thirdPartInfo.setOpenAccessToken(openAccessToken);
		thirdPartInfo.setOpenId(openId);
		thirdPartInfo.setProvider(providerName);
		RequestBody grant_type = Utils.getRequestBody("implicit");
		RequestBody client_id = Utils.getRequestBody("client");
		RequestBody client_secret = Utils.getRequestBody("secret");
		RequestBody device_id = Utils.getRequestBody(DeviceUtil.getDeviceID());
		RequestBody provider = Utils.getRequestBody(providerName);
		RequestBody open_access_token = Utils.getRequestBody(openAccessToken);
		RequestBody open_id = Utils.getRequestBody(openId);
		RequestBody platform = Utils.getRequestBody("android");
		apiService.thirdPartLogin(grant_type,client_id,client_secret,device_id,provider,open_access_token,open_id,platform)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(accessToken -> onThirdPartyLoginSuccess(thirdPartInfo,accessToken),this::onThirdPartyLoginError);
	}

	/**
	 * A delivered response can still carry failure. On success it converts to AccessToken and
	 * joins the common path. The code "hoth.social.providerNotBindUser" goes to onUnBindThirdPart.
	 * Any other failure reports type 0 with no code and an error count of -1.
	 */
	private void onThirdPartyLoginSuccess(ThirdPartInfo thirdPartInfo,AccessToken2 token) {
		if(token.getSuccess()){
			onLoginSuccess(token.convert());
		}else if("hoth.social.providerNotBindUser".equals(token.getCode())){
			mCallback.onUnBindThirdPart(thirdPartInfo,token.getMessage());
		}else{
			mCallback.onLoginError(0,null,token.getMessage(),-1);
		}
	}

	private void onThirdPartyLoginError(Throwable thr) {
		onLoginError(thr);
	}

	/**
	 * The token is stored first and stays set only on the successful branch of
	 * onPostTokenComplete, because every other branch clears it.
	 */
	public void onLoginSuccess(AccessToken token ) {
		Hippius.setAccessToken(token.getAccessToken());
		userDeviceStatus = null;

		Observable<UserDeviceStatus> getDevice= apiService.getUserDeviceStatus(DeviceUtil.getDeviceID())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
		Observable<AppVersionResponse> getUpdate;
		// Constants.MULTI_TENANT picks which update endpoint is queried, and both endpoints take
		// the package name, the app version and "android".
		if (Constants.MULTI_TENANT) {
			getUpdate = apiService.checkAppUpdate(Hippius.getApplicationContext().getPackageName(), DeviceUtil.getAppVersion(), "android")
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());
		} else {
			getUpdate = apiService.checkAppUpdateOrg(Hippius.getApplicationContext().getPackageName(), DeviceUtil.getAppVersion(), "android")
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

		}
		//Errors are delayed; on failure the completion check still runs and judges the device status.
		Observable.mergeArrayDelayError(getUpdate, getDevice)
				.subscribe(this::onPostTokenAccept,this::onPostTokenError,this::onPostTokenComplete);

	}

	private void onPostTokenAccept(Object o) {
		if (o instanceof UserDeviceStatus) {
			userDeviceStatus = (UserDeviceStatus) o;
		}  else if(o instanceof AppVersionResponse){
			appVersionResponse=(AppVersionResponse) o;
			// Only the exact string "Y" stores true for encrypt_primary_key, and any other value,
			// including null, stores false.
			if("Y".equals(appVersionResponse.getKeyEncrypt())){
				Hippius.putConfig("encrypt_primary_key",true);
			}else {
				Hippius.putConfig("encrypt_primary_key",false);
			}
		}
	}

	/**
	 * Because errors are delayed, this fires once after both queries have finished and replaces
	 * onPostTokenComplete, so the decision is still made exactly once.
	 */
	private void onPostTokenError(Object o) {
		onPostTokenComplete();
	}

	private void onPostTokenComplete() {
		// Example: the device query fails but the update check succeeds. userDeviceStatus stays
		// null, so the token is cleared and a type 3 error is reported. A device answer that
		// arrives marked failed goes the same way.
		if (userDeviceStatus != null && !userDeviceStatus.isFailed()) {
			if (userDeviceStatus.isForbidden()) {
				Hippius.clearAccessToken();
				mCallback.onDeviceForbidden();
			} else {
				mCallback.onGetAccessToken(appVersionResponse);
			}
		} else{
			Hippius.clearAccessToken();
			mCallback.onLoginError(3,null,Utils.getString(R.string.base_error_service),-1);
		}
	}

	/**
	 * Sets the callback's first argument: 0 when an HTTP error body parses as Error, 1 when
	 * reading or parsing that body throws, 2 for connection, host lookup, network or timeout
	 * failures, and 3 for anything else.
	 */
	private void onLoginError(Throwable thr) {
        LogUtils.e(TAG,""+thr.getMessage());
		if(thr instanceof HttpException){
			try {
                // A missing or unparsable body throws here, or when its fields are read, and falls
                // back to type 1 with the original exception's message.
                String error = ((HttpException) thr).response().errorBody().string();
                com.zennomex.baselibrary.bean.Error e = new Gson().fromJson(error, com.zennomex.baselibrary.bean.Error.class);
                mCallback.onLoginError(0, e.getCode(), e.message, e.getErrorTimes());
			}catch (Exception ex){
				ex.printStackTrace();
				mCallback.onLoginError(1,null,"" +thr.getMessage(),-1);
			}
		}else if(thr instanceof ConnectException||thr instanceof UnknownHostException||thr instanceof NetworkErrorException||thr instanceof SocketTimeoutException){
			mCallback.onLoginError(2,null,Utils.getString(R.string.base_connect_error),-1);
		}else {
			mCallback.onLoginError(3,null,Utils.getString(R.string.base_error_service),-1);
		}
	}

	/**
	 * Each source's result goes to onAccept as it arrives, and the batch then ends once, in
	 * onOtherRequestComplete if all sources succeeded or in onError if any source failed.
	 */
	public void doOtherRequest() {
        Observable<DeviceResponse>  getRemoteDeviceId= apiService.collectDevice(DeviceInfo.getDeviceInfo())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());


		Observable<UserInfo> getUserInfo = apiService.getUserInfo()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());

		//Get the IM token
		Observable<IMToken> getIMToken = apiService.getIMToken("Jpush")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());

		// Left raw because the sources emit different types, which onAccept sorts out by class.
		Observable mergeArrayDelayError = null;
		// Without IM the IM token is never requested, so mImToken stays null and connectIM skips
		// the IM connection.
		if (Constants.IM_ENABLE) {
			mergeArrayDelayError = Observable.mergeArrayDelayError(getRemoteDeviceId, getUserInfo,
					getIMToken);
		} else {
			mergeArrayDelayError = Observable.mergeArrayDelayError(getRemoteDeviceId, getUserInfo);
		}

		mergeArrayDelayError.subscribe(this::onAccept,this::onError,this::onOtherRequestComplete);
	}

	private void decryptUserInfo(UserInfo userInfo) {
		userInfo.setUserId(Utils.de(userInfo.getUserId(),"iam"));
	}

	/**
	 * Each item is stored only when it is not marked failed, and the device id and user id written
	 * to SPConfig here are what onError reads back later.
	 */
	private void onAccept(Object o) {
		if(o instanceof Response){
			if (o instanceof DeviceResponse) {
				DeviceResponse response = (DeviceResponse) o;
				if(!response.isFailed()){
                    SPConfig.putString("sp_device_id_from_server",response.getDeviceId());
					SPConfig.putString("app_version",DeviceUtil.getAppVersion());
					if(messageProvider!=null){
						messageProvider.registerDevice(response.getDeviceId());
					}
				}else {
					Toast.makeText(Hippius.getApplicationContext(),"remote deviceid error",Toast.LENGTH_SHORT).show();
				}
			}else if (o instanceof UserInfo) {
				UserInfo response = (UserInfo) o;
				if(!response.isFailed()){
					decryptUserInfo(response);
					mUserId = response.getUserId();
					SPConfig.putString("sp_userid",response.getUserId());
				}else {
					Toast.makeText(Hippius.getApplicationContext(),response.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}else if (o instanceof IMToken) {
				IMToken response = (IMToken) o;
				// A failed IM token is ignored without a message, unlike device and user info
				// failures, which show a toast.
				if(!response.isFailed()){
					mImToken = response.getToken();
					SPConfig.putString("sp_im_tokenJpush",response.getToken());
				}
			}
		}
	}

	/**
	 * Optional: every use checks it for null, so without a provider, device registration and the
	 * IM connection are skipped.
	 */
	IMessageProvider messageProvider;
	/**
	 * Both IM outcomes finish the login, and each is posted to the main looper so the callback
	 * runs on the main thread whatever thread the provider answers on. The return stops the
	 * fallback below from finishing the login a second time.
	 */
	private void connectIM(){
		if (mUserId != null && mImToken != null) {
			if (messageProvider != null) {
				messageProvider.connectIM(mUserId, mImToken, new ResultCallback() {
					@Override
					public void onSuccess(Object o) {
						LogUtils.e(TAG, "connect im success");
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								LoginPresenter.this.onLoginSuccess();
							}
						});
					}

					@Override
					public void onError(int errorCode, String errorMsg) {
						LogUtils.e(TAG, "connect im error" + errorMsg);
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								LoginPresenter.this.onLoginSuccess();
							}
						});

					}
				});
				return;
			}
		}
		// Login only finishes once a user id is known, and fails without one. When IM is disabled
		// or no IM token arrived, it finishes without connecting IM.
		if(mUserId!=null){
			onLoginSuccess();
		}else {
			Hippius.setAccessToken("");
			mCallback.onLoginError(3,null,Utils.getString(R.string.base_query_user_msg_error),-1);
		}
	}

	private void onError(Object o) {
		if (o instanceof Throwable) {
			onError((Throwable) o);
		}
	}
	/**
	 * With delayed errors this replaces onOtherRequestComplete. connectIM only proceeds when
	 * mUserId was set in this run, even if sp_userid holds an older value. If there is no stored
	 * user id, the access token is reset to an empty string and the login fails.
	 */
	private void onError(Throwable e) {
		if(SPConfig.getString("sp_userid",null)!=null){
			connectIM();
		}else {
			Hippius.setAccessToken("");
			mCallback.onLoginError(3,null,Utils.getString(R.string.base_query_user_msg_error),-1);
		}
		// Runs whichever branch was taken above, registering the device id stored by this or an
		// earlier login, because onAccept registers only when the device request succeeded in this
		// run.
		if(messageProvider!=null){
            String remoteDeviceId = SPConfig.getString("sp_device_id_from_server", null);
            if(remoteDeviceId!=null){
                messageProvider.registerDevice(remoteDeviceId);
            }
		}
	}

	private void onOtherRequestComplete() {
		connectIM();
	}

	/**
	 * Final step of every successful login: records the current time in sp_last_login_time and
	 * notifies the callback.
	 */
	private void onLoginSuccess(){
		SPConfig.putLong("sp_last_login_time",System.currentTimeMillis());
		mCallback.onLoginSuccess();
	}

}
