// Stand-in for Google Play services (not served here): an API that can be added to a client.
package com.google.android.gms.common.api;

public final class Api { }
