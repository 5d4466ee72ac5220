/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   filling in message texts. */
package com.sybase.sqlanywhere.util;

/**
 * Fills in the {0}, {1}, ... places of message texts.
 */
public class MessageText {
    private MessageText() {
    }

    /**
     * Returns pattern with each {n} replaced by args[n]; everything else (apostrophes
     * included) is kept as it is, as are braces that don't name an argument.
     */
    public static String format(String pattern, Object[] args) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char ch = pattern.charAt(i);
            int close = (ch == '{') ? pattern.indexOf('}', i) : -1;
            if (close > i + 1 && pattern.substring(i + 1, close).chars().allMatch(Character::isDigit)) {
                int n = Integer.parseInt(pattern.substring(i + 1, close));
                if (n < args.length) {
                    sb.append(args[n]);
                    i = close + 1;
                    continue;
                }
            }
            sb.append(ch);
            i++;
        }
        return sb.toString();
    }
}
