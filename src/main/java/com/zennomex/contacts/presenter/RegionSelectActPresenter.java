package com.zennomex.contacts.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Region;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contacts.activity.IRegionSelectActivity;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The region picker: countries, then the regions inside the picked one, then saving the pick as
 * the user's region.
 */
public class RegionSelectActPresenter extends BasePresenter<IRegionSelectActivity> {
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * Countries are named in the app language; they reach the view through the same callback as
     * regions.
     */
    public void getCountryList() {
        apiService.getCountryList(Utils.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onListAccept, this::onListError);
    }

    /**
     * The regions of the country; with a region id, the ones inside that region.
     */
    public void getRegionList(String countryId, String regionId) {
        // Region names use the app language too.
        apiService.getRegionList(countryId, regionId, Utils.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onListAccept, this::onListError);
    }

    public void updateRegion(String regionId) {
        apiService.updateRegion(regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateAccept, this::onUpdateError);
    }

    /**
     * Country and region lists both end here, so the view tells them apart by what it last asked
     * for.
     */
    private void onListAccept(ArrayList<Region> regions) {
        if (getView() != null) {
            getView().onRegionSelectList(true, withIndexRows(regions), null);
        }
    }

    private void onListError(Throwable throwable) {
        if (getView() != null) {
            getView().onRegionSelectList(false, null, getError(throwable)[1]);
        }
    }

    private void onUpdateAccept(Response response) {
        if (getView() != null) {
            // Success means the response is not flagged as failed; its message is passed in both
            // cases.
            getView().onUpdateResponse(!response.isFailed(), response.getMessage());
        }
    }

    private void onUpdateError(Throwable throwable) {
        if (getView() != null) {
            getView().onUpdateResponse(false, getError(throwable)[1]);
        }
    }

    /**
     * An index row goes before each run of rows with the same index letter (the list comes sorted
     * by it), so [China #, Japan J] becomes [#, China, J, Japan].
     */
    private ArrayList<Region> withIndexRows(ArrayList<Region> regions) {
        // An empty list gives an empty list.
        ArrayList<Region> rows = new ArrayList<>();
        String last = null;
        for (Region region : regions) {
            String index = region.getQuickIndex();
            // A region with no index gets no header and leaves the last letter as it was: [A1,
            // null, A2] gives [A, A1, null, A2].
            if (index != null && !index.equals(last)) {
                rows.add(new Region(index));
                last = index;
            }
            rows.add(region);
        }
        return rows;
    }
}
