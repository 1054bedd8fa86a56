/*
 * Loads one person's profile for the employee screen by combining a user record with a list of
 * per-tenant records, and turns those records into display rows. getUserInfo picks a path. With no
 * user id, it fetches tenant records by tenant id or by employee number and hands them straight to
 * the view. Otherwise it first shows any copy cached in the local Employee table. It then merges
 * two network requests whose results collect in the userInfo and tenantUserInfos fields and go to
 * the view, and are written back to the cache unless only IM data was asked for. The public
 * helpers pick the master tenant record, build property rows, gather phone numbers and query the
 * local frequent-contact table.
 */
package com.zennomex.contacts.presenter;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.EmployeeProperty;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.KeyValue;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.Employee;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.greendao.gen.EmployeeDao;
import com.zennomex.baselibrary.greendao.gen.OftenContactDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contacts.R;
import com.zennomex.contacts.activity.IEmployeeActivity;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmployeeActPresenter extends BasePresenter<IEmployeeActivity> {

    private static final String TAG = EmployeeActPresenter.class.getSimpleName();
    /**
     * Maps "ownerId-userId" to the row id of the cached Employee found in getUserInfo, so that
     * onUserInfoComplete replaces that row instead of adding another.
     */
    private HashMap<String, Long> idKeys = new HashMap<>();
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    /**
     * Read once when the presenter is built; every cache and frequent-contact query is scoped to
     * this owner id.
     */
    private String ownerId = SPConfig.getString("sp_userid", "");
    private EmployeeDao mEmployeeDao = GreenDaoManager.getInstance().getDaoSession().getEmployeeDao();
    private OftenContactDao mOftenContactDao = GreenDaoManager.getInstance().getDaoSession().getOftenContactDao();
    /**
     * Filled by onUserInfoAccept as the merged responses arrive and read by the error and
     * completion handlers; these fields persist across calls to getUserInfo.
     */
    private UserInfo userInfo;
    private ArrayList<TenantUserInfo> tenantUserInfos;

    public void getUserInfo(String userId, String tenantId, String employeeId, String employeeNum, boolean justImUserInfo) {
        // A non-empty user id is passed through Utils.en with a fixed key before it is used in the
        // cache query and the requests; an empty id stays empty and selects one of the lookups
        // below.
        if (!StringUtils.isEmpty(userId))
            userId = Utils.en(userId, "hipspfm");
        if (!StringUtils.isEmpty(userId))
            tenantId = Utils.en(tenantId, "hipspfm");
        // Without a user id, a tenant id selects a single tenant-record request; its result goes
        // to the view with a null user record and is neither merged nor cached.
        if (StringUtils.isEmpty(userId) && !StringUtils.isEmpty(tenantId)) {
            getTenantUserInfo(tenantId, employeeId);
            return;
        }

        // Reached only when the tenant id is empty too; the employee number then takes the tenant
        // id's place as the lookup key.
        if (StringUtils.isEmpty(userId) && !StringUtils.isEmpty(employeeNum)) {
            getTenantUserInfoByEmployeeNum(employeeNum, employeeId);
            return;
        }

        // Shows the cached copy first so the screen fills before the network answers; IM-only
        // requests skip this and are also never written to the cache.
        if (!justImUserInfo) {
            Employee existEmployee = null;
            List<Employee> list = mEmployeeDao.queryBuilder().where(EmployeeDao.Properties.OwnerId.eq(ownerId),
                    EmployeeDao.Properties.UserId.eq(userId)).list();
            if (list != null && list.size() > 0) {
                // If several rows match, the last one in query order is used, and its id is
                // remembered so the save replaces it.
                existEmployee = list.get(list.size() - 1);
            }
            if (existEmployee != null) {
                idKeys.put(ownerId + "-" + userId, existEmployee.getId());
                String bodyUserInfo = existEmployee.getBodyUserInfo();
                String bodyTenantInfo = existEmployee.getBodyTenantInfo();
                UserInfo userInfo = new Gson().fromJson(bodyUserInfo, UserInfo.class);
                ArrayList<TenantUserInfo> tenantUserInfos = new Gson().fromJson(bodyTenantInfo, new TypeToken<ArrayList<TenantUserInfo>>() {
                }.getType());
                // Both JSON bodies must parse to non-null values; a row with either one missing
                // shows nothing here and leaves the screen to the network result.
                if (userInfo != null && tenantUserInfos != null) {
                    getView().onUserInfo(userInfo, tenantUserInfos);
                }
            }
        }

        // MULTI_TENANT chooses between the two endpoint families; both requests run on the io
        // scheduler and are observed on the main thread, so the handlers may touch the view.
        Observable<?> userInfoObservable = Constants.MULTI_TENANT ? apiService.getUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) : apiService.getUserInfoOrg(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // In IM mode the tenant and employee ids become null and the user id plus "im" are sent
        // instead, for example (null, null, null, userId, "im"); otherwise the last two arguments
        // are null.
        Observable<?> tenantUserInfosObservable = Constants.MULTI_TENANT ? apiService.getTenantUserInfos(justImUserInfo ? null : tenantId, null, justImUserInfo ? null : employeeId, justImUserInfo ? userId : null, justImUserInfo ? "im" : null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                : apiService.getTenantUserInfosOrg(justImUserInfo ? null : tenantId, null, justImUserInfo ? null : employeeId, justImUserInfo ? userId : null, justImUserInfo ? "im" : null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LogUtils.e(TAG, tenantId + "----" + employeeId + "----" + userId);
        // The lambda below needs an effectively final copy because userId was reassigned above.
        final String finalUserId = userId;
        // mergeArrayDelayError passes each result to onUserInfoAccept as it arrives and holds back
        // any error until both requests end, so one failure still lets the other value through;
        // after an error, onUserInfoError runs instead of the completion handler, so partial data
        // is shown but not cached.
        Observable.mergeArrayDelayError(userInfoObservable, tenantUserInfosObservable)
                .subscribe(this::onUserInfoAccept, this::onUserInfoError, () -> this.onUserInfoComplete(finalUserId, justImUserInfo));
    }

    private void getTenantUserInfo(String tenantId, String employeeId) {
        Observable<ArrayList<TenantUserInfo>> tenantUserInfosObservable =
                Constants.MULTI_TENANT ? apiService.getTenantUserInfos(tenantId, null, employeeId, null, null)
                        : apiService.getTenantUserInfosOrg(tenantId, null, employeeId, null, null);
        tenantUserInfosObservable
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTenantUserInfoAccept, this::onUserInfoError);
    }

    private void getTenantUserInfoByEmployeeNum(String employeeNum, String employeeId) {
        Observable<ArrayList<TenantUserInfo>> tenantUserInfosObservable =
                Constants.MULTI_TENANT ? apiService.getTenantUserInfos(null, employeeNum, employeeId, null, null)
                        : apiService.getTenantUserInfosOrg(null, employeeNum, employeeId, null, null);
        tenantUserInfosObservable
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTenantUserInfoAccept, this::onUserInfoError);
    }

    /**
     * Tells the two merged streams apart by runtime type: UserInfo from the user request,
     * ArrayList from the tenant request. A failed UserInfo still gets stored after its message is
     * shown as a toast.
     */
    private void onUserInfoAccept(Object info) {
        if (info instanceof UserInfo) {
            userInfo = (UserInfo) info;
            if (userInfo.isFailed()) {
                Toast.makeText(Hippius.getApplicationContext(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (info instanceof ArrayList) {
            tenantUserInfos = (ArrayList<TenantUserInfo>) info;
        }
    }

    /**
     * Serializes each tenant record as a KeyValue of tenant id, employee id and employee number; a
     * null list gives "" while an empty list gives Gson's "[]".
     */
    public String getTenantIdList(ArrayList<TenantUserInfo> tenantUserInfos) {
        if (tenantUserInfos == null)
            return "";
        ArrayList<KeyValue> kvs = new ArrayList<>();
        for (TenantUserInfo userInfo : tenantUserInfos) {
            KeyValue kv = new KeyValue();
            kv.setPropertyKey(userInfo.getTenantId());
            kv.setPropertyValue(userInfo.getEmployeeId());
            kv.setPropertyValue2(userInfo.getEmployeeNum());
            kvs.add(kv);
        }
        return new Gson().toJson(kvs);
    }

    private void onTenantUserInfoAccept(ArrayList<TenantUserInfo> tenantUserInfos) {
        getView().onUserInfo(null, tenantUserInfos);
    }

    /**
     * Shows whatever arrived before the failure; nothing is cached on this path.
     */
    private void onUserInfoError(Throwable throwable) {
        throwable.printStackTrace();
        if (userInfo != null || tenantUserInfos != null) {
            getView().onUserInfo(userInfo, tenantUserInfos);
        }
    }

    /**
     * Delivers to the view when at least one part arrived, but caches only when both parts are
     * present and the call was not IM-only.
     */
    private void onUserInfoComplete(String userId, boolean justImUserInfo) {
        if (userInfo != null || tenantUserInfos != null) {
            getView().onUserInfo(userInfo, tenantUserInfos);
        }
        if (justImUserInfo) return;
        if (userInfo != null && tenantUserInfos != null) {//缓存数据
            Long id = idKeys.get(ownerId + "-" + userId);
            Employee employee = new Employee();
            employee.setOwnerId(ownerId);
            employee.setUserId(userId);
            if (id != null)
                employee.setId(id);
            employee.setBodyUserInfo(new Gson().toJson(userInfo));
            employee.setBodyTenantInfo(new Gson().toJson(tenantUserInfos));
            mEmployeeDao.insertOrReplace(employee);
        }
    }

    /**
     * The userInfo argument is not read; the rows come only from the master tenant record, or an
     * empty list if there is none.
     */
    public ArrayList<EmployeeProperty> getEmployeeProperties(UserInfo userInfo, ArrayList<TenantUserInfo> tenantUserInfos) {
        TenantUserInfo tenantUserInfo = getMasterTenantUserInfo(tenantUserInfos);
        return makeToEPs(tenantUserInfo);
    }

    /**
     * Builds rows for records whose master flag is 0 and puts a type-1 separator before each group
     * after the first; for flags 1, 0, 0 that gives the second record's rows, a separator, then
     * the third's. The list must not be null.
     */
    public ArrayList<EmployeeProperty> getOtherTenantEps(ArrayList<TenantUserInfo> tenantUserInfos) {
        ArrayList<EmployeeProperty> eps = new ArrayList<>();
        for (int i = 0; i < tenantUserInfos.size(); i++) {
            TenantUserInfo tenantUserInfo = tenantUserInfos.get(i);
            if (tenantUserInfo.getMasterOrganization() == 0) {
                if (eps.size() > 0) {
                    // separator between tenants
                    EmployeeProperty separator = new EmployeeProperty();
                    separator.setType(1);
                    eps.add(separator);
                }
                eps.addAll(makeToEPs(tenantUserInfo));
            }
        }
        return eps;
    }

    /**
     * The first row holds the company label and tenant name. "unit" properties are skipped,
     * "position" is expanded into unit rows, and every other property is copied as a type-0 row in
     * list order.
     */
    private ArrayList<EmployeeProperty> makeToEPs(TenantUserInfo tenantUserInfo) {
        ArrayList<EmployeeProperty> eps = new ArrayList<>();
        if (tenantUserInfo == null) return eps;
        EmployeeProperty tenantEP = new EmployeeProperty();
        tenantEP.setPropertyKey(Utils.getString(R.string.base_company));
        tenantEP.setPropertyValue(tenantUserInfo.getTenantName());
        eps.add(tenantEP);
        for (TenantUserInfo.Property property : tenantUserInfo.getPropertyList()) {
            if ("unit".equals(property.getKey())) {
                continue;
            }
            if ("position".equals(property.getKey())) {
                eps.addAll(makeUnits(tenantUserInfo.getTenantId(), property.getPropertyValues(), property, tenantUserInfo));
            } else {
                EmployeeProperty employeeProperty = new EmployeeProperty();
                employeeProperty.setType(0);
                employeeProperty.setKey(property.getKey());
                employeeProperty.setPropertyKey(property.getPropertyKey());
                employeeProperty.setPropertyType(property.getPropertyType());
                employeeProperty.setPropertyValue(property.getPropertyValue());
                eps.add(employeeProperty);
            }
        }
        return eps;
    }

    /**
     * Makes one "unit" row per position value. The value's name is prefixed with the name of the
     * unit that getUnitByUnitId returns for its unit id, joined by "-". Primary values (1) go to
     * the front with the department label and the rest are appended with the secondary label, so
     * with two primaries the later one ends up first.
     */
    private ArrayList<EmployeeProperty> makeUnits(String tenantId, ArrayList<TenantUserInfo.PropertyValue> values, TenantUserInfo.Property property, TenantUserInfo tenantUserInfo) {
        ArrayList<EmployeeProperty> eps = new ArrayList<>();
        for (TenantUserInfo.PropertyValue value : values) {
            EmployeeProperty employeeProperty = new EmployeeProperty();
            employeeProperty.setType(0);
            employeeProperty.setTenantId(tenantId);
            employeeProperty.setUnitId(value.getUnitId());
            employeeProperty.setPropertyType(property.getPropertyType());
            employeeProperty.setKey("unit");
            String unitName = value.getName();
            TenantUserInfo.PropertyValue unitByUnitId = tenantUserInfo.getUnitByUnitId(value.getUnitId());
            if (unitByUnitId != null)
                unitName = unitByUnitId.getName() + "-" + value.getName();
            employeeProperty.setPropertyValue(unitName);
            if (1 == value.getPrimary()) {
                employeeProperty.setPropertyKey(Utils.getString(R.string.base_dept_pos));
                eps.add(0, employeeProperty);
            } else {
                employeeProperty.setPropertyKey(Utils.getString(R.string.base_sub_dept_pos));
                eps.add(employeeProperty);
            }
        }
        return eps;
    }

    /**
     * Returns the first record with master flag 1, else the first record, and null for a null or
     * empty list.
     */
    public TenantUserInfo getMasterTenantUserInfo(ArrayList<TenantUserInfo> tenantUserInfos) {
        if (tenantUserInfos == null)
            return null;
        for (TenantUserInfo tenantUserInfo : tenantUserInfos) {
            if (tenantUserInfo.getMasterOrganization() == 1)
                return tenantUserInfo;
        }
        if (tenantUserInfos != null && tenantUserInfos.size() > 0) {
            return tenantUserInfos.get(0);
        }
        return null;
    }

    /**
     * Both ids are passed through Utils.de with a fixed key. A non-empty user id matches on user
     * id and owner; otherwise employee id, tenant id (used as given) and owner must all match.
     */
    public boolean isOftenContact(String userId, String employeeId, String tenantId) {
        userId = Utils.de(userId, "hipspfm");
        employeeId = Utils.de(employeeId, "hipspfm");
        if (!StringUtils.isEmpty(userId)) {
            List<OftenContact> list = mOftenContactDao.queryBuilder().where(OftenContactDao.Properties.UserId.eq(
                    userId), OftenContactDao.Properties.OwnerId.eq(ownerId)).list();
            return list != null && list.size() > 0;
        } else {
            List<OftenContact> list = mOftenContactDao.queryBuilder().where(OftenContactDao.Properties.EmployeeId.eq(
                    employeeId), OftenContactDao.Properties.TenantId.eq(tenantId), OftenContactDao.Properties.OwnerId.eq
                    (ownerId)).list();
            return list != null && list.size() > 0;
        }

    }

    /**
     * Collects "mobile" values across all tenant records in list order, dropping empty values and
     * repeats through isExistValue.
     */
    public ArrayList<String> getPhones(ArrayList<TenantUserInfo> tenantUserInfos) {
        ArrayList<String> values = new ArrayList<>();
        if (tenantUserInfos == null)
            return values;
        for (TenantUserInfo info : tenantUserInfos) {
            for (TenantUserInfo.Property property : info.getPropertyList()) {
                if ("mobile".equals(property.getKey()) && !isExistValue(property.getPropertyValue(), values)) {
                    values.add(property.getPropertyValue());
                }
            }
        }
        return values;
    }

    /**
     * Returns the value of the first "name" property of the master record, or "" when there is no
     * record or no such property.
     */
    public String getMasterName(ArrayList<TenantUserInfo> tenantUserInfos) {
        if (tenantUserInfos == null) return "";
        TenantUserInfo tenantUserInfo = getMasterTenantUserInfo(tenantUserInfos);
        if (tenantUserInfo != null) {
            for (TenantUserInfo.Property property : tenantUserInfo.getPropertyList()) {
                if ("name".equals(property.getKey())) {
                    return property.getPropertyValue();
                }
            }
        }
        return "";
    }

    /**
     * An empty value counts as already present, so it is never added; otherwise this is a linear
     * equality search.
     */
    private boolean isExistValue(String value, ArrayList<String> dbValues) {
        if (StringUtils.isEmpty(value)) return true;
        for (String dbValue : dbValues) {
            if (value != null && value.equals(dbValue)) {
                return true;
            }
        }
        return false;
    }
}
