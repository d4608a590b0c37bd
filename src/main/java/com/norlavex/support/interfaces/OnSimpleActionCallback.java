/*
 * An interface through which a caller hears that an action finished.
 */
package com.norlavex.support.interfaces;

public interface OnSimpleActionCallback {
    void onFinish();
}
