package com.zennomex.contacts.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.ContactSearch;

public interface IContactSearchActivity extends IBaseActivity {
    /**
     * One page of employees for the keyword tag; loadMore tells a further page from a new search.
     */
    void onContactSearch(boolean success, ContactSearch<ContactSearch.Employee> employees, String tag, String msg, boolean loadMore);

    /**
     * Same as onContactSearch, for organisation units.
     */
    void onUnitSearch(boolean success, ContactSearch<ContactSearch.Unit> units, String tag, String msg, boolean loadMore);
}
