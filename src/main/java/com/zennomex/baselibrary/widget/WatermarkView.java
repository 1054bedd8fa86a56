package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.rxbus.OptionsEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Watermark layer: the user's name with the employee number or the last four mobile digits
 * (per the "options" config), repeated slanted across the view over its content. It names the
 * user as employee of the tenant in tenantId (set before the layout is inflated); an empty
 * tenantId means the master organization. Nothing is drawn unless the options carry a watermark
 * type. Options and tenant infos are read from the Hippius config and again whenever
 * OptionsEvent or UserInfoEvent is posted. Touches pass through it.
 */
public class WatermarkView extends FrameLayout {

    /**
     * Static, so shared by every watermark. It is read at each text update (construction, attach,
     * bus events), so set it before those.
     */
    public static String tenantId = "";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int rowHeight;
    private String text = "";
    private CompositeDisposable compositeDisposable;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        rowHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_100);
        paint.setTextSize(context.getResources().getDimension(R.dimen.dp_14));
        paint.setStyle(Paint.Style.FILL);
        TypedValue value = new TypedValue();
        // The theme colour is used only if the attribute resolves to a colour value; otherwise a
        // translucent black.
        if (context.getTheme().resolveAttribute(R.attr.water_text_color2, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            paint.setColor(value.data);
        } else {
            paint.setColor(0x1A000000);
        }
        updateText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions exist only while attached and are disposed on detach, so no update reaches
        // a detached view.
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(RxBus.get().registerSticky(OptionsEvent.class,
                AndroidSchedulers.mainThread(), event -> updateText()));
        compositeDisposable.add(RxBus.get().registerSticky(UserInfoEvent.class,
                AndroidSchedulers.mainThread(), event -> updateText()));
        // Re-reads on attach, since the config may have changed while detached.
        updateText();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unchecked")
    private void updateText() {
        ArrayList<Option> options = (ArrayList<Option>) Hippius.getConfig("options");
        ArrayList<TenantUserInfo> tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        String watermarkType = Option.getWaterMarkType(options);
        // Without a watermark type the tenant list is not searched and the text stays empty.
        TenantUserInfo info = watermarkType == null ? null : findTenantUserInfo(tenantUserInfos);
        if (info == null) {
            text = "";
        } else {
            String name = info.getEmployeeName() == null ? "" : info.getEmployeeName();
            String suffix = "";
            if (Option.WatermarkType.EMPLOYEE_NUM_NAME.equals(watermarkType)) {
                suffix = info.getEmployeeNum() == null ? "" : info.getEmployeeNum();
            } else if (Option.WatermarkType.NAME_MOBILE.equals(watermarkType)) {
                String mobile = info.getMobile() == null ? "" : info.getMobile();
                // For example, "0123456789" gives "6789"; four or fewer characters are used whole.
                suffix = mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile;
            }
            // Other types give the name and a trailing space. When name and suffix are both empty,
            // the trim in dispatchDraw leaves nothing to draw.
            text = name + " " + suffix;
        }
        invalidate();
    }

    /**
     * The entry of tenantId, or with an empty tenantId the master organization's entry.
     */
    private TenantUserInfo findTenantUserInfo(ArrayList<TenantUserInfo> tenantUserInfos) {
        if (tenantUserInfos == null) {
            return null;
        }
        for (TenantUserInfo info : tenantUserInfos) {
            // A null tenantId counts as empty and selects the master organization.
            if (tenantId != null && !tenantId.isEmpty()) {
                if (tenantId.equals(info.getTenantId())) {
                    return info;
                }
            } else if (info.getMasterOrganization() == 1) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the watermark lies over the content.
        super.dispatchDraw(canvas);
        if (text.trim().isEmpty()) {
            return;
        }
        // Rows of three copies, each along the rising diagonal of a third of the width.
        int cellWidth = getWidth() / 3;
        // The extra row covers a partly visible last row. For example, height 1050 with rowHeight
        // 300 gives 4 rows.
        int rows = getHeight() / rowHeight + 1;
        for (int i = 0; i < rows; i++) {
            canvas.save();
            canvas.translate(0, i * rowHeight);
            path.reset();
            // The path rises from bottom-left to top-right of one cell, 30px in from its edges.
            path.moveTo(30, rowHeight - 30);
            path.lineTo(cellWidth, 30);
            for (int j = 0; j < 3; j++) {
                canvas.drawTextOnPath(text, path, 0, 0, paint);
                // Translations add up along the row; restore resets them before the next row.
                canvas.translate(cellWidth, 0);
            }
            canvas.restore();
        }
    }
}
