package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * A row of the region picker: type 1 is a country (countryId), type 2 a region inside it
 * (regionId), type 0 an index row; quickIndex is the index letter the row is listed under.
 */
public class Region extends Response {
    private int type;
    private String countryId;
    private String regionId;
    private String showName;
    private String quickIndex;

    public Region() {
    }

    /**
     * An index row (type 0) heading the rows listed under the letter.
     */
    public Region(String quickIndex) {
        // type is left at 0, which marks an index row. showName repeats the letter so the row can
        // be shown like any other.
        this.quickIndex = quickIndex;
        this.showName = quickIndex;
    }

    public int getType() {
        return type;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getShowName() {
        return showName;
    }

    public String getQuickIndex() {
        return quickIndex;
    }
}
