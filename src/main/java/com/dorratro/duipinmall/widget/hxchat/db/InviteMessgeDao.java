package com.dorratro.duipinmall.widget.hxchat.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The friend invitations not yet looked at, kept on the device as one SharedPreferences entry
 * per inviting user name. The friend list marks its 新的朋友 row while there are any.
 */
public class InviteMessgeDao {

    private static final String PREFS_NAME = "hx_invite_messages";

    private final SharedPreferences mPrefs;

    public InviteMessgeDao(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getUnreadMessagesCount() {
        return mPrefs.getAll().size();
    }

    /** Drops the invitation from this user. */
    public void deleteMessage(String from) {
        mPrefs.edit().remove(from).apply();
    }
}
