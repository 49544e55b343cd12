// Stand-in for HMS OpenDevice's OdidResult: the ODID.
package com.huawei.hms.opendevice;

public class OdidResult {
    private final String id;

    public OdidResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
