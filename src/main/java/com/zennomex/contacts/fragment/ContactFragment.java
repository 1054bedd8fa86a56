/*
 * Shows the contacts tab as an expandable list whose groups are built here from presenter data and
 * held in contactBeans, the same list the adapter renders. init wires the adapter and listeners
 * and requests the main contact list. The presenter answers through onMainContactList, which
 * rebuilds every group and expands them; a tenant-change event on RxBus repeats that request.
 * Becoming visible, or deleting a frequent contact, refreshes only the frequent-contacts group,
 * which the code expects to be the last group. Group types are 0 other entry, 1 company, 2
 * frequent contacts and 3 blank spacer.
 */
package com.zennomex.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.bean.ContactCompany;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.ContactOften;
import com.zennomex.baselibrary.bean.ContactOther;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.greendao.gen.DaoSession;
import com.zennomex.baselibrary.rxbus.MasterTenantUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.contacts.R;
import com.zennomex.contacts.activity.ContactActivity;
import com.zennomex.contacts.activity.ContactSearchActivity;
import com.zennomex.contacts.activity.EmployeeActivity;
import com.zennomex.contacts.activity.OtherTenantContactActivity;
import com.zennomex.contacts.adapter.ContactAdapter;
import com.zennomex.contacts.presenter.ContactFragPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment<ContactFragPresenter, IContactFragment> implements IContactFragment {
    private static final String TAG = "ContactFragment";
    @BindView(R.id.lsv_contact)
    ExpandableListView lsvContact;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.v_bottom_border)
    View vBottomBorder;
    private ContactAdapter contactFragmentAdapter;
    /**
     * Shared by reference with ContactAdapter, so it is only cleared and appended in place, with
     * notifyDataSetChanged after each change; assigning a new list object would leave the adapter
     * showing the old one.
     */
    private ArrayList<ContactBean> contactBeans = new ArrayList<>();
    /**
     * Holds the RxBus subscription made in init; cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Last successfully loaded main list. It is null until the first success, and addContactOften
     * adds the frequent group only when this list is non-empty.
     */
    private ArrayList<ContactMain> contactMains;
    private DaoSession mDaoSession;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        mDaoSession = GreenDaoManager.getInstance().getDaoSession();
        // Passing null removes the default expand/collapse arrow from group headers.
        lsvContact.setGroupIndicator(null);
        contactFragmentAdapter = new ContactAdapter(getContext(), contactBeans);
        lsvContact.setAdapter(contactFragmentAdapter);

        // The result comes back through onMainContactList, which fills contactBeans.
        getPresenter().getMainContactList();
        lsvContact.setOnGroupClickListener(onGroupClickListener);
        lsvContact.setOnChildClickListener(onChildClickListener);
        lsvContact.setOnItemLongClickListener(onItemLongClickListener);

        // Delivered on the main thread because the handler reloads and redraws the list; the
        // disposable is kept so onDestroy can stop delivery.
        compositeDisposable.add(RxBus.get().register(MasterTenantUpdateEvent.class, AndroidSchedulers.mainThread(), event -> onMasterTenantChanged(event)));
    }

    /**
     * 企业变更
     */
    private void onMasterTenantChanged(MasterTenantUpdateEvent event){
        // Reloads the whole list so the company and other-tenant groups follow the new tenant.
        getPresenter().getMainContactList();
    }

    // 分组类型：0 其他，1 企业，2 常用联系人，3 空白
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Type 0 headers act as links. The ContactOther code picks the target: other-tenant
            // opens a list built from contactMains, and my-group navigates by route.
            if (contactFragmentAdapter.getGroupType(groupPosition) == 0) {
                ContactOther contactOther = contactBeans.get(groupPosition).getContactOther();
                if (contactOther.getCode() == ContactOther.CODE.CODE_OTHER_TENANT) {
                    //其他组织
                    OtherTenantContactActivity.startActivity(getActivity(), getPresenter().getOtherTenantContactBeans(contactMains));
                } else if (contactOther.getCode() == ContactOther.CODE.CODE_MY_GROUP) {
                    //群组
                    ARouter.getInstance().build("/him/mygroup").navigation();
                }
            } else if (contactFragmentAdapter.getGroupType(groupPosition) == 2){
                // True stands for the state after this click. The group has not toggled yet, so a
                // collapsed group is treated as expanded; see updateBottomBorderVisible.
                updateBottomBorderVisible(groupPosition, true);
            }
            // Returning false lets the list still toggle the group, type 0 headers included.
            return false;
        }
    };

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            if (contactFragmentAdapter.getGroupType(groupPosition) == 1) {
                ContactBean contactBean = contactBeans.get(groupPosition);
                ContactCompany contactCompany = contactBean.getContactCompany();
                // Children of the company group are its units in order, so childPosition indexes
                // getUnits() to pick the department to open.
                ContactActivity.startActivity(getActivity(), contactCompany.getOrganizationId(), contactCompany.getUnits().get(childPosition).getDeptId());
            } else if (contactFragmentAdapter.getGroupType(groupPosition) == 2){
                OftenContact oftenContact = contactBeans.get(groupPosition).getContactOften().getOftenContacts().get(childPosition);
                // This is the placeholder row added when there are no frequent contacts; it opens
                // nothing.
                if ("empty".equals(oftenContact.getOwnerId())) return false;
                EmployeeActivity.startActivity(getActivity(), oftenContact.getUserId(), oftenContact.getTenantId(), oftenContact.getEmployeeId(), oftenContact.getNickName(), false);
            }
            return false;
        }
    };

    /**
     * 长按常用联系人的联系人删除常用联系人
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The pressed row's x and y are in list coordinates, so pointToPosition recovers its
            // flat position, which is then unpacked into group and child indexes.
            int itemPosition = lsvContact.pointToPosition((int) view.getX(), (int) view.getY());
            if (itemPosition != AdapterView.INVALID_POSITION) {
                long longPosition = lsvContact.getExpandableListPosition(itemPosition);
                // Child is -1 when a group header was pressed, so only child rows of a type 2
                // group offer deletion.
                int child = ExpandableListView.getPackedPositionChild(longPosition);
                int group = ExpandableListView.getPackedPositionGroup(longPosition);
                if (child != AdapterView.INVALID_POSITION && contactBeans.get(group).getType() == 2) {
                    OftenContact oftenContact = contactBeans.get(group).getContactOften().getOftenContacts().get(child);
                    if (!"empty".equals(oftenContact.getOwnerId())){
                        //若不为空则进入删除操作
                        showOptionsDialog(oftenContact);
                    }
                }
            }
            // Always consumes the long press, even on headers and the placeholder, so no click
            // follows it.
            return true;
        }
    };

    private void showOptionsDialog(final OftenContact oftenContact){
        // There is a single option, so the clicked index is not checked.
        String[] strings = {Utils.getString(R.string.base_delete)};
        OptionsPopupDialog popupDialog = OptionsPopupDialog.newInstance(getContext(), strings);
        popupDialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Deletes from the database first, so makeOftenContacts, which re-reads through
                // the presenter, shows the list without that contact.
                removeOftenContact(oftenContact);
                makeOftenContacts();
            }
        });
        popupDialog.show();
    }

    private void removeOftenContact(OftenContact oftenContact) {
        if (oftenContact != null) {
            // Deletes by primary key. The placeholder never reaches here because the long-press
            // handler filters it out.
            mDaoSession.getOftenContactDao().deleteByKey(oftenContact.getId());
        }
    }


    @Override
    public void onMainContactList(boolean success, ArrayList<ContactMain> contactMainList, String errorMsg) {
        // On failure the current groups stay on screen and only the message is shown.
        if (!success) {
            Toast(errorMsg);
            return;
        }
        // Groups are rebuilt in a fixed order. Example: with Constants.IM_ENABLE true, a company,
        // other tenants and two frequent contacts, the list is my-group, blank, company, blank,
        // other-tenant, blank, frequent: seven groups with frequent last.
        contactBeans.clear();

        if (Constants.IM_ENABLE) {
            //添加九尾
            addHippius(contactMainList);
        }

        // Must be stored before addContactOften runs, because that method reads contactMains.
        contactMains = contactMainList;
        // Null when the presenter finds no company; then no type 1 group is added.
        ContactCompany contactCompany = getPresenter().getContactCompany(contactMains);
        if (contactCompany != null) {
            ContactBean contactBean = new ContactBean();
            contactBean.setType(1);
            contactBean.setContactCompany(contactCompany);
            contactBeans.add(contactBean);
        }

        if (getPresenter().getOtherTenants(contactMains).size() > 0) {
            //添加空视图
            addBlankType();
            //添加其他
            addOther();
        }
        //添加常用联系人
        List<OftenContact> oftenContacts = getPresenter().getOftenContacts();
        // A null list adds no frequent group at all.
        if (oftenContacts != null)
            addContactOften(oftenContacts);
        contactFragmentAdapter.notifyDataSetChanged();
        int groupCount = contactBeans.size();
        // Every group, blanks and single entries included, is expanded after each reload.
        for (int i = groupCount - 1; i >= 0; i--) {
            lsvContact.expandGroup(i, true);
        }
        // The empty view appears only when no group was added, for example with IM disabled, no
        // company, no other tenants and no frequent group.
        emptyView.setVisibility(contactBeans.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void addHippius(ArrayList<ContactMain> contactMainList) {
        //添加九尾  我的群组
        ContactBean contactBean = new ContactBean();
        contactBean.setType(0);
        ContactOther contactOther = new ContactOther();
        contactOther.setCode(ContactOther.CODE.CODE_MY_GROUP);
        contactOther.setTitle(Utils.getString(R.string.base_my_group));
        contactOther.setResIcon(R.drawable.contact_icon_mygroup);
        contactBean.setContactOther(contactOther);
        contactBeans.add(contactBean);
        // The spacer after my-group is added only when the loaded list has entries.
        if (contactMainList != null && contactMainList.size() > 0) {
            ContactBean blankBean = new ContactBean();
            blankBean.setType(3);
            contactBeans.add(blankBean);
        }
    }

    @OnClick(R.id.rlt_search)
    void onSearchClick() {
        //搜索
        ContactSearchActivity.startActivity(getActivity());
    }

    private void addOther() {
        //添加其他分类
        ContactBean contactBean = new ContactBean();
        contactBean.setType(0);
        ContactOther contactOther = new ContactOther();
        contactOther.setCode(ContactOther.CODE.CODE_OTHER_TENANT);
        contactOther.setResIcon(R.drawable.base_icon_other_company);
        contactOther.setTitle(Utils.getString(R.string.base_other_company));
        contactBean.setContactOther(contactOther);
        contactBeans.add(contactBean);
    }

    private void addBlankType() {
        //添加空视图
        ContactBean blankBean = new ContactBean();
        blankBean.setType(3);
        contactBeans.add(blankBean);
    }

    private void addContactOften(List<OftenContact> oftenContacts) {
        //常用联系人
        if (contactMains == null || contactMains.size() == 0) {
            //不添加
        } else {
            ContactBean blankBean = new ContactBean();
            blankBean.setType(3);
            contactBeans.add(blankBean);
            ContactBean contactBean = new ContactBean();
            contactBean.setType(2);
            ContactOften contactOften = new ContactOften();
            contactOften.setResId(R.drawable.base_icon_often_contact);
            contactOften.setTitle(Utils.getString(R.string.base_often_contact));
            // The placeholder is appended to the list passed in, so the list the presenter
            // returned gains the row itself.
            if (oftenContacts.size() == 0) {
                //若常用联系人没有  添加空白view
                OftenContact blankOften = new OftenContact();
                blankOften.setOwnerId("empty");
                oftenContacts.add(blankOften);
            }
            contactOften.setOftenContacts(oftenContacts);
            contactBean.setContactOften(contactOften);
            contactBeans.add(contactBean);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Frequent contacts can change on other screens, so they are refreshed each time this
        // fragment becomes visible.
        makeOftenContacts();
    }

    private void makeOftenContacts() {
        //常用联系人
        List<OftenContact> oftenContacts = getPresenter().getOftenContacts();
        // Before the first load contactBeans is empty, so only the adapter is notified.
        if (oftenContacts != null && contactBeans.size() > 0) {
            // When the frequent group exists, onMainContactList always builds it last, so only the
            // last group is checked.
            int index = contactBeans.size() - 1;
            ContactBean contactBean = contactBeans.get(index);
            if (contactBean.getType() == 2) {
                //常用联系人数据刷新
                if (oftenContacts.size() == 0) {
                    OftenContact blankOften = new OftenContact();
                    blankOften.setOwnerId("empty");
                    oftenContacts.add(blankOften);
                }
                // Updates the existing group in place instead of rebuilding the list, so its
                // expanded state is kept.
                contactBean.getContactOften().setOftenContacts(oftenContacts);
            } else {
                //因为index计算的是添加前最后的item的index，要更新成新添加的item的index
                addContactOften(oftenContacts);
                index = contactBeans.size() - 1;
            }
            // False here means the current expanded state, without the click adjustment used in
            // onGroupClick.
            updateBottomBorderVisible(index, false);
        }
        contactFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 更新列表底部边框的可见性
     */
    private void updateBottomBorderVisible(int groupPosition, boolean isExpand) {
        try {
            // isExpand becomes true when the argument and the current state differ. From
            // onGroupClick (true), a collapsed group gives true and an expanded one gives false.
            // From makeOftenContacts (false), an expanded group gives true and a collapsed one
            // gives false.
            boolean expandGroup = lsvContact.isGroupExpanded(groupPosition);
            if (isExpand != expandGroup) {
                isExpand = true;
            } else {
                isExpand = false;
            }
            List<OftenContact> oftenContacts = contactBeans.get(groupPosition).getContactOften().getOftenContacts();
            // True only when the group holds nothing but the placeholder row.
            boolean isEmpty = oftenContacts.size() == 1 && "empty".equals(oftenContacts.get(0).getOwnerId());
            // The border is hidden and the root switched to second_bg_color only for an expanded
            // frequent group showing just the placeholder; every other case shows the border on
            // main_bg_color.
            vBottomBorder.setVisibility(!isExpand || !isEmpty ? View.VISIBLE : View.GONE);
            getRootView().setBackgroundColor(!isExpand || !isEmpty ? Utils.getColorAttr(getContext(), R.attr.main_bg_color, false) : Utils.getColorAttr(getContext(), R.attr.second_bg_color, false));
        } catch (Exception e) {
            //ignore
        }

    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_fragment_contact;
    }

    @Override
    protected IContactFragment createView() {
        // The fragment itself is the view the presenter reports to.
        return this;
    }

    @Override
    protected ContactFragPresenter createPresenter() {
        return new ContactFragPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the RxBus subscription stops tenant events from reaching a destroyed fragment.
        compositeDisposable.clear();
    }
}
