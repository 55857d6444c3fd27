/*
 * Wraps a digit string made by generate and compares attempts with exact string equality, so a
 * null attempt never matches.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

public final class ConfirmationCode {

    private final String code;

    private ConfirmationCode(String code) {
        this.code = code;
    }

    public static ConfirmationCode generate(final int numberOfDigits) {
        return new ConfirmationCode(ConfirmationCodeGenerator.generateDigits(numberOfDigits));
    }

    public boolean matches(final String codeAttempt) {
        return code.equals(codeAttempt);
    }

    public String getCode() {
        return code;
    }
}
