package com._1c.v8.core.security;

/**
 * The SASL settings that a transport's server is created with.
 */
public class SaslProperties {
}
