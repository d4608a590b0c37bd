package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity; it hands itself to JniComponent, whose helpers the game's Lua calls.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JniComponent.setContext(this);
    }
}
