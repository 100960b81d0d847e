// Stand-in for the in-app billing sample helper (no Play billing service here): the outcome of a
// billing call, as a Play billing response code (0 is success).
package com.ma.inappsample.util;

public final class IabResult {

    private final int response;

    IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == IabHelper.OK;
    }

    public int getResponse() {
        return response;
    }
}
