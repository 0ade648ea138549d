package com.dorratro.duipinmall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks on the numbers typed when a bank card is bound: the card number and the holder's
 * resident identity card number.
 */
public class BankInfoUtil {

    /** Weights of the first 17 digits of an 18-digit identity card number (GB 11643). */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each remainder 0 to 10 of the weighted sum modulo 11. */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A card number is 15 to 19 digits whose last digit is the Luhn check digit of the others.
     * Spaces typed between digit groups are ignored.
     */
    public static boolean isCheckBankCard(String cardId) {
        if (cardId == null) {
            return false;
        }
        String number = cardId.replace(" ", "");
        if (!number.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * An identity card number is legal when it has 18 characters (17 digits and a check digit or
     * X) with a real birth date and a matching check character, or is an old 15-digit number
     * with a real birth date.
     */
    public static boolean isLegalId(String id) {
        if (id == null) {
            return false;
        }
        String number = id.trim().toUpperCase(Locale.US);
        if (number.matches("\\d{15}")) {
            return isDate("19" + number.substring(6, 12));
        }
        if (!number.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!isDate(number.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return number.charAt(17) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * True for a yyyyMMdd date that exists and is not in the future.
     */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
