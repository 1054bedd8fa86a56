/*
 * Searches contacts as the user types and shows the matching units and employees in one merged
 * list. While the search box is empty, past keywords are shown as history chips. Each text change
 * restarts a 400 ms timer; when it fires, onSearch asks the presenter, which answers through
 * onContactSearch and onUnitSearch, each reply tagged with the keyword it was for. Both callbacks
 * add to their own list and then call mergeData, which rebuilds the flat row list the adapter
 * shows. The type extra controls load more: an unnarrowed screen opens a narrowed copy of itself,
 * while a narrowed screen fetches the next page in place.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.adpter.SearchHistoryAdapter;
import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.bean.EmployeeUnit;
import com.zennomex.baselibrary.contact.adpter.OnItemClickListener;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.UnitDialog;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;
import com.zennomex.contacts.adapter.ContactSearchAdapter;
import com.zennomex.contacts.adapter.OnItemLongClickListener;
import com.zennomex.contacts.presenter.ContactSearchActPresenter;

import java.util.ArrayList;

public class ContactSearchActivity extends BaseActivity<ContactSearchActPresenter, IContactSearchActivity> implements IContactSearchActivity {
    private static final String TAG = "ContactSearchActivity";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_UNIT = 2;
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_KEYWORD = "extra_keyword";
    @BindView(R2.id.edt_search)
    EditText edtSearch;
    @BindView(R2.id.ll_history)
    LinearLayout llHistory;
    @BindView(R2.id.rcv_search_history)
    RecyclerView rcvSearchHistory;
    @BindView(R2.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;
    @BindView(R2.id.progress)
    ProgressBar progressBar;
    @BindView(R2.id.border_top)
    View borderTop;
    @BindView(R2.id.rlt_bar)
    RelativeLayout rltBar;
    @BindView(R2.id.empty_view)
    EmptyView emptyView;

    /**
     * Keyword history, shown as chips; the presenter both fills and clears this list.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private SearchHistoryAdapter searchHistoryAdapter;
    private ArrayList<ContactSearch.Employee> employees = new ArrayList<>();
    private ArrayList<ContactSearch.Unit> units = new ArrayList<>();
    /**
     * Flat rows shown by the result adapter: titles, units, a divider, employees and load-more
     * rows. Only mergeData or clearing the search box rebuilds it.
     */
    private ArrayList<EmployeeUnit> employeeUnits = new ArrayList<>();
    private ContactSearchAdapter contactSearchAdapter;

    /**
     * Server-side totals from the latest replies; comparing them with the loaded counts decides
     * whether a load-more row is added.
     */
    private int totalEmpNum;
    private int totalUnitNum;

    /**
     * Bound to the main looper, so the delayed search runs on the UI thread, where it can read the
     * EditText and call the presenter.
     */
    private Handler handler;

    private int type;
    private String keyword;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ContactSearchActivity.class));
    }

    public static void startActivity(Activity activity, int type, String keyword) {
        Intent intent = new Intent(activity, ContactSearchActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstance) {
        readIntent();
        // The presenter is told the mode before any search, so even the first query can be
        // narrowed.
        getPresenter().setType(type);
        handler = new Handler(getMainLooper());
        startAnimator();
        init();
        // A keyword from the intent is put in the box, which starts the usual debounced search.
        // The keyboard is kept hidden because the results come up without any typing.
        if (!StringUtils.isEmpty(keyword)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            edtSearch.setText(keyword);
            edtSearch.setSelection(keyword.length());
        }
    }

    private void readIntent() {
        // A missing extra defaults to 0, which is TYPE_ALL.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
    }

    /**
     * The spinner takes the search icon's place. INVISIBLE, rather than GONE, keeps the bar's
     * layout from shifting.
     */
    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        ivSearch.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    private void init() {
        // History chips are visible at start only when at least one past keyword exists.
        tags.addAll(getPresenter().getHistorySearch());
        llHistory.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);

        // Wrapping rows let the history chips flow onto new lines as width runs out.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        rcvSearchHistory.setLayoutManager(manager);
        searchHistoryAdapter = new SearchHistoryAdapter(this, tags);
        searchHistoryAdapter.setOnItemClickListener(onItemClickListener);
        rcvSearchHistory.setAdapter(searchHistoryAdapter);

        contactSearchAdapter = new ContactSearchAdapter(this, employeeUnits);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(contactSearchAdapter);
        contactSearchAdapter.setOnItemClickListener(onContactItemClickListener);
    }

    @OnClick(R2.id.iv_delete)
    void onDeleteClick() {
        // The presenter is given the same tags list the history adapter was built with, and
        // notifyDataSetChanged then redraws the chips.
        getPresenter().clearHistorySearch(tags);
        searchHistoryAdapter.notifyDataSetChanged();
        llHistory.setVisibility(View.GONE);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Putting a history keyword in the box triggers the debounced search through
            // onSearchChanged, and the selection is moved to the end of the text.
            edtSearch.setText(tags.get(position));
            edtSearch.setSelection(tags.get(position).length());
        }
    };

    private OnItemLongClickListener onContactItemClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemClick(int position) {
            // Any tap on a result row first records the current keyword in history, including taps
            // on load-more rows.
            getPresenter().putHistorySearch(tags, edtSearch.getText().toString());
            searchHistoryAdapter.notifyDataSetChanged();

            // The row's type code picks the action: 0 opens the employee's details, 1 opens that
            // unit's level of the tree, 3 loads more results. Title and divider rows do nothing.
            if (employeeUnits.get(position).getType() == 0) {
                ContactSearch.Employee employee = employeeUnits.get(position).getEmployee();
                EmployeeActivity.startActivity(ContactSearchActivity.this, employee.getUserId(), employee.getTenantId(), employee.getEmployeeId(),employee.getEmployeeName(), false);
            } else if (employeeUnits.get(position).getType() == 1) {
                ContactSearch.Unit unit = employeeUnits.get(position).getUnit();
                ContactActivity.startActivity(ContactSearchActivity.this, unit.getTenantId(),unit.getUnitId());
            } else if (employeeUnits.get(position).getType() == 3) {
                onLoadMore(employeeUnits.get(position).getLoadMore(), edtSearch.getText().toString());
            }
        }

        private void onLoadMore(EmployeeUnit.LoadMore loadMore, String keyword) {
            // Load-more rows carry 0 for employees, as set in addEmployees, and any other value, 1
            // from addUnits, for units. An unnarrowed screen opens a new screen for that kind; a
            // narrowed one pages in place, and the reply comes back with loadMore set to true.
            if (loadMore.getType() == 0) {
                if (type == TYPE_ALL) {
                    ContactSearchActivity.startActivity(ContactSearchActivity.this, TYPE_CONTACT, keyword);
                } else {
                    showProgress(true);
                    getPresenter().loadMore(edtSearch.getText().toString());
                }
            } else {
                if (type == TYPE_ALL) {
                    ContactSearchActivity.startActivity(ContactSearchActivity.this, TYPE_UNIT, keyword);
                } else {
                    showProgress(true);
                    getPresenter().loadMoreUnit(edtSearch.getText().toString());
                }
            }
        }

        @Override
        public void onItemLongClick(int position) {
            // A long press acts only on employee rows, opening a UnitDialog for the employee.
            if (employeeUnits.get(position).getType() == 0) {
                EmployeeUnit employeeUnit = employeeUnits.get(position);
                UnitDialog.newInstance(ContactSearchActivity.this, employeeUnit.getEmployee()).show();
            }
        }
    };

    @Override
    public void onContactSearch(boolean success, ContactSearch<ContactSearch.Employee> employees, String tag, String msg, boolean loadMore) {
        showProgress(false);
        // A fresh search replaces the employees, while a load-more reply adds to them. This
        // clearing happens even when the reply is later discarded as stale.
        if (!loadMore) {
            this.employees.clear();
        }
        // Replies for a keyword that no longer matches the box are dropped, so a slow answer to
        // "ab" cannot overwrite the results for "abc". Failures still show a toast, whatever the
        // keyword.
        if (success && tag.equals(edtSearch.getText().toString())) {
            totalEmpNum = employees.getTotalElements();
            this.employees.addAll(employees.getContent());
            mergeData();
            borderTop.setVisibility(employeeUnits.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            contactSearchAdapter.notifyDataSetChanged(edtSearch.getText().toString());
        } else if (!success) {
            Toast(msg);
        }
    }

    @Override
    public void onUnitSearch(boolean success, ContactSearch<ContactSearch.Unit> units, String tag, String msg, boolean loadMore) {
        showProgress(false);
        // Mirrors onContactSearch for units: clear unless paging, accept only a reply for the
        // current keyword, and toast on failure.
        if (!loadMore) {
            this.units.clear();
        }
        if (success && tag.equals(edtSearch.getText().toString())) {
            totalUnitNum = units.getTotalElements();
            this.units.addAll(units.getContent());
            mergeData();
            borderTop.setVisibility(employeeUnits.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            contactSearchAdapter.notifyDataSetChanged(edtSearch.getText().toString());
        } else if (!success) {
            Toast(msg);
        }
    }

    /**
     * Rebuilds the rows as units first, then a divider, then employees. Each group has a title row
     * holding the server total and ends with a load-more row if more results exist.
     */
    private void mergeData() {
        employeeUnits.clear();
        addUnits();
        addDivider();
        addEmployees();
        emptyView.setVisibility(employeeUnits.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void addEmployees() {
        if (employees.size() <= 0) return;
        EmployeeUnit employeeUnit = new EmployeeUnit();
        employeeUnit.setTitle(new EmployeeUnit.Title(Utils.getString(R.string.base_employee), totalEmpNum));
        employeeUnits.add(employeeUnit);

        for (ContactSearch.Employee employee : employees) {
            EmployeeUnit row = new EmployeeUnit();
            row.setEmployee(employee);
            employeeUnits.add(row);
        }

        // For example, 3 loaded employees out of a total of 10 give a title, 3 rows and a
        // load-more row, 5 rows in all. With a total of 3, no load-more row is added.
        if (employees.size() < totalEmpNum) {
            EmployeeUnit loadMoreRow = new EmployeeUnit();
            loadMoreRow.setLoadMore(new EmployeeUnit.LoadMore(0));
            employeeUnits.add(loadMoreRow);
        }
    }

    private void addDivider() {
        // The divider appears only when both groups have results; it is a row with nothing set on
        // it.
        if (employees.size() > 0 & units.size() > 0) {
            EmployeeUnit divider = new EmployeeUnit();
            employeeUnits.add(divider);
        }
    }

    private void addUnits() {
        if (units.size() <= 0) return;
        EmployeeUnit employeeUnit = new EmployeeUnit();
        employeeUnit.setTitle(new EmployeeUnit.Title(Utils.getString(R.string.base_unit), totalUnitNum));
        employeeUnits.add(employeeUnit);

        for (ContactSearch.Unit unit : units) {
            EmployeeUnit row = new EmployeeUnit();
            row.setUnit(unit);
            employeeUnits.add(row);
        }

        if (units.size() < totalUnitNum) {
            EmployeeUnit loadMoreRow = new EmployeeUnit();
            loadMoreRow.setLoadMore(new EmployeeUnit.LoadMore(1));
            employeeUnits.add(loadMoreRow);
        }
    }

    @OnTextChanged(value = R2.id.edt_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchChanged(Editable editable) {
        // Removing the pending callback first means only the last keystroke within 400 ms starts a
        // search. Typing "a" then "b" quickly gives one search, for "ab".
        handler.removeCallbacks(runnable);
        if (editable.toString().length() > 0) {
            llHistory.setVisibility(View.GONE);
            handler.postDelayed(runnable, 400);
        } else {
            // Clearing the box empties the results without a request and brings back the history
            // chips if there are any.
            llHistory.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);
            employeeUnits.clear();
            contactSearchAdapter.notifyDataSetChanged();
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reads the box when the timer fires, not when it was posted, so the search uses the
            // latest text.
            onSearch(edtSearch.getText().toString());
        }
    };

    @OnClick(R2.id.tv_cancel)
    void onCancelClick() {
        // Cancel behaves like back and leaves the search screen.
        onBackPressedSupport();
    }

    private void onSearch(String text) {
        showProgress(true);
        // Rows of the last keyword go, so a reply of the new one is not merged with them.
        employees.clear();
        units.clear();
        getPresenter().search(text);
    }

    private void startAnimator() {
        // Slides the search bar and history panel to their resting positions over 200 ms; their
        // starting offsets are taken from the layout.
        rltBar.animate().translationX(0).setDuration(200).start();
        llHistory.animate().translationY(0).setDuration(200).start();
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_search;
    }

    @Override
    protected ContactSearchActPresenter createPresenter() {
        return new ContactSearchActPresenter();
    }

    @Override
    protected IContactSearchActivity createView() {
        return this;
    }
}
