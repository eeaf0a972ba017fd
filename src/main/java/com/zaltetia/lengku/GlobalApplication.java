/*
 * Stores the running application in a static field during onCreate and returns it from
 * getInstance.
 */
package com.zaltetia.lengku;

import com.zaltetia.lengku.base.BaseApplication;

/**
 * The application named in the manifest.
 */
public class GlobalApplication extends BaseApplication {
    private static GlobalApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static GlobalApplication getInstance() {
        // Null until onCreate has run.
        return sInstance;
    }
}
