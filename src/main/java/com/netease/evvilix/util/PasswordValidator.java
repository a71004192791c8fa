/*
 * Checks a password and its confirmation for trading or fund passwords and returns a localized
 * error message, or null when the input passes. Each method runs an ordered chain of tests and
 * reports only the first failure. The validate methods cover the pmec and sge/njs/hht exchange
 * codes. The ForWarning variants test emptiness first, give finer messages, and compare with pwd2
 * only when needConfirm is true. Any other exchange code yields null.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

public abstract class PasswordValidator {
    /**
     * 验证交易密码是否正确
     *
     * @param context
     * @param pwd1
     * @param pwd2
     * @param exchange
     * @return
     */
    public static String validateTradingPassword(Context context, String pwd1, String pwd2, String exchange) {
        String error = null;
        // exchange.equals throws on a null exchange, while checkTradePwdForWarning puts the
        // constant first and returns null instead.
        if (exchange.equals("pmec")) {
            error = validatePmecTradingPwd(context, pwd1, pwd2);
        } else if (exchange.equals("sge")
                || exchange.equals("njs")
                || exchange.equals("hht")) {
            error = validateSgeTradingPwd(context, pwd1, pwd2);
        }
        return error;
    }

    private static String validatePmecTradingPwd(Context context, String pwd1, String pwd2) {
        String error = null;
        // A pmec password needs 8 to 10 characters, and every format failure shares one message;
        // for example, "abc12345" passes, while "12345678" fails as digits only.
        if (pwd1.length() < 8 || pwd1.length() > 10) {
            error = context.getString(R.string.open_pmec_trade_pwd_length_type_invalidate);
        } else if (!pwd1.matches("[0-9A-Za-z]*")) {
            error = context.getString(R.string.open_pmec_trade_pwd_length_type_invalidate);
        } else if (pwd1.matches("[0-9]*")) {
            error = context.getString(R.string.open_pmec_trade_pwd_length_type_invalidate);
        } else if (pwd1.matches("[A-Za-z]*")) {
            error = context.getString(R.string.open_pmec_trade_pwd_length_type_invalidate);
        } else if (!pwd1.equals(pwd2)) {
            error = context.getString(R.string.open_sge_setpsd_trade_not_same);
        }
        return error;
    }

    private static String validateSgeTradingPwd(Context context, String pwd1, String pwd2) {
        String error = null;
        // Unlike pmec, sge allows 6 to 10 characters and reports length and type with separate
        // messages.
        if (pwd1.length() < 6 || pwd1.length() > 10) {
            error = context.getString(R.string.open_sge_setpsd_trade_length_invalidate);
        } else if (!pwd1.matches("[0-9A-Za-z]*")) {
            error = context.getString(R.string.open_sge_setpsd_trade_type_invalidate);
        } else if (pwd1.matches("[0-9]*")) {
            error = context.getString(R.string.open_sge_setpsd_trade_type_invalidate);
        } else if (pwd1.matches("[A-Za-z]*")) {
            error = context.getString(R.string.open_sge_setpsd_trade_type_invalidate);
        } else if (!pwd1.equals(pwd2)) {
            error = context.getString(R.string.open_sge_setpsd_trade_not_same);
        }
        return error;
    }

    /**
     * 验证资金密码是否正确
     *
     * @param context
     * @param pwd1
     * @param pwd2
     * @return
     */
    public static String validateFundPassword(Context context, String pwd1, String pwd2) {
        String error = null;
        // Exactly six characters are required, and a non-digit reuses the length message.
        if (pwd1.length() != 6) {
            error = context.getString(R.string.open_sge_setpsd_fund_length_invalidate);
        } else if (!pwd1.matches("[0-9]*")) {
            error = context.getString(R.string.open_sge_setpsd_fund_length_invalidate);
        } else if (Tools.isContinusDig(pwd1)) {
            error = context.getString(R.string.input_invali_line6_fund);
        } else if (Tools.isConitnusDigFor3(pwd1)) {
            error = context.getString(R.string.input_invali_same3_fund);
        } else if (!pwd1.equals(pwd2)) {
            error = context.getString(R.string.open_sge_setpsd_fund_not_same);
        }
        return error;
    }

    /**
     * 检查交易密码的长度、类型及两次输入是否一致，返回警告信息
     *
     * @param context
     * @param pwd1
     * @param needConfirm 需要确认密码
     * @return
     */
    public static String checkTradePwdForWarning(Context context, String pwd1, String pwd2, boolean needConfirm, String exchange) {
        String error = null;
        // The constant-first equals makes a null exchange return null.
        if ("pmec".equals(exchange)) {
            error = checkPmecTradePwdForWarning(context, pwd1, pwd2, needConfirm);
        } else if ("sge".equals(exchange)
                || "njs".equals(exchange)
                || "hht".equals(exchange)) {
            error = checkSgeTradePwdForWarning(context, pwd1, pwd2, needConfirm);
        }
        return error;
    }

    private static String checkPmecTradePwdForWarning(Context context, String pwd1, String pwd2, boolean needConfirm) {
        String error = null;
        // TextUtils.isEmpty also catches a null pwd1, so null never reaches length().
        if (TextUtils.isEmpty(pwd1)) {
            error = context.getString(R.string.open_account_trade_psd_empty_warning);
        } else if (pwd1.length() < 8) {
            error = context.getString(R.string.open_account_trade_psd_digits_less_warning_pmec);
        } else if (pwd1.length() > 10) {
            error = context.getString(R.string.open_account_trade_psd_digits_over_warning_pmec);
        } else if (!pwd1.matches("[0-9A-Za-z]*")) {
            error = context.getString(R.string.open_account_trade_psd_type_wrong_warning);
        } else if (pwd1.matches("[0-9]*")) {
            error = context.getString(R.string.open_account_trade_psd_type_wrong_warning);
        } else if (pwd1.matches("[A-Za-z]*")) {
            error = context.getString(R.string.open_account_trade_psd_type_wrong_warning);
        } else if (!pwd1.equals(pwd2) && needConfirm) {
            error = context.getString(R.string.open_account_trade_psd_not_same_warning);
        }
        return error;
    }

    private static String checkSgeTradePwdForWarning(Context context, String pwd1, String pwd2, boolean needConfirm) {
        String error = null;
        if (TextUtils.isEmpty(pwd1)) {
            error = context.getString(R.string.open_account_trade_psd_empty_warning);
        } else if (pwd1.length() < 6) {
            error = context.getString(R.string.open_account_trade_psd_digits_less_warning);
        } else if (pwd1.length() > 10) {
            error = context.getString(R.string.open_account_trade_psd_digits_over_warning);
        } else if (!pwd1.matches("[0-9A-Za-z]*")) {
            error = context.getString(R.string.open_account_trade_psd_type_wrong_warning);
        } else if (pwd1.matches("[0-9]*")) {
            error = context.getString(R.string.open_account_trade_psd_type_wrong_warning);
        } else if (pwd1.matches("[A-Za-z]*")) {
            error = context.getString(R.string.open_account_trade_psd_type_wrong_warning);
        } else if (!pwd1.equals(pwd2) && needConfirm) {
            error = context.getString(R.string.open_account_trade_psd_not_same_warning);
        }
        return error;
    }

    /**
     * 验证资金密码是否确认存在连续或者重复的密码
     */
    public static String checkFundPwdForWarning(Context context, String pwd1, String pwd2, boolean needConfirm) {
        String error = null;
        if (TextUtils.isEmpty(pwd1)) {
            error = context.getString(R.string.open_account_fund_psd_empty_warning);
        } else if (pwd1.length() < 6) {
            error = context.getString(R.string.open_account_fund_psd_digits_less_warning);
        } else if (!pwd1.matches("[0-9]*")) {
            // A non-digit reuses the validate message rather than a warning-specific one.
            error = context.getString(R.string.open_sge_setpsd_fund_length_invalidate);
        } else if (Tools.isContinusDig(pwd1)) {
            error = context.getString(R.string.open_account_fund_psd_line_6_warning);
        } else if (Tools.isConitnusDigFor3(pwd1)) {
            error = context.getString(R.string.open_account_fund_psd_same_3_warning);
        } else if (!pwd1.equals(pwd2) && needConfirm) {
            error = context.getString(R.string.open_account_fund_psd_not_same_warning);
        }
        return error;
    }
}
