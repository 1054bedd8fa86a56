/*
 * Lets the user link or unlink third-party accounts for QQ, WeChat and Sina Weibo. On start it
 * shows loading and asks the presenter for the current bindings; the result drives each row's
 * label. Tapping a row either starts Umeng authorization, when no binding exists for that app
 * code, or asks to confirm an unbind. Authorization results go to the presenter as an id, a token
 * and an app code. The presenter's success callbacks update the label of the row last tapped,
 * which is tracked in shared fields.
 */
package com.zennomex.contacts.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennomex.baselibrary.bean.BindThirdPartInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.TipDialog;
import com.zennomex.contacts.R;
import com.zennomex.contacts.presenter.BindThirdPartFragmentPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

/**
 * @desc 绑定第三方
 */

public class BindThirdPartFragment extends BaseFragment<BindThirdPartFragmentPresenter, IBindThirdPartFragment>
        implements IBindThirdPartFragment{
    private static final String TAG = "BindThirdPartFragment";
    @BindView(R.id.rlt_qq)
    RelativeLayout rltQQ;
    @BindView(R.id.rlt_we_chat)
    RelativeLayout rltWeChat;
    @BindView(R.id.rlt_wei_bo)
    RelativeLayout rltWeiBo;
    @BindView(R.id.tv_qq)
    TextView tvQQ;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    /**
     * Display name from the last completed authorization, shown on the row once binding succeeds.
     */
    private String nickName;

    private ArrayList<BindThirdPartInfo> thirdPartInfos;
    /**
     * Label of the most recently tapped row. The bind and unbind callbacks update this label, so
     * they assume the result belongs to the last tap.
     */
    private TextView tvNeedUpdate;
    /**
     * The binding chosen for removal, dropped from the local list once unbinding succeeds.
     */
    private BindThirdPartInfo needRemoveInfo;

    public static BindThirdPartFragment newInstance() {

        return new BindThirdPartFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        initView();
        showLoading();
        getPresenter().getThirdPartInfos();

    }

    /**
     * All three login checks return false here, so every row stays hidden unless a subclass
     * overrides them.
     */
    private void initView(){

        rltQQ.setVisibility(isQQLoginEnable() ? View.VISIBLE : View.GONE);
        rltWeChat.setVisibility(isWeChatLoginEnable() ? View.VISIBLE : View.GONE);
        rltWeiBo.setVisibility(isWeiboLoginEnable() ? View.VISIBLE : View.GONE);
    }

    protected boolean isWeiboLoginEnable(){
        return false;
    }

    protected boolean isWeChatLoginEnable(){
        return false;
    }

    protected boolean isQQLoginEnable(){
        return false;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_fragment_bind_third;
    }

    @Override
    protected BindThirdPartFragmentPresenter createPresenter() {
        return new BindThirdPartFragmentPresenter();
    }

    @Override
    protected IBindThirdPartFragment createView() {
        return this;
    }


    /**
     * The list must arrive before any row is tapped, because getThirdPartInfo iterates it
     * directly. The app codes "qq", "wechat" and "sina" select each row's entry.
     */
    @Override
    public void onThirdPartInfos(ArrayList<BindThirdPartInfo> list) {
        this.thirdPartInfos = list;
        dismissLoading();
        setNickName(tvQQ,"qq");
        setNickName(tvWeChat,"wechat");
        setNickName(tvWeibo,"sina");
    }

    /**
     * A tap binds when no entry exists for "sina" and unbinds when one does.
     */
    @OnClick(R.id.rlt_wei_bo)
    void onWeiboClick(View view){
        tvNeedUpdate = tvWeibo;
        BindThirdPartInfo thirdPartInfo = getThirdPartInfo("sina");
        if(thirdPartInfo == null){
            startLoginByWeiBo();
        }else{
            unBindThirdPart(thirdPartInfo);
        }

    }



    @OnClick(R.id.rlt_we_chat)
    void onWechatClick(View view){
        BindThirdPartInfo thirdPartInfo = getThirdPartInfo("wechat");
        tvNeedUpdate = tvWeChat;
        if(thirdPartInfo == null){
            startLoginByWeChat();
        }else{
            unBindThirdPart(thirdPartInfo);
        }

    }

    @OnClick(R.id.rlt_qq)
    void onQQClick(View view){
        BindThirdPartInfo thirdPartInfo = getThirdPartInfo("qq");
        tvNeedUpdate = tvQQ;
        if(thirdPartInfo == null){
            startLoginByQQ();
        }else{
            unBindThirdPart(thirdPartInfo);
        }

    }


    /**
     * Nothing is sent until the user confirms. Cancel only closes the dialog.
     */
    private void unBindThirdPart(BindThirdPartInfo bindThirdPartInfo){
        needRemoveInfo = bindThirdPartInfo;
        new TipDialog.Builder()
                .setTitle(Utils.getString(R.string.base_ubind_ok))
                .setContent(Utils.getString(R.string.base_unbind_ok_tip))
                .setCancelText(Utils.getString(R.string.base_cancel))
                .setOkText(Utils.getString(R.string.base_ok))
                .setOnCancelClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnOkClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading();
                        getPresenter().unBindThirdPart(bindThirdPartInfo);
                    }
                })
                .build(getContext()).show();
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.e(TAG,share_media.toString());
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String > data) {
            LogUtils.e(TAG,share_media.toString()+"complate");
            for (String key : data.keySet()) {
                LogUtils.e(TAG, key);
            }
            showLoading();
            if(share_media.toString().equals("SINA")){
                getPresenter().bindThirdPart(data.get("uid"),data.get("accessToken"),"sina");
                nickName = data.get("name");
            }else if(share_media.toString().equals("WEIXIN")){
                getPresenter().bindThirdPart(data.get("openid"),data.get("accessToken"),"wechat");
                nickName = data.get("name");
            }else if (share_media.toString().equals("QQ")){
                getPresenter().bindThirdPart(data.get("openid"),data.get("accessToken"),"qq");
                nickName = data.get("name");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            LogUtils.e(TAG,share_media.toString()+"++++"+action+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            LogUtils.e(TAG,share_media.toString()+"----"+action);
        }
    };
    /**
     * Sets Umeng's config to require authorization when fetching user info, then requests WeChat
     * user info. The outcome arrives in umAuthListener; QQ and Weibo below follow the same steps.
     */
    public void startLoginByWeChat() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getContext()).setShareConfig(config);
        UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    public void startLoginByQQ() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getContext()).setShareConfig(config);
        UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
    }

    public void startLoginByWeiBo() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getContext()).setShareConfig(config);
        UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * Resets the tapped row to the "go bind" text and removes the stored entry, so the next tap on
     * that row starts a new bind.
     */
    @Override
    public void onUnBindSuccess() {
        dismissLoading();
        if(tvNeedUpdate != null){
            tvNeedUpdate.setText(Utils.getString(R.string.base_go_bind));
            thirdPartInfos.remove(needRemoveInfo);
        }
    }

    @Override
    public void onUnBindError(String message) {
        dismissLoading();
        Toast(message);
    }

    /**
     * Reloads the bindings so that later taps find the new entry and offer to unbind.
     */
    @Override
    public void onBindThirdPartSuccess() {
        dismissLoading();
        if(tvNeedUpdate != null){
            tvNeedUpdate.setText(nickName);
        }
        getPresenter().getThirdPartInfos();
        Toast(Utils.getString(R.string.base_bind_success));
    }

    @Override
    public void onBindThirdPartError(String message) {
        dismissLoading();
        Toast(message);
    }

    /**
     * A bound app shows its open name, and an unbound one shows the "go bind" text.
     */
    private void setNickName(TextView view,String appCode){
        BindThirdPartInfo thirdPartInfo = getThirdPartInfo(appCode);
        if(thirdPartInfo != null){
            view.setText(thirdPartInfo.getOpenName());
        }else{
            view.setText(R.string.base_go_bind);
        }
    }

   /**
    * Linear scan that returns the first entry whose app code matches, or null if none does.
    * thirdPartInfos must already be set.
    */
   private BindThirdPartInfo getThirdPartInfo(String appCode){
       for(BindThirdPartInfo thirdPartInfo : thirdPartInfos){
           if(appCode.equals(thirdPartInfo.getAppCode()) ){
               return thirdPartInfo;
           }
       }
       return null;
   }

    @Override
    public void onThirdPartError(String msg) {
        dismissLoading();
        Toast(msg);
    }
}
