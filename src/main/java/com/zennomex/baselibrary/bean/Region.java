package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * A row of the region picker: type 1 is a country (countryId), type 2 a region inside it
 * (regionId); quickIndex is the index letter the row is listed under.
 */
public class Region extends Response {
    private int type;
    private String countryId;
    private String regionId;
    private String showName;
    private String quickIndex;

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
