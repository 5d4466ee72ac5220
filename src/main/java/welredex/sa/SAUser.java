package welredex.sa;

import com.sybase.sqlanywhere.util.MessageText;
import welredex.sa.plugin.Support;

/**
 * A database user.
 */
public class SAUser {
    /**
     * Returns the message for a password that breaks the rules, else null.
     * The database (may be null) is the one the user is for; minimumLength may be null.
     */
    public static String getInvalidUserPasswordMessage(SADatabase database, String password,
            boolean allowEmpty, Integer minimumLength) throws SAException {
        // An allowed empty password passes before the minimum length is checked.
        if (password.length() == 0 && allowEmpty) {
            return null;
        }
        if (minimumLength != null && password.length() < minimumLength.intValue()) {
            return MessageText.format(Support.getString("ERRM_PWD_TOO_SHORT"), new Object[] { minimumLength });
        }
        // When a minimum above zero is set, an empty password that is not allowed gets the
        // too-short message first.
        return password.length() == 0 ? Support.getString("ERRM_PWD_EMPTY") : null;
    }
}
