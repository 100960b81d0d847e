// Stand-in for Google Play services (not served here): a result that is already there, so the
// callback runs at once, on the calling thread.
package com.google.android.gms.common.api;

public interface PendingResult<R> {

    void setResultCallback(ResultCallback<? super R> callback);
}
