package com.norlavex.platform.interfaces;

/**
 * Stand-in for the platform SDK's login listener (the SDK is not rebuilt).
 */
public interface AGPLoginProcessListener {
    void onAgreement(boolean isAgree);

    void onLoginProcess(int action, String token, String uid, String accountType, String nickName);

    void onLoginCancel();

    void onTokenFailure();
}
