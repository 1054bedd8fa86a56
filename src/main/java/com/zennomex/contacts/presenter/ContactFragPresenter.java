/*
 * Fetches the user's tenants and splits them for the contacts tab. getMainContactList only hands
 * the raw list to the view; the view then passes that list to getContactCompany, getOtherTenants
 * or getOtherTenantContactBeans, which work synchronously and all choose the master through
 * getMaster, so the company group and the other companies never overlap. getOftenContacts reads
 * the local greenDAO table, filtered by the user id stored in SPConfig, with no network call.
 */
package com.zennomex.contacts.presenter;

import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.bean.ContactCompany;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.greendao.gen.OftenContactDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.contacts.R;
import com.zennomex.contacts.fragment.IContactFragment;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab: the user's tenants from the server (the master one as the company group, the
 * others behind "other companies") and the frequent contacts from the local database.
 */
public class ContactFragPresenter extends BasePresenter<IContactFragment> {
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getMainContactList() {
        apiService.getContactMain()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMainContactAccept, this::onMainContactError);
    }

    /**
     * The view gets the tenants untouched; splitting them is left to the view through the methods
     * below.
     */
    private void onMainContactAccept(ArrayList<ContactMain> contactMains) {
        if (getView() != null) {
            getView().onMainContactList(true, contactMains, null);
        }
    }

    private void onMainContactError(Throwable throwable) {
        if (getView() != null) {
            getView().onMainContactList(false, null, getError(throwable)[1]);
        }
    }

    /**
     * The master tenant (else the first) as a company group, or null for an empty list.
     */
    public ContactCompany getContactCompany(ArrayList<ContactMain> contactMains) {
        ContactMain master = getMaster(contactMains);
        return master == null ? null : toCompany(master);
    }

    /**
     * Every tenant but the master one, in list order.
     */
    public ArrayList<ContactMain> getOtherTenants(ArrayList<ContactMain> contactMains) {
        ArrayList<ContactMain> others = new ArrayList<>();
        // The master is found again here rather than passed in, so this stays consistent with
        // getContactCompany for the same list.
        ContactMain master = getMaster(contactMains);
        if (contactMains != null) {
            for (ContactMain contactMain : contactMains) {
                // Compared by reference, so only the very object getMaster returned is left out.
                // With [A, B(master), C] the result is [A, C]; with no master flag it is [B, C],
                // since A is taken as master.
                if (contactMain != master) {
                    others.add(contactMain);
                }
            }
        }
        return others;
    }

    /**
     * The other tenants as company groups, with a blank spacer between two of them.
     */
    public ArrayList<ContactBean> getOtherTenantContactBeans(ArrayList<ContactMain> contactMains) {
        ArrayList<ContactBean> beans = new ArrayList<>();
        for (ContactMain contactMain : getOtherTenants(contactMains)) {
            // A spacer of type 3 goes only before the second and later tenants. For others [A, C]
            // the beans are [A(type 1), spacer, C(type 1)]; a single tenant gives no spacer and
            // none gives an empty list.
            if (beans.size() > 0) {
                ContactBean blank = new ContactBean();
                blank.setType(3);
                beans.add(blank);
            }
            ContactBean bean = new ContactBean();
            bean.setType(1);
            bean.setContactCompany(toCompany(contactMain));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * The signed-in user's frequent contacts, in the order they were added; a new list each call.
     */
    public List<OftenContact> getOftenContacts() {
        // Reading the id on each call means a different signed-in user sees only their own
        // contacts.
        String ownerId = SPConfig.getString("sp_userid", "");
        OftenContactDao dao = GreenDaoManager.getInstance().getDaoSession().getOftenContactDao();
        // The query result is copied into a new list so the caller can change it without touching
        // what greenDAO returned.
        return new ArrayList<>(dao.queryBuilder()
                .where(OftenContactDao.Properties.OwnerId.eq(ownerId))
                .orderAsc(OftenContactDao.Properties.Id)
                .list());
    }

    private ContactMain getMaster(ArrayList<ContactMain> contactMains) {
        // A null or empty list has no master, which makes getContactCompany return null and
        // getOtherTenants return an empty list.
        if (contactMains == null || contactMains.isEmpty()) {
            return null;
        }
        for (ContactMain contactMain : contactMains) {
            // The first tenant flagged 1 wins; any later flagged ones count as other tenants.
            if (contactMain.getMasterOrganization() == 1) {
                return contactMain;
            }
        }
        // With no flagged tenant the first in list order becomes the master.
        return contactMains.get(0);
    }

    private ContactCompany toCompany(ContactMain contactMain) {
        List<ContactCompany.Dept> depts = new ArrayList<>();
        // A tenant with no units becomes a company with an empty department list.
        if (contactMain.getUnits() != null) {
            for (ContactMain.Unit unit : contactMain.getUnits()) {
                // Each unit becomes a department with the same department icon, in the units' own
                // order.
                depts.add(new ContactCompany.Dept(unit.getUnitId(), unit.getUnitName(), R.drawable.contact_icon_dept));
            }
        }
        return new ContactCompany(contactMain.getTenantId(), contactMain.getTenantName(), contactMain.getLogo(), depts);
    }
}
