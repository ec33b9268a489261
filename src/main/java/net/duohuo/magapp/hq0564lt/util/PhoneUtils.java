/*
 * Checks phone-number lengths by country calling code. Codes "86" and "82", with or without a
 * leading '+', require exactly 11 digits, while an empty or any other code allows any length.
 * getPhoneLength returns the matching input limit, 11 or 20.
 */
package net.duohuo.magapp.hq0564lt.util;

import com.wangjing.utilslibrary.StringUtils;

public class PhoneUtils {

    /**
     * Matches only lowercase letters, digits and "-_.+" before the @, and a domain containing at
     * least one dot. Uppercase input fails unless the caller lowercases it or ignores case.
     */
    public static final String EMAIL_PATTERN = "^([a-z0-9\\-_.+]+)@([a-z0-9\\-]+[.][a-z0-9\\-.]+)$";

    /**
     * Public and not final, so reassigning either value changes the outcome of both methods.
     */
    static public String countryCodeChina = "86";
    static public String alternateCountryCode = "82";

    public static int getPhoneLength(String areaCode) {
        if (StringUtils.isEmpty(areaCode)) {//如果没有区号，就取最大的长度
            return 20;
        }
        // replace removes every '+', so "+86" and "86" are treated the same.
        areaCode = areaCode.replace("+", "");

        if (areaCode.equals(countryCodeChina)) {
            return 11;
        } else if (areaCode.equals(alternateCountryCode)) {
            return 11;
        } else {
            return 20;
        }
    }

    public static boolean isValidPhoneNumber(String areaCode, String phone) {
        if (StringUtils.isEmpty(phone)) {//没有手机号码
            return false;
        }
        // An empty phone is invalid, whatever the area code. For example, ("+86", "12345678901")
        // has 11 digits and passes; ten digits fail; ("1", "123") passes.
        return isLengthValidForCountry(areaCode,phone.length());
    }

    public static boolean isLengthValidForCountry(String areaCode, int length){
        if (StringUtils.isEmpty(areaCode)) {//如果没有区号，不限长度
            return true;
        }
        areaCode = areaCode.replace("+", "");

        if (areaCode.equals(countryCodeChina)) {
            if(length == 11) {
                return true;
            }
            return false;
        } else if (areaCode.equals(alternateCountryCode)) {
            if(length == 11) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }
}
