// Stand-in for HMS's ResolvableApiException: a failed call with an intent that resolves it.
package com.huawei.hms.common;

import android.content.Intent;

public class ResolvableApiException extends ApiException {
    private final Intent resolutionIntent;

    public ResolvableApiException(int statusCode, String message, Intent resolutionIntent) {
        super(statusCode, message);
        this.resolutionIntent = resolutionIntent;
    }

    public Intent getResolutionIntent() {
        return resolutionIntent;
    }
}
