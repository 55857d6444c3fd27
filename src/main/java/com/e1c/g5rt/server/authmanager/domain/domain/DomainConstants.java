/*
 * Shared string identifiers as public constants; the private constructor prevents instantiation.
 */
package com.e1c.g5rt.server.authmanager.domain.domain;

public final class DomainConstants {

    public static final String LOCAL = "local";
    public static final String SERVICE = "service";
    public static final String USER_TOKENS = "user_tokens";
    public static final String ESIA = "esia";

    private DomainConstants() {
    }
}
