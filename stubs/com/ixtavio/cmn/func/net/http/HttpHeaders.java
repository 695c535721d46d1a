/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): response headers, looked up by name
 * case-insensitively.
 */
package com.ixtavio.cmn.func.net.http;

import java.util.List;
import java.util.Map;

public class HttpHeaders {

    private final Map<String, List<String>> fields;

    public HttpHeaders(Map<String, List<String>> fields) {
        this.fields = fields;
    }

    public String get(String name) {
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (name.equalsIgnoreCase(field.getKey()) && !field.getValue().isEmpty()) {
                return field.getValue().get(0);
            }
        }
        return null;
    }
}
