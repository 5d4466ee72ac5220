/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a holder through which a method hands back an extra result. */
package com.sybase.sqlanywhere.util;

/**
 * An output parameter: the called method stores its extra result in {@link #value}.
 */
public class OutputParm {
    /** The result; null until the called method sets it. */
    public Object value;
}
