/*
 * An interface through which a caller receives one result object.
 */
package com.norlavex.support.interfaces;

public interface OnResultActionCallback {
    void onResult(Object result);
}
