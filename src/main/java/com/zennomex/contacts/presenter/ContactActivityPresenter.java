/*
 * Loads one unit of a tenant's organisation and flattens it into list rows. getUnitInfo reports
 * through onUnitInfo with a flag: true with the unit and a null message, or false with a null unit
 * and the error message. getUnitEmployees is a separate synchronous step that the view calls with
 * the unit it received.
 */
package com.zennomex.contacts.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.contacts.activity.IContactActivity;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * One level of a tenant's organisation tree at a time.
 */
public class ContactActivityPresenter extends BasePresenter<IContactActivity> {
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getUnitInfo(String tenantId, String unitId) {
        apiService.getUnitInfo(tenantId, unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnitInfoAccept, this::onUnitInfoError);
    }

    /**
     * Dropped when no view is attached, since the activity may be gone.
     */
    private void onUnitInfoAccept(UnitInfo unitInfo) {
        if (getView() != null) {
            getView().onUnitInfo(true, unitInfo, null);
        }
    }

    private void onUnitInfoError(Throwable throwable) {
        if (getView() != null) {
            getView().onUnitInfo(false, null, getError(throwable)[1]);
        }
    }

    /**
     * The rows of the unit: its sub-units first, then its employees.
     */
    public ArrayList<UnitEmployee> getUnitEmployees(UnitInfo unitInfo) {
        // Each row carries either a unit or an employee, never both, so the adapter can tell them
        // apart.
        ArrayList<UnitEmployee> rows = new ArrayList<>();
        // A null unit list or employee list adds nothing; if both are null the result is empty.
        // For example, two sub-units and three employees give five rows, with the units at 0 and 1
        // and the employees at 2 to 4.
        if (unitInfo.getUnits() != null) {
            for (ContactMain.Unit unit : unitInfo.getUnits()) {
                UnitEmployee row = new UnitEmployee();
                row.setUnit(unit);
                rows.add(row);
            }
        }
        if (unitInfo.getEmployees() != null) {
            for (UnitInfo.Employee employee : unitInfo.getEmployees()) {
                UnitEmployee row = new UnitEmployee();
                row.setEmployee(employee);
                rows.add(row);
            }
        }
        return rows;
    }
}
