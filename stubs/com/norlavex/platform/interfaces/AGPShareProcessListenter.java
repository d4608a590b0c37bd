package com.norlavex.platform.interfaces;

/**
 * Stand-in for the platform SDK's share listener (the SDK is not rebuilt).
 */
public interface AGPShareProcessListenter {
    void onShareProcess(int shareFlag, int action, String message);
}
