/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): reads a stream whole; null when
 * reading fails.
 */
package com.ixtavio.cmn.base.io.stream;

import java.io.IOException;
import java.io.InputStream;

public class StreamTool {

    public static byte[] toByteArray(InputStream inputStream) {
        try {
            return inputStream.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
