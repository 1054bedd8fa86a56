/*
 * A scrolling container that paints a repeated diagonal text watermark behind its children while
 * the static watermarkEnable flag is set. At construction the text is built from the "options" and
 * "tenant_user_info" config lists if both are present; otherwise bus subscriptions wait for each
 * missing list and rebuild the text and redraw once both have arrived. The text is the chosen
 * tenant's employee name plus either the employee number or the last four mobile digits, depending
 * on the watermark type. Subscriptions are disposed when the view leaves its window.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.rxbus.OptionsEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class WatermarkViewGroup extends ScrollView {

    private Context mContext;
    private int mHeight;
    private int mWidth;
    private Paint mPaint;
    private Path mPath;
    private String text = "";
    private CompositeDisposable compositeDisposable;
    /**
     * Read once per instance; null here means the config was not yet available, which sends init()
     * down the event path.
     */
    private ArrayList<Option> options = (ArrayList<Option>) Hippius.getConfig("options");
    private ArrayList<TenantUserInfo> tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
    private int dp_100;
    private int dividerWidth;
    public static boolean watermarkEnable;
    public static String tenantId = "";
    private static final String TAG = "WatermarkViewGroup";
    /**
     * Both flags must be true before the text is rebuilt; a list that was already present at init
     * sets its flag directly in registerEvent().
     */
    private boolean optionDone;
    private boolean userInfoDone;

    public WatermarkViewGroup(Context context) {
        this(context, null);
    }

    public WatermarkViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        dp_100 = Utils.getDimen(R.dimen.dp_100);
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(Utils.getDimen(R.dimen.dp_14));
        mPaint.setColor(Utils.getColorAttr(mContext, R.attr.water_text_color2, false));
        mPaint.setStyle(Paint.Style.FILL);

        // The text is built only when both lists exist; otherwise it stays empty until the events
        // fill in what is missing.
        if (options != null && tenantUserInfos != null) {
            setText();
        } else {
            //注册粘性广播
            registerEvent();
            text = "";
        }
    }

    private CompositeDisposable getCompositeDisposable() {
        return compositeDisposable == null ? new CompositeDisposable() : compositeDisposable;
    }

    private void registerEvent() {
        compositeDisposable = getCompositeDisposable();
        // Each list subscribes only for itself, so one event type may be awaited while the other
        // is already marked done.
        if (options == null) {
            compositeDisposable.add(
                    RxBus.get()
                            .registerSticky(OptionsEvent.class, AndroidSchedulers.mainThread(), this::onOptions)
            );
        } else {
            optionDone = true;
        }

        if (tenantUserInfos == null) {
            compositeDisposable.add(
                    RxBus.get()
                            .registerSticky(UserInfoEvent.class, AndroidSchedulers.mainThread(), this::onUserInfo)
            );
        } else {
            userInfoDone = true;
        }
    }

    private void onOptions(OptionsEvent optionsEvent) {
        // The list is re-read from config rather than taken from the event.
        options = (ArrayList<Option>) Hippius.getConfig("options");
        optionDone = true;
        if (optionDone && userInfoDone) {
            setText();
            // postInvalidate() is needed because the text changed after the view may already have
            // been drawn with an empty string.
            postInvalidate();
        }
    }

    private void onUserInfo(UserInfoEvent userInfoEvent) {
        tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        userInfoDone = true;
        if (optionDone && userInfoDone) {
            setText();
            postInvalidate();
        }
    }

    private void setText() {
        String watermarkType = Option.getWaterMarkType(options);
        // A missing watermark type falls back to name plus mobile.
        text = getTextByWaterMarkType(watermarkType == null ? Option.WatermarkType.NAME_MOBILE : watermarkType);
        LogUtils.e(TAG, text + "pppppppppppp" + tenantId + "pppp" + watermarkEnable);
    }


    private String getTextByWaterMarkType(String watermarkType) {
        if (tenantUserInfos == null) {
            return "";
        }
        TenantUserInfo tenantUserInfo = getTenantUserInfo();
        if (tenantUserInfo == null) {
            return "";
        }
        String employeeName = tenantUserInfo.getEmployeeName() == null ? "" : tenantUserInfo.getEmployeeName();
        String empNumOrMobile = "";
        // Any type other than these two gives the name followed by a single space.
        if (Option.WatermarkType.EMPLOYEE_NUM_NAME.equals(watermarkType)) {
            empNumOrMobile = tenantUserInfo.getEmployeeNum();
        }

        if (Option.WatermarkType.NAME_MOBILE.equals(watermarkType)) {
            empNumOrMobile = subMobile(tenantUserInfo.getMobile());
        }
        return employeeName + " " + empNumOrMobile;
    }

    private String subMobile(String mobile) {
        // Keeps the last four characters of longer values, e.g. "13812345678" gives "5678"; "123"
        // stays "123" and null becomes "".
        return mobile != null && mobile.length() > 4 ? mobile.substring(mobile.length() - 4, mobile.length()) : (mobile == null ? "" : mobile);
    }

    private TenantUserInfo getTenantUserInfo() {
        // Returns the first entry whose tenant id equals tenantId; with an empty tenantId the
        // first entry with master organization 1 is used instead, and a null tenantId matches
        // nothing.
        for (TenantUserInfo tenantUserInfo : tenantUserInfos) {
            if (tenantId != null && tenantId.equals(tenantUserInfo.getTenantId())) {
                return tenantUserInfo;
            } else {
                if ("".equals(tenantId) && tenantUserInfo.getMasterOrganization() == 1)
                    return tenantUserInfo;
            }
        }
        return null;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // The width is split into three columns, e.g. 1080 px gives 360, so each row fits three
        // copies of the text.
        dividerWidth = mWidth / 3;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (watermarkEnable) {
            // Rows cover the content down to the visible bottom, e.g. height 1000, scroll 500 and
            // dp_100 of 300 give 5 rows; a partial last row is dropped by integer division.
            int lineNum = getLineNum(mHeight + getScrollY());
            for (int i = 0; i < lineNum; i++) {
                canvas.save();
                canvas.translate(0, i * dp_100);
                mPath.reset();
                // The path rises from the lower left to the upper right of one cell, so the text
                // reads diagonally upward.
                mPath.moveTo(30, dp_100 - 30);
                mPath.lineTo(dividerWidth, 30);
                canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);
                canvas.translate(dividerWidth, 0);
                canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);
                canvas.translate(dividerWidth, 0);
                canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);
                // restore() undoes this row's translations so the next row is offset from the
                // origin only by i * dp_100.
                canvas.restore();
            }
        }
        // Drawing the watermark before super puts it beneath the child views.
        super.dispatchDraw(canvas);
    }


    private int getLineNum(int mHeight) {
        return mHeight / dp_100;
    }

    /**
     * The bus subscriptions hold this view and its context: they go with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

}
