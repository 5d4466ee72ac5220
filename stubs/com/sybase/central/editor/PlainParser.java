/* Stand-in for Sybase Central's text editor support (com.sybase.central.editor, part of the host program, which can't be had):
   the parser for plain text an editor can be given. Here it only marks the editor's type. */
package com.sybase.central.editor;

/**
 * The parser for plain text (a single shared instance).
 */
public class PlainParser {
    private static final PlainParser INSTANCE = new PlainParser();

    private PlainParser() {
    }

    /**
     * Returns the shared instance.
     */
    public static PlainParser getInstance() {
        return INSTANCE;
    }
}
