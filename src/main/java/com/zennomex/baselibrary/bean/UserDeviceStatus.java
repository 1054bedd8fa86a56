package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * Whether the signed-in user may use this device; flag "Y" means the device is forbidden.
 */
public class UserDeviceStatus extends Response {
    private String flag;

    /**
     * Any other value, a null flag included, counts as allowed.
     */
    public boolean isForbidden() {
        return "Y".equals(flag);
    }
}
