/* Stand-in for Sybase Central's text editor support (com.sybase.central.editor, part of the host program, which can't be had):
   the SQL syntax parser an editor can be given. Here it only marks the editor's type; no highlighting is done. */
package com.sybase.central.editor;

/**
 * The parser for SQL text (a single shared instance).
 */
public class WsqlParser {
    private static final WsqlParser INSTANCE = new WsqlParser();

    private WsqlParser() {
    }

    /**
     * Returns the shared instance.
     */
    public static WsqlParser getInstance() {
        return INSTANCE;
    }
}
