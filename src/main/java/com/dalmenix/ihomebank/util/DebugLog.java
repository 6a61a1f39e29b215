/*
 * Logging hook whose v method takes a message and arguments and discards them.
 */
package com.dalmenix.ihomebank.util;

@SuppressWarnings("ALL")
public class DebugLog {

    public static void v(String msg, Object... args) {
    }

}
