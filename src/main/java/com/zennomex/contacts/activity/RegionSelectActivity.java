/*
 * Lets the user pick a region step by step and saves the choice through the presenter, whose
 * replies arrive in onRegionSelectList and onUpdateResponse. The list starts with countries.
 * Tapping a country (type 1) loads its regions, and tapping a region (type 2) either loads the
 * next level or, at the last level, asks the presenter to update the region. The first region tap
 * is the last level, or the second one when isChina is set. tvSelectRegion collects the chosen
 * names separated by spaces, and the last two become the label returned before the screen closes.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.Region;
import com.zennomex.baselibrary.widget.SideBarView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;
import com.zennomex.contacts.adapter.RegionAdapter;
import com.zennomex.contacts.presenter.RegionSelectActPresenter;

import java.util.ArrayList;

/**
 * 地区选择
 */
public class RegionSelectActivity extends BaseActivity<RegionSelectActPresenter, IRegionSelectActivity> implements IRegionSelectActivity {
    @BindView(R2.id.rcv_list)
    RecyclerView rcvList;

    @BindView(R2.id.side_bar_view)
    SideBarView sideBarView;

    @BindView(R2.id.tv_tip)
    TextView tvTip;

    @BindView(R2.id.tv_select_region)
    TextView tvSelectRegion;

    private ArrayList<Region> mData = new ArrayList<>();
    private RegionAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.SmoothScroller smoothScroller;
    private String mSelectRegionId;
    private boolean isChina = false; //中国再特殊一点，前缀#
    //已经选择到哪一级
    private int selectLevelNum = 0;

    /**
     * Started for a result with request code 6. The result carries "regionId" and "region" only
     * when the update succeeded.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RegionSelectActivity.class);

        activity.startActivityForResult(intent, 6);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_region_select;
    }

    @Override
    protected RegionSelectActPresenter createPresenter() {
        return new RegionSelectActPresenter();
    }

    @Override
    protected IRegionSelectActivity createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
        sideBarView.setOnLetterSelectListen(letterSelectListener);
    }

    private void init() {
        // SNAP_TO_START makes the side-bar jump finish with the target item at the top of the
        // list, not just somewhere in view.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        mAdapter = new RegionAdapter(this, mData);
        mAdapter.setOnItemClickListener(position -> onItemClick(position));

        linearLayoutManager = new LinearLayoutManager(this);
        rcvList.setLayoutManager(linearLayoutManager);
        rcvList.setAdapter(mAdapter);

        showLoading();
        // The country list arrives through onRegionSelectList, which also dismisses the loading
        // view shown here.
        getPresenter().getCountryList();
    }

    private void onItemClick(int position) {
        Region region = mData.get(position);

        if (region.getType() == 1) {
            showLoading();
            // A country gets the special handling only when it sits at position 1 and the item at
            // position 0 has quick index "#".
            if (position == 1 && "#".equals(mData.get(0).getQuickIndex())) {
                isChina = true;
            } else {
                isChina = false;
            }
            // Resetting to 1 restarts the level count whenever a country is picked, even after
            // earlier region taps.
            selectLevelNum = 1;

            getPresenter().getRegionList(region.getCountryId(), "");
            tvSelectRegion.setText(region.getShowName());
        } else if (region.getType() == 2) {
            // Names are appended after a space. For example, country "A" and then region "B" give
            // "A B", which onUpdateResponse later splits on spaces.
            tvSelectRegion.setText(tvSelectRegion.getText() + " " + region.getShowName());
            selectLevelNum++;
            showLoading();
            // Trace: for an ordinary country, the country tap sets 1 and the first region tap
            // makes 2, so the update is sent. With isChina, the first region tap makes 2 and loads
            // the next level, and the second makes 3 and sends the update.
            if ((isChina && selectLevelNum == 3) || (!isChina && selectLevelNum == 2)) {
                //直接更新
                getPresenter().updateRegion(region.getRegionId());
                // The update request has already started; mSelectRegionId is read later, when
                // onUpdateResponse runs.
                mSelectRegionId = region.getRegionId();
            } else {
                getPresenter().getRegionList(region.getCountryId(), region.getRegionId());
            }
        }
    }

    SideBarView.LetterSelectListener letterSelectListener = new SideBarView.LetterSelectListener() {
        @Override
        public void onLetterSelected(String letter) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(letter);
            // A negative position means no item carries that letter, and the list stays where it
            // is.
            int position = mAdapter.getLetterPosition(letter);
            if (position >= 0) {
                moveToPosition(position);
            }
        }

        @Override
        public void onLetterChanged(String letter) {
            tvTip.setText(letter);
        }

        @Override
        public void onLetterReleased(String letter) {
            tvTip.setVisibility(View.GONE);
        }
    };

    private void moveToPosition(int position) {
        smoothScroller.setTargetPosition(position);
        linearLayoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void onRegionSelectList(boolean isSuccess, ArrayList<Region> list, String message) {
        dismissLoading();
        if (isSuccess) {
            mData.clear();
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            Toast(message);
        }
    }

    @Override
    public void onUpdateResponse(boolean isSuccess, String message) {
        dismissLoading();
        // Joins the last two space-separated parts with "|". For example, "A B C" gives "B|C", and
        // a single part leaves the label empty.
        String[] pars = tvSelectRegion.getText().toString().split(" ");
        String locName = "";
        if (pars.length >= 2) {
            locName = pars[pars.length - 2] + "|" + pars[pars.length - 1];
        }
        Intent intent = new Intent();
        intent.putExtra("regionId", mSelectRegionId);
        intent.putExtra("region", locName);
        // The caller gets the chosen region only when the server saved it.
        if (isSuccess) {
            setResult(RESULT_OK, intent);
        } else {
            Toast(message);
        }

        // The screen closes 300 ms later in both cases. On failure no result is set, so the caller
        // sees RESULT_CANCELED.
        tvSelectRegion.postDelayed(() -> {
            finish();
        }, 300);
    }
}
