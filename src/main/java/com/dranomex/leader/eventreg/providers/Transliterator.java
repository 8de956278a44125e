/*
 * Converts text one character at a time, using two parallel tables built by splitting fixed
 * strings on "-", so that the entry at each index of the first table is replaced by the entry at
 * the same index of the second. Characters that match no entry are copied through unchanged.
 */
package com.dranomex.leader.eventreg.providers;

import android.text.TextUtils;

import unnamed.StatusCounts;

public final class Transliterator {

    public static String transliterate(String message){

        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(message))
            return message;

        final String abcCyr = "\u0410-\u0430-\u0411-\u0431-\u0412-\u0432-\u0490-\u0491-\u0413-\u0433-\u0414-\u0434-\u0415-\u0435-\u0401-\u0451-\u0404-\u0454-\u0416-\u0436-\u0417-\u0437-\u0418-\u0438-\u0406-\u0456-\u0407-\u0457-\u0419-\u0439-\u041a-\u043a-\u041b-\u043b-\u041c-\u043c-\u041d-\u043d-\u041e-\u043e-\u041f-\u043f-\u0420-\u0440-\u0421-\u0441-\u0422-\u0442-\u0423-\u0443-\u0424-\u0444-\u0425-\u0445-\u0426-\u0446-\u0427-\u0447-\u0428-\u0448-\u0429-\u0449-\u042a-\u044a-\u042b-\u044b-\u042c-\u044c-\u042d-\u044d-\u042e-\u044e-\u042f-\u044f";

        // The run of three dashes yields two empty entries, so the characters at those indexes are
        // removed from the output.
        final String abcLat = "A-a-B-b-V-v-G-g-G-g-D-d-E-e-E-e-E-e-ZH-zh-Z-z-I-i-I-i-I-i-I-i-K-k-L-l-M-m-N-n-O-o-P-p-R-r-S-s-T-t-U-u-F-f-KH-kh-TS-ts-CH-ch-SH-sh-SHCH-shch-IE-ie-Y-y---E-e-IU-iu-IA-ia";

        String[] cyrLetters = TextUtils.split(abcCyr, "-");
        String[] latLetters = TextUtils.split(abcLat, "-");

        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < message.length(); i++) {

            char ch = message.charAt(i);
            String s = String.valueOf(ch);

            // Matching is case-sensitive, and the first table entry that matches is used.
            for (int x = 0; x < cyrLetters.length; x++) {
                if (s.equals(cyrLetters[x])) {

                    s = latLetters[x];
                    if (Character.isUpperCase(ch))
                        s = s.toUpperCase();

                    break;

                }
            }

            sb.append(s);

        }

        return sb.toString();

    }

    /**
     * These instance fields are separate from transliterate, which is static and reads none of
     * them.
     */
    public Integer iconResId;
    public String title;
    public String hint;
    public String subtitle;
    public String description;
    public StatusCounts callback;
    public String message;
    public String text;
    public String label;
    public Integer sortOrder;
    public String code;
    public Long startTime;
    public Long endTime;
    public boolean enabled;

}
