package com.norlavex.platform.interfaces;

/**
 * Stand-in for the platform SDK's init listener (the SDK is not rebuilt).
 */
public interface AGPInitProcessListener {
    void onInitProcess(int action, String errDesc);
}
