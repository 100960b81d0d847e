// Stand-in for the in-app billing sample helper (no Play billing service here): an owned item.
package com.ma.inappsample.util;

public final class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
