/*
 * Serializes one object into a byte array using Java serialization.
 */
package com.nearme.game.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class IOUtil {

    /**
     * 对象序列化为字节数组，作为 ApiRequest 的参数
     */
    public static byte[] ObjectToByte(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        try {
            oos.writeObject(obj);
            oos.flush();
            // The bytes are taken after the flush so that buffered object data is included; the
            // finally block closes the stream even when writeObject throws.
            return bos.toByteArray();
        } finally {
            oos.close();
        }
    }
}
