package com.hyphenate.easeui.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The "@" mentions of a group message being written.
 */
public class EaseAtMessageHelper {

    /** Mentions every member of the group. */
    private static final String AT_ALL = "@所有人";

    private static EaseAtMessageHelper instance;

    /**
     * The users picked from the group's member list while typing the message. The chat input that
     * picks them is not in this project, so none are picked.
     */
    private final List<String> toAtUserList = new ArrayList<>();

    private EaseAtMessageHelper() {
    }

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    /**
     * True when the text still holds "@" and the name of a picked user.
     */
    public boolean containsAtUsername(String content) {
        return !getAtMessageUsernames(content).isEmpty();
    }

    public boolean containsAtAll(String content) {
        return content != null && content.contains(AT_ALL);
    }

    /**
     * The picked users whose "@name" the text still holds.
     */
    public List<String> getAtMessageUsernames(String content) {
        List<String> usernames = new ArrayList<>();
        if (content != null) {
            for (String username : toAtUserList) {
                if (content.contains("@" + username)) {
                    usernames.add(username);
                }
            }
        }
        return usernames;
    }

    /**
     * The usernames as a JSON array, for the message's "em_at_list" attribute.
     */
    public JSONArray atListToJsonArray(List<String> atList) {
        JSONArray jsonArray = new JSONArray();
        for (String username : atList) {
            jsonArray.put(username);
        }
        return jsonArray;
    }
}
