/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): a random UUID string.
 */
package com.ixtavio.cmn.util;

import java.util.UUID;

public class UuidTool {

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
