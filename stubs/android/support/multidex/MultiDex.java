package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex, which no registry here serves. It does nothing, as
 * on ART, which loads every dex file of the app itself.
 */
public class MultiDex {
    private static final String TAG = "MultiDex";

    public static void install(Context context) {
    }
}
