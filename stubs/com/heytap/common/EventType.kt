/*
 * Stand-in for the outside com.heytap.common library: the HTTP call events that an EventReporter
 * is told about.
 */
package com.heytap.common

enum class EventType {
    CALL_START,
    CALL_END,
    CALL_FAILED,
    DNS_START,
    DNS_END,
    CONNECTION_START,
    CONNECTION_END,
    CONNECTION_FAILED,
    CONNECTION_ACQUIRED,
    CONNECTION_RELEASED,
    SECURE_CONNECT_START,
    SECURE_CONNECT_END,
    REQUEST_HEADER_START,
    REQUEST_HEADER_END,
    REQUEST_BODY_START,
    REQUEST_BODY_END,
    RESPONSE_HEADER_START,
    RESPONSE_HEADER_END,
    RESPONSE_BODY_START,
    RESPONSE_BODY_END
}
