/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn) string tool: the check the ad code
 * calls.
 */
package com.ixtavio.cmn.base.text;

public final class StringTool {

    private StringTool() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
