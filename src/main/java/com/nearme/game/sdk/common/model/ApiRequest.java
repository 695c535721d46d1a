/*
 * Carries a request code, a sequence number and a raw parameter payload, and defines equality by
 * the request code plus the set of distinct bytes in the payload. equals and hashCode both reduce
 * params to a byte set, so objects that compare equal always hash alike; seq takes part in
 * neither.
 */
package com.nearme.game.sdk.common.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * @hide
 */
public class ApiRequest implements Serializable {
    public static final long serialVersionUID = 4059808429728006510L;
    public int requestCode;
    public long seq;
    public byte[] params;

    /**
     * Null matches only null. Byte order and repeats are dropped, so {1, 1, 2} and {2, 1} compare
     * equal, while {1, 2} and {1, 3} do not.
     */
    private boolean contentEqual(byte[] b1, byte[] b2) {
        if (b1 == null) {
            return b2 == null;
        }
        if (b2 == null) {
            return false;
        }

        Set<Byte> set1 = new HashSet<Byte>();
        for (byte b : b1) {
            set1.add(b);
        }

        Set<Byte> set2 = new HashSet<Byte>();
        for (byte b : b2) {
            set2.add(b);
        }

        return set1.equals(set2);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ApiRequest) {
            ApiRequest temp = (ApiRequest) obj;
            // seq is left out, so two requests that differ only in sequence number are equal.
            return temp.requestCode == this.requestCode && contentEqual(temp.params, this.params);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 17;
        result = 31 * result + requestCode;
        // A null params adds nothing to the hash. Like equals, only the distinct byte values count.
        if (params != null) {
            Set<Byte> distinct = new HashSet<Byte>();
            for (int i = 0; i < params.length; i++) {
                distinct.add(params[i]);
            }
            result = 31 * result + distinct.hashCode();
        }
        return result;
    }
}
