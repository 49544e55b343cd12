// Stand-in for HMS IAP's IsSandboxActivatedReq.
package com.huawei.hms.iap.entity;

public class IsSandboxActivatedReq {
}
