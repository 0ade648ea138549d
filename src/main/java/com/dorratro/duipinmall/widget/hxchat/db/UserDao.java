package com.dorratro.duipinmall.widget.hxchat.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

/**
 * The chat contacts kept on the device, one SharedPreferences entry per user name holding the
 * contact as JSON, so the friend list can show them before the server answers.
 */
public class UserDao {

    private static final String PREFS_NAME = "hx_contacts";

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    public UserDao(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> contacts = new Hashtable<>();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            EaseUser user = mGson.fromJson(String.valueOf(entry.getValue()), EaseUser.class);
            if (user != null) {
                contacts.put(entry.getKey(), user);
            }
        }
        return contacts;
    }

    public void saveContact(EaseUser user) {
        mPrefs.edit().putString(user.getUsername(), mGson.toJson(user, EaseUser.class)).apply();
    }

    public void deleteContact(String username) {
        mPrefs.edit().remove(username).apply();
    }

    /** Forgets every contact, when the user signs out. */
    public void clear() {
        mPrefs.edit().clear().apply();
    }
}
