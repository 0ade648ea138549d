// Stand-in for MobSDK (com.mob), written for this project from its callers; not the library's code.
package com.mob;

import android.content.Context;

/** Set-up of the Mob services; there is nothing to set up here. */
public class MobSDK {

    public static void init(Context context) {
    }
}
