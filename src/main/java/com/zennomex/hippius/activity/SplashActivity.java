/*
 * Runs at launch and decides what comes next. onBindView first stores any deep link in the Hippius
 * config, then looks up a cached advert in greenDAO that is still valid, has its file on disk and
 * has not been turned off, and shows it. It then starts a one-second countdown on the main-thread
 * handler. The countdown, the skip label, an advert click and "don't show again" all end in
 * goNext, which the leaving flag lets run only once; it opens the guide, the login page or the
 * home route, optionally the advert's web page on top, and finishes this screen.
 */
package com.zennomex.hippius.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TAdsForbidden;
import com.zennomex.baselibrary.greendao.bean.TAdsInfo;
import com.zennomex.baselibrary.greendao.gen.TAdsForbiddenDao;
import com.zennomex.baselibrary.greendao.gen.TAdsInfoDao;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.TimerRecord;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.FullVideoView;
import com.zennomex.hippius.R;
import com.zennomex.hippius.R2;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.mainlibrary.activity.GuideActivity;
import com.zennomex.webview.WebActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The launcher: shows a splash advert downloaded earlier (HomeActivityPresenter.updateSplash) or
 * the launch picture, counting down to the next screen; keeps the deep link it was opened with for
 * the home screen; then opens the guide on the first run, else the login or the home screen.
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Seconds the launch picture stays when there is no advert.
     */
    private static final int DEFAULT_SHOW_TIME = 3;
    /**
     * A missing value reads as true, so a fresh install counts as the first run.
     */
    private static final String SP_FIRST_RUN = "sp_first_run";
    /**
     * ARouter path of the home screen, used when a user is already signed in.
     */
    private static final String HOME_ROUTE = "/home/homeactivity";
    /**
     * Deep links: hippius://openapp?menuid=..|menucode=..&args=..&t=submenu opens a sub-application
     * or selects a home tab; hippius://authorize?... asks for a third-party authorization.
     */
    private static final String SCHEME = "hippius";
    private static final String HOST_OPEN_APP = "openapp";
    private static final String HOST_AUTHORIZE = "authorize";
    /**
     * Advert validity dates must match this pattern exactly; parseDate uses Locale.US so the
     * digits parse the same under any device locale.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @BindView(R2.id.rlt_ads)
    RelativeLayout rltAds;
    @BindView(R2.id.tv_skip_time)
    TextView tvSkipTime;
    @BindView(R2.id.img_adds)
    ImageView imgAdds;
    @BindView(R2.id.view_bottom)
    View vBottom;
    @BindView(R2.id.tv_no_show_again)
    TextView tvNoShowAgain;
    @BindView(R2.id.bar)
    View bar;
    @BindView(R2.id.video_adds)
    FullVideoView videoView;

    /**
     * The advert on screen, or null when the launch picture is shown; the click handlers check it
     * before use.
     */
    private TAdsInfo adsInfo;
    private int secondsLeft;
    /**
     * Set by the first goNext so later taps or a late tick do nothing.
     */
    private boolean leaving;
    /**
     * Created with the main thread's looper, since the activity is built there, so countDown can
     * touch the views.
     */
    private final Handler handler = new Handler();
    /**
     * Ticks once a second and leaves at zero. With the default 3 the label shows 3, then 2 after
     * one second, 1 after two, and goNext runs after three.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                goNext(null);
            } else {
                showSecondsLeft();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected Object setLayout() {
        return R.layout.hippius_activity_splash;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.bar;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        TimerRecord.startRecord();
        // The deep link is stored before anything else so it survives whichever screen comes next.
        keepDeepLink(getIntent().getData());
        adsInfo = findAdvert();
        if (adsInfo != null) {
            showAdvert(adsInfo);
        }
        // A missing or non-positive showTime falls back to DEFAULT_SHOW_TIME, so the countdown
        // always starts at one or more.
        secondsLeft = adsInfo != null && adsInfo.getShowTime() != null && adsInfo.getShowTime() > 0
                ? adsInfo.getShowTime() : DEFAULT_SHOW_TIME;
        showSecondsLeft();
        // The first tick is delayed a full second, so the starting number is shown for a whole
        // second.
        handler.postDelayed(countDown, 1000);
    }

    /**
     * The home screen reads these from the config when it resumes (HomeActivity.onResume).
     */
    private void keepDeepLink(Uri uri) {
        // A link of another scheme, or one of this scheme with any other host, is ignored.
        if (uri == null || !SCHEME.equals(uri.getScheme())) {
            return;
        }
        if (HOST_AUTHORIZE.equals(uri.getHost())) {
            Hippius.putConfig("scheme_third_party_auth", uri);
        } else if (HOST_OPEN_APP.equals(uri.getHost())) {
            Hippius.putConfig("scheme_open_app", uri);
        }
    }

    /**
     * The first cached advert whose file is there, whose valid dates include now and that the user
     * has not turned off.
     */
    private TAdsInfo findAdvert() {
        TAdsInfoDao tAdsInfoDao = GreenDaoManager.getInstance().getDaoSession().getTAdsInfoDao();
        TAdsForbiddenDao tAdsForbiddenDao = GreenDaoManager.getInstance().getDaoSession().getTAdsForbiddenDao();
        Set<String> forbidden = new HashSet<>();
        // The turned-off advert ids go into a set so checking each advert is a single lookup.
        for (TAdsForbidden f : tAdsForbiddenDao.loadAll()) {
            forbidden.add(f.getAdsId());
        }
        Date now = new Date();
        // No ordering is asked for, so the first match in the order the database returns wins.
        List<TAdsInfo> list = tAdsInfoDao.queryBuilder().list();
        for (TAdsInfo info : list) {
            if (forbidden.contains(info.getId())) {
                continue;
            }
            // An advert without a file name, or whose file is not on disk, is skipped.
            if (StringUtils.isEmpty(info.getFileName()) || !new File(info.getFileName()).isFile()) {
                continue;
            }
            Date from = parseDate(info.getValidDateFrom());
            Date to = parseDate(info.getValidDateTo());
            // A missing or unparseable date leaves that side open: with no from and a to in the
            // future the advert shows; with a to in the past it does not.
            if ((from != null && now.before(from)) || (to != null && now.after(to))) {
                continue;
            }
            return info;
        }
        return null;
    }

    private static Date parseDate(String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            // A new formatter each call, since SimpleDateFormat keeps state between parses.
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A full-screen advert (showIconFlag 0) covers the logo strip; otherwise it sits above it.
     */
    private void showAdvert(TAdsInfo info) {
        // A null flag is treated like 0, which gives the full-screen layout.
        if (info.getShowIconFlag() == null || info.getShowIconFlag() == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rltAds.getLayoutParams();
            // Dropping the ABOVE rule lets the advert container stop sitting above the bottom
            // strip, which is then hidden.
            params.removeRule(RelativeLayout.ABOVE);
            rltAds.setLayoutParams(params);
            vBottom.setVisibility(View.GONE);
        }
        // The type is compared ignoring case; any other type is decoded as an image from the same
        // file.
        if ("video".equalsIgnoreCase(info.getMaterialType())) {
            imgAdds.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(info.getFileName());
            videoView.start();
        } else {
            imgAdds.setImageBitmap(BitmapFactory.decodeFile(info.getFileName()));
        }
        // The "don't show again" label appears only when notShowFlag is exactly 1.
        tvNoShowAgain.setVisibility(info.getNotShowFlag() != null && info.getNotShowFlag() == 1 ? View.VISIBLE : View.GONE);
    }

    private void showSecondsLeft() {
        tvSkipTime.setText(getString(R.string.hippius_splash_skip, secondsLeft));
    }

    @OnClick(R2.id.tv_skip_time)
    void onSkipTime() {
        goNext(null);
    }

    /**
     * An advert for a sub-application opens it from the home screen, as a deep link does; one with
     * a web address opens the page over the next screen.
     */
    @OnClick({R2.id.img_adds, R2.id.video_adds})
    void onAddsClick(View view) {
        // Tapping the launch picture, when no advert is shown, does nothing.
        if (adsInfo == null) {
            return;
        }
        // A sub-application id takes precedence over a web address; an advert with neither ignores
        // the tap and the countdown continues.
        if (!StringUtils.isEmpty(adsInfo.getSubMenuId())) {
            Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(HOST_OPEN_APP)
                    .appendQueryParameter("menuid", adsInfo.getSubMenuId())
                    .appendQueryParameter("t", "submenu");
            if (!StringUtils.isEmpty(adsInfo.getPageArgs())) {
                builder.appendQueryParameter("args", adsInfo.getPageArgs());
            }
            // This replaces any deep link the app was opened with, so the advert's sub-application
            // is what the home screen opens.
            Hippius.putConfig("scheme_open_app", builder.build());
            goNext(null);
        } else if (!StringUtils.isEmpty(adsInfo.getRedirectUrl())) {
            goNext(adsInfo.getRedirectUrl());
        }
    }

    @OnClick(R2.id.tv_no_show_again)
    void onNoShowAgain(View view) {
        // The stored id makes findAdvert skip this advert on later launches.
        if (adsInfo != null) {
            TAdsForbidden forbidden = new TAdsForbidden();
            forbidden.setAdsId(adsInfo.getId());
            GreenDaoManager.getInstance().getDaoSession().getTAdsForbiddenDao().insert(forbidden);
        }
        goNext(null);
    }

    /**
     * Guide on the first run; then the login page when the login module asks for it or nobody is
     * signed in, else home. Runs once.
     */
    private void goNext(String webUrl) {
        // Timer, skip, advert tap and "don't show again" can all reach here; only the first call
        // proceeds.
        if (leaving) {
            return;
        }
        leaving = true;
        // Stops further ticks so the countdown cannot call goNext again or update a closing
        // screen.
        handler.removeCallbacks(countDown);
        videoView.stopPlayback();
        if (SPConfig.getBoolean(SP_FIRST_RUN, true)) {
            // The flag is cleared before the guide opens, so later launches go to login or home
            // instead.
            SPConfig.putBoolean(SP_FIRST_RUN, false);
            startActivity(new Intent(this, GuideActivity.class));
        } else if (FragmentProvider.getInstance().mustStartFromLogin() || StringUtils.isEmpty(Hippius.getAccessToken())) {
            Utils.login(null);
        } else {
            ARouter.getInstance().build(HOME_ROUTE).navigation(this);
        }
        // The web page starts after the next screen so it opens on top of it, and closing it
        // returns there.
        if (webUrl != null) {
            WebActivity.startActivity(this, webUrl);
        }
        // Finishing keeps the back button from returning to the splash screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending tick so it cannot call goNext after the activity is destroyed.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The splash screen has no presenter or view contract; it works directly on the database
        // and config.
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
