/*
 * Shows the "me" page: a business-card header with avatar, name, master organisation, position and
 * QR icon, above a list that mixes built-in entries with applications supplied by IAppsProvider.
 * onBindView injects the provider, builds the adapter and subscribes to sticky theme and
 * unread-count events. Each time the fragment becomes visible, the list is rebuilt in a fixed
 * order and the card background is refreshed. User data arrives from the presenter through
 * onUserInfo, and results for request codes 1 and 2 come back through onActivityResult, which
 * updates both the presenter and the header.
 */
package com.zennomex.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.AppTheme;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.BusinessCards;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.AppUnReadUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.PointView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;
import com.zennomex.contacts.activity.AboutActivity;
import com.zennomex.contacts.activity.MineActivity;
import com.zennomex.contacts.activity.MyQRCodeActivity;
import com.zennomex.contacts.activity.SettingActivity;
import com.zennomex.contacts.adapter.MineFragmentAdapter;
import com.zennomex.contacts.adapter.OnItemClickListener;
import com.zennomex.contacts.net.ApiService;
import com.zennomex.contacts.presenter.MineFragmentPresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 我的
 */
public class MineFragment extends BaseAppFragment<MineFragmentPresenter, IMineFragment> implements IMineFragment {

    private static final String TAG = "MineFragment";

    // native---begin
    public static final String NATIVE_ID_ABOUT = "native_id_about";
    /**
     * Menu ids that mark built-in entries; the item click listener matches on them to pick a
     * screen instead of calling openApplication.
     */
    private static final String NATIVE_ID_COLLECT = "native_id_collect";
    private static final String NATIVE_ID_SETTING = "native_id_setting";
    private static final String NATIVE_ID_APP_MANAGE = "native_id_app_manage";//应用管理
    // native---end

    @BindView(R2.id.rcv_apps)
    RecyclerView rcvApps;

    @BindView(R2.id.tv_name)
    TextView tvName;

    @BindView(R2.id.tv_company)
    TextView tvCompany;

    @BindView(R2.id.tv_position)
    TextView tvPosition;

    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R2.id.rlt_new_versions)
    RelativeLayout rltNewVersions;

    @BindView(R2.id.tv_new_versions)
    TextView tvNewVersions;

    @BindView(R2.id.view_point)
    PointView pointView;

    @BindView(R2.id.iv_businesscard_bg)
    ImageView ivBusinesscardBg;

    /**
     * Card container whose background is set either from a local resource or from a downloaded
     * card image in onRefreshBackground.
     */
    @BindView(R2.id.rlt_card_bg)
    RelativeLayout mContainerBackgroundImage;

    @BindView(R2.id.iv_qrcode)
    ImageView ivQRCode;

    @BindView(R2.id.iv_avatar_border)
    ImageView ivAvatarBorder;

    /**
     * ARouter.inject in onBindView fills this field; every use checks it for null because the
     * provider may be unavailable.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    private MineFragmentAdapter mineFragmentAdapter;

    /**
     * Read from preferences in init and used as the suffix of the cached avatar key.
     */
    private String mOwnerId;

    /**
     * The same list instance is handed to the adapter in init, and onSupportVisible rebuilds it in
     * place before calling notifyDataSetChanged; item positions index into it directly.
     */
    private ArrayList<Application> mineApplications = new ArrayList<>();
    /**
     * clear, unlike dispose, cancels the held subscriptions but leaves the container usable, so a
     * later onBindView can add to it again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Last user shown in the header; it is passed to SettingActivity and stays null until
     * onUserInfo or an activity result supplies it.
     */
    private UserInfo userInfo;
    /**
     * Null when no tenant entry has masterOrganization == 1; QR clicks are then ignored.
     */
    private TenantUserInfo masterTenantUserInfo;

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_fragment_mine;
    }

    @Override
    protected MineFragmentPresenter createPresenter() {
        // Uses the application context, so the presenter holds no reference to the activity.
        return new MineFragmentPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected IMineFragment createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        // init runs before the subscriptions because onAppUnReadUpdate dereferences
        // mineFragmentAdapter, and a sticky registration may deliver an earlier event as soon as
        // it is made.
        init();
        compositeDisposable.add(RxBus.get().registerSticky(AppTheme.class, AndroidSchedulers.mainThread(), appTheme -> onAppTheme(appTheme)));
        compositeDisposable.add(RxBus.get().registerSticky(AppUnReadUpdateEvent.class, AndroidSchedulers.mainThread(), appUnReadUpdateEvent -> onAppUnReadUpdate(appUnReadUpdateEvent)));
    }

    @Override
    protected int getPageColor() {
        return R.color.me_page_color;
    }

    /**
     * An unsuccessful theme hides the card image; otherwise the image is loaded as a GIF when its
     * URL ends with "gif" in any case (for example "bg.GIF"). A null URL leaves the view visible
     * with whatever it held. The avatar border is shown only for a non-empty URL.
     */
    private void onAppTheme(AppTheme appTheme) {
        if (appTheme.isSuccess()) {
            ivBusinesscardBg.setVisibility(View.VISIBLE);
            if (appTheme.getMyImage() != null && appTheme.getMyImage().toLowerCase().endsWith("gif")) {
                ImageLoadUtils.loadGif(ivBusinesscardBg, appTheme.getMyImage(), 0);
            } else if (appTheme.getMyImage() != null) {
                ImageLoadUtils.loadImage(ivBusinesscardBg, appTheme.getMyImage(), 0);
            }

            if (!StringUtils.isEmpty(appTheme.getAvatarBorder())) {
                ivAvatarBorder.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(ivAvatarBorder, appTheme.getAvatarBorder(), 0);
            } else {
                ivAvatarBorder.setVisibility(View.GONE);
            }

        } else {
            ivBusinesscardBg.setVisibility(View.GONE);
        }
    }

    private void onAppUnReadUpdate(AppUnReadUpdateEvent appUnReadUpdateEvent) {
        // Events without menu unread data are ignored.
        if (appUnReadUpdateEvent.menuUnReadInfos != null) {
            mineFragmentAdapter.onMenuUnReadInfos(appUnReadUpdateEvent.menuUnReadInfos);
        }
    }

    @Override
    protected void refreshUnReadNum() {
        super.refreshUnReadNum();
        // Besides the base refresh, asks the provider, when present, to recompute its unread
        // counts.
        if (iAppsProvider != null) {
            iAppsProvider.refreshUnReadNum();
        }
    }

    @OnClick(R2.id.rlt_new_versions)
    public void onDownloadClick() {
        // Opens the same download page as the app-management list entry, tagged with this page's
        // colour and the code "me".
        ARouter.getInstance().build("/apps/downloadactivity").withInt("PAGE_COLOR", R.color.me_page_color).withString("PAGE_CODE", "me").navigation();
    }

    private void setUpdateAbleNum() {
        // Counts updatable entries in the current list; with a count of 0 the banner is hidden,
        // and with 3 it shows the format string filled with 3.
        int number = getUpdateAbleNum(mineApplications, null);
        rltNewVersions.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        tvNewVersions.setText(String.format(Utils.getString(R.string.base_num_update_app), number));

    }

    @Override
    public void onDownloadUpdate(AppDownloadEvent appDownloadEvent) {
        super.onDownloadUpdate(appDownloadEvent);
        mineFragmentAdapter.updateStatus(appDownloadEvent);
        // Only statuses 2 and 4 trigger a recount of updatable apps; every event still reaches the
        // adapter and restarts pointView.
        if (appDownloadEvent.getStatus() == 2 || appDownloadEvent.getStatus() == 4) {
            setUpdateAbleNum();
        }
        pointView.start();
    }

    private void init() {
        // An absent user id gives "", so the avatar cache key then has no suffix.
        mOwnerId = SPConfig.getString("sp_userid", "");
        mineFragmentAdapter = new MineFragmentAdapter(getContext(), mineApplications);
        mineFragmentAdapter.setOnItemClickListener(onItemClickListener);
        rcvApps.setAdapter(mineFragmentAdapter);
        rcvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvApps.setAdapter(mineFragmentAdapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Rebuilds the list on every visit in a fixed order: app management, the provider's
        // applications, collection, a blank spacer, setting, about. With two provider apps that
        // gives 7 entries, with the spacer at index 4, setting at 5 and about at 6.
        mineApplications.clear();

        Application appManage = new Application();
        appManage.setMenuType("native");
        // Built-in entries store their drawable resource id as a decimal string in the icon field.
        appManage.setMenuIcon(String.valueOf(R.drawable.contact_app_manager));
        appManage.setMenuName(Utils.getString(R.string.base_app_manage));
        appManage.setMenuId(NATIVE_ID_APP_MANAGE);
        mineApplications.add(appManage);

        // When the provider is missing or returns null, only the built-in entries are listed.
        if (iAppsProvider != null && iAppsProvider.getMineApplications() != null) {
            mineApplications.addAll(iAppsProvider.getMineApplications());
        }

        Application collection = new Application();
        collection.setMenuType("native");
        collection.setMenuIcon(String.valueOf(R.drawable.base_my_collect));
        collection.setMenuName(Utils.getString(R.string.base_my_collection));
        collection.setMenuId(NATIVE_ID_COLLECT);
        mineApplications.add(collection);

        if (mineApplications != null && mineApplications.size() > 0) {
            // The blank entry carries only a menu type and separates the upper group from setting
            // and about.
            Application blankApplication = new Application();
            blankApplication.setMenuType("application_blank");
            mineApplications.add(blankApplication);
        }

        Application setting = new Application();
        setting.setMenuType("native");
        setting.setMenuIcon(String.valueOf(R.drawable.contact_setting));
        setting.setMenuName(Utils.getString(R.string.base_set));
        setting.setMenuId(NATIVE_ID_SETTING);

        mineApplications.add(setting);
        Application about = new Application();
        about.setMenuType("native");
        about.setMenuIcon(String.valueOf(R.drawable.base_about));
        about.setMenuName(Utils.getString(R.string.base_about));
        about.setMenuDesc("");
        about.setMenuId(NATIVE_ID_ABOUT);

        mineApplications.add(about);

        // Notifies the adapter first, then recomputes the update banner from the new list, then
        // refreshes the card background.
        mineFragmentAdapter.notifyDataSetChanged();
        setUpdateAbleNum();
        onRefreshBackground();
    }

    @OnClick(R2.id.card_business)
    public void onCardBusinessClick() {
        // Does nothing until the presenter holds both the user and the tenant list.
        if (getPresenter().getUser() != null && getPresenter().getTenantUserInfos() != null) {
            MineActivity.startActivity(this, getPresenter().getUser(), getPresenter().getTenantUserInfos());
        }
    }

    @OnClick(R2.id.iv_qrcode)
    void onQRCodeClick(View view) {
        // Requires a master tenant; setMasterTenantInfo also hides the icon when the tenant has no
        // QR code.
        if (masterTenantUserInfo != null) {
            MyQRCodeActivity.startActivity(getActivity(), masterTenantUserInfo.getTenantId());
        }
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes mineApplications, which is the adapter's list. The menu type is
            // lower-cased, so "Native" also matches, and any entry not typed native is handed to
            // openApplication.
            Application application = mineApplications.get(position);
            if ("native".equals(application.getMenuType().toLowerCase())) {
                if (NATIVE_ID_SETTING.equals(application.getMenuId())) {
                    // 设置（native）
                    SettingActivity.startActivity(MineFragment.this, userInfo);
                } else if (NATIVE_ID_ABOUT.equals(application.getMenuId())) {
                    // 关于（native）
                    AboutActivity.startActivity(getActivity());
                } else if (NATIVE_ID_COLLECT.equals(application.getMenuId())) {
                    // 我的收藏
                    ARouter.getInstance().build("/msg/collection").navigation();
                } else if (NATIVE_ID_APP_MANAGE.equals(application.getMenuId())) {
                    // Shares its route and extras with onDownloadClick.
                    ARouter.getInstance().build("/apps/downloadactivity").withInt("PAGE_COLOR", R.color.me_page_color).withString("PAGE_CODE", "me").navigation();
                }
            } else {
                openApplication(application);
            }
        }
    };

    @Override
    public void onUserInfo(UserInfo userInfo, ArrayList<TenantUserInfo> tenantUserInfos) {
        // Each part is applied only when non-null, so a partial result updates only its part of
        // the header.
        if (userInfo != null) {
            setUserInfo(userInfo);
        }
        if (tenantUserInfos != null) {
            setMasterTenantInfo(tenantUserInfos);
        }
    }

    @Override
    public void onRefreshBackground() {
        // The presenter yields a resource id or -1. A local resource is applied directly with dark
        // text colours; -1 fetches the saved card from the server instead.
        int imageResid = getPresenter().getBgResult();
        if (imageResid != -1) {
            mContainerBackgroundImage.setBackgroundResource(imageResid);
            tvCompany.setTextColor(Utils.getColor(R.color.gray_9b));
            tvName.setTextColor(Utils.getColor(R.color.dark_gray_4d));
            tvPosition.setTextColor(Utils.getColor(R.color.gray_9b));
        } else {
            // A custom ViewTarget is used because the image becomes the container's background
            // rather than an ImageView source; getCurrent takes the drawable's current state.
            ViewTarget<View, GlideDrawable> viewTarget = new ViewTarget<View, GlideDrawable>(mContainerBackgroundImage) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    this.view.setBackground(resource.getCurrent());
                }
            };

            RetrofitClient.getInstance().getService(ApiService.class)
                    .getSaveCard()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BusinessCards>() {
                        private String mUrl;

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BusinessCards businessCards) {
                            if (businessCards != null) {
                                mUrl = businessCards.getCardImage();
                                // The URL is handed to the presenter before loading, whatever the
                                // fragment's state.
                                getPresenter().saveBgResultUrl(mUrl);
                                // The response can arrive after the fragment has left its
                                // activity; the image load is then skipped, while the text colours
                                // below are still applied.
                                if (getActivity() != null) {
                                    Glide.with(getActivity()).load(mUrl).into(viewTarget);
                                }

                                // Only the exact value "white" selects white text and the white QR
                                // icon; any other value, including null, gives the dark scheme.
                                if ("white".equals(businessCards.getTextColor())) {
                                    tvCompany.setTextColor(Utils.getColor(R.color.white));
                                    tvName.setTextColor(Utils.getColor(R.color.white));
                                    tvPosition.setTextColor(Utils.getColor(R.color.white));
                                    ivQRCode.setImageResource(R.drawable.contact_qrcode_white_icon);
                                } else {
                                    tvCompany.setTextColor(Utils.getColor(R.color.gray_9b));
                                    tvName.setTextColor(Utils.getColor(R.color.dark_gray_4d));
                                    tvPosition.setTextColor(Utils.getColor(R.color.gray_9b));
                                    ivQRCode.setImageResource(R.drawable.contact_qrcode_icon);
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Loads the avatar with base_default_icon as the placeholder.
        ImageLoadUtils.loadImage(ivAvatar, userInfo.getImageUrl(), "public", R.drawable.base_default_icon);

        String username;
        // The phone number is used only when the nickname is null; an empty nickname is still
        // shown.
        if (userInfo.getNickName() != null) {
            username = userInfo.getNickName();
        } else {
            username = userInfo.getPhone();
        }
        tvName.setText(username);

        // Caches the avatar URL under a key ending in the owner id; for owner "42" the key is
        // "sp_contact_user_head42".
        SPConfig.putString("sp_contact_user_head" + mOwnerId, userInfo.getImageUrl());
    }

    /**
     * 设置主部门信息
     */
    private void setMasterTenantInfo(ArrayList<TenantUserInfo> tenantUserInfos) {
        // A list without a master entry, including an empty list, hides the company, position and
        // QR icon.
        masterTenantUserInfo = getMasterTenantUserInfo(tenantUserInfos);
        if (masterTenantUserInfo != null) {
            tvCompany.setVisibility(View.VISIBLE);
            tvPosition.setVisibility(View.VISIBLE);

            tvCompany.setText(masterTenantUserInfo.getTenantName());
            tvPosition.setText(masterTenantUserInfo.getMasterPosition());
            ivQRCode.setVisibility(masterTenantUserInfo.getHaveQrCode() == 1 ? View.VISIBLE : View.GONE);
        } else {
            tvCompany.setVisibility(View.GONE);
            tvPosition.setVisibility(View.GONE);
            ivQRCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 returns both tenant list and user, code 2 only the user; a RESULT_OK result for
        // either code must carry a non-null data intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<TenantUserInfo> tenantUserInfos = data.getParcelableArrayListExtra("tenant_user_infos");
            UserInfo userInfo = data.getParcelableExtra("userInfo");
            if (tenantUserInfos != null) {
                getPresenter().setTenantUserInfos(tenantUserInfos);
                // Besides the presenter, the tenant list is stored in the shared Hippius config
                // under "tenant_user_info".
                Hippius.putConfig("tenant_user_info", tenantUserInfos);
                setMasterTenantInfo(tenantUserInfos);
            }
            if (userInfo != null) {
                getPresenter().setUserInfo(userInfo);
                setUserInfo(userInfo);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            UserInfo userInfo = data.getParcelableExtra("userInfo");
            if (userInfo != null) {
                getPresenter().setUserInfo(userInfo);
                setUserInfo(userInfo);
            }
        }
    }

    private TenantUserInfo getMasterTenantUserInfo(ArrayList<TenantUserInfo> tenantUserInfos){
        // The first entry with masterOrganization == 1 wins; the list itself must be non-null,
        // which both callers check.
        for (TenantUserInfo tenantUserInfo : tenantUserInfos) {
            if(tenantUserInfo.getMasterOrganization() == 1){
                return tenantUserInfo;
            }
        }
        return null;
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        // Delegates maintenance lookup to the provider; without it, no maintenance info is
        // reported.
        if (iAppsProvider != null) {
            return iAppsProvider.getMaintenanceInfoByMenuId(menuId);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared before calling super, so theme and unread events stop reaching
        // the bound views before the view is torn down.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroyView();
    }
}
