/*
 * Stand-in for the outside HTTP client (com.heytap.nearx.okhttp3): a finished TLS handshake, handed
 * on to the listener as it is.
 */
package com.heytap.nearx.okhttp3;

public final class Handshake {
}
