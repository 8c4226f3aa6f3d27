/*
 * Escapes a few characters that have special meaning in a URL.
 */
package com.ChinaMobile.v2.utility.common;

public class UrlUtil {
    /**
     * Percent-escapes '#', '%', '\'' and '?'; returns null for null input.
     */
    public static String escapeUrl(String s){
        // Stays null when the input is null, so null passes straight through.
        String new_s = null;
        if (s!=null) {
            // Escaped characters grow the string, so this is only a starting capacity.
            StringBuilder sbRtn = new StringBuilder(s.length());
            for (char c : s.toCharArray()) {
                switch(c){
                case '#':
                    sbRtn.append("%23");
                    break;
                case '\'':
                    sbRtn.append("%27");
                    break;
                case '?':
                    // Unlike the other hex codes, this one is lowercase. For example, "a?b#c"
                    // becomes "a%3fb%23c".
                    sbRtn.append("%3f");
                    break;
                // Already-escaped input is escaped again, so "%20" becomes "%2520".
                case '%':
                    sbRtn.append("%25");
                    break;
                default:
                    sbRtn.append(c);
                    break;
                }
            }
            new_s = sbRtn.toString();
        }
        return new_s;
    }
}
