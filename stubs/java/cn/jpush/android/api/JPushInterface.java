// Stand-in for JPush (cn.jpush.android.api), written for this project from its callers; not the library's code.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push set-up. No push service is reached here; the alias given is kept in the preference file
 * "jpush" under "alias", where it can be read back.
 */
public class JPushInterface {

    private static final String PREFS = "jpush";

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
