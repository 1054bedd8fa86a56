package com.zennomex.baselibrary.bean;

/**
 * A row of the contact search result list. Exactly one of the parts is set, and it decides the
 * row type: 0 employee, 1 unit, 2 group title, 3 load more; a row with none is a divider (4).
 */
public class EmployeeUnit {
    private ContactSearch.Employee employee;
    private ContactSearch.Unit unit;
    private Title title;
    private LoadMore loadMore;

    /**
     * The checks run in this order, so if more than one part is set the first one wins: employee,
     * then unit, title, load more. 4 only when all are null.
     */
    public int getType() {
        if (employee != null) {
            return 0;
        }
        if (unit != null) {
            return 1;
        }
        if (title != null) {
            return 2;
        }
        if (loadMore != null) {
            return 3;
        }
        return 4;
    }

    public ContactSearch.Employee getEmployee() {
        return employee;
    }

    /**
     * Setting a second part does not clear the first; set only one part per row.
     */
    public void setEmployee(ContactSearch.Employee employee) {
        this.employee = employee;
    }

    public ContactSearch.Unit getUnit() {
        return unit;
    }

    public void setUnit(ContactSearch.Unit unit) {
        this.unit = unit;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public LoadMore getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(LoadMore loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Heading of a result group with the group's total number of matches.
     */
    public static class Title {
        private String title;
        /**
         * The group's total, not the number of rows listed under the heading, so it can be larger.
         */
        private int num;

        public Title(String title, int num) {
            this.title = title;
            this.num = num;
        }

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * "Load more" row of a result group; type 0 for employees, 1 for units.
     */
    public static class LoadMore {
        private int type;

        public LoadMore(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
