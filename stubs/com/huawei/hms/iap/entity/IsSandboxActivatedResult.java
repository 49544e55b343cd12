// Stand-in for HMS IAP's IsSandboxActivatedResult (never produced here).
package com.huawei.hms.iap.entity;

public class IsSandboxActivatedResult {
}
