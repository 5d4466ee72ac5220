package welredex.sa.plugin;

import welredex.sa.SASystemPrivilege;

/**
 * Helpers for the plug-in's commands.
 */
public class SAPluginCommand {
    /**
     * Returns the privileges' names as a list to show, e.g. "SERVER OPERATOR".
     */
    public static String buildSystemPrivilegeList(SASystemPrivilege... privileges) {
        StringBuilder list = new StringBuilder();
        for (SASystemPrivilege privilege : privileges) {
            if (list.length() > 0) {
                list.append(", ");
            }
            list.append(privilege.getName());
        }
        return list.toString();
    }
}
