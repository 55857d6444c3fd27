/*
 * Lists the two device authentication methods, with helpers to get all of them and to convert
 * names in either direction.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import java.util.EnumSet;

public enum AuthenticationMethod {
    BIOMETRICS,
    PIN;

    private static final EnumSet<AuthenticationMethod> allMethods = EnumSet.allOf(AuthenticationMethod.class);

    public static EnumSet<AuthenticationMethod> getAllMethods() {
        return allMethods;
    }

    public static AuthenticationMethod fromName(final String str) {
        // Upper-cases first, so "pin" maps to PIN; an unknown name throws from valueOf.
        return AuthenticationMethod.valueOf(str.toUpperCase());
    }

    public String getLowerName() {
        return this.name().toLowerCase();
    }
}
