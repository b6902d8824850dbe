package com._1c.v8.core.security;

/**
 * Makes the SSL context of a connection; implemented by the transport that starts TLS.
 */
public interface ISslContextFactory {
}
