package com.dorratro.duipinmall.activity.user.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of Alipay's AuthTask.authV2. Besides resultStatus it carries result, a text of
 * key=value pairs joined by '&' (success, result_code, auth_code, ...): result_code "200" with
 * resultStatus "9000" means authorized, and auth_code is handed to the shop server.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets strips the quotes that Alipay may put around each value (auth_code="...").
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(name)) {
                resultCode = value;
            } else if ("auth_code".equals(name)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
