package welredex.sa;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Images of the plug-in, found by name in welredex/sa/images (blank placeholders).
 */
public class SAUtils {
    /**
     * Returns a small (16 x 16) icon.
     */
    public static Icon getIcon(String name) {
        return _loadIcon("images/" + name);
    }

    /**
     * Returns an icon of another size, such as "windowsce32".
     */
    public static Icon getMiscIcon(String name) {
        return _loadIcon("images/misc/" + name);
    }

    /**
     * Returns the large image shown in a wizard's header.
     */
    public static Icon getWizardIcon(String name) {
        return _loadIcon("images/wizard/" + name);
    }

    protected static Icon _loadIcon(String path) {
        return new ImageIcon(SAUtils.class.getResource(path + ".png"));
    }
}
