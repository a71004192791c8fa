package com.netease.evvilix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验 (GB 11643): 18 characters, a 6-digit area code whose province part is a
 * real one, the birth date yyyyMMdd (a real date, not in the future), a 3-digit sequence, and
 * the ISO 7064 MOD 11-2 check character (0-9 or X, lower-case x accepted).
 */
public class VerifyIdCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91};

    public static boolean verify(String idCard) {
        if (idCard == null || !idCard.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        int province = Integer.parseInt(idCard.substring(0, 2));
        boolean provinceFound = false;
        for (int p : PROVINCES) {
            provinceFound |= p == province;
        }
        if (!provinceFound) {
            return false;
        }
        Date birthday = getBirthday(idCard);
        if (birthday == null || birthday.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * Full years of age today by the birth date in the number; -1 when it has none.
     */
    public static int getAge(String idCard) {
        Date birthday = idCard == null || idCard.length() != 18 ? null : getBirthday(idCard);
        if (birthday == null) {
            return -1;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    private static Date getBirthday(String idCard) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(idCard.substring(6, 14));
            return Integer.parseInt(idCard.substring(6, 10)) < 1900 ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
