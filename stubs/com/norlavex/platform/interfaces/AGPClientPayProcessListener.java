package com.norlavex.platform.interfaces;

/**
 * Stand-in for the platform SDK's pay listener (billing is not rebuilt).
 */
public interface AGPClientPayProcessListener {
    void onClientPayFinish(String msg);

    void onClientPayError();

    void onClientPayCancel();
}
