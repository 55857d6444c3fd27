/*
 * Classifies a raw user name into one of three credential forms.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.g5rt.utils.common.G5Preconditions;

public enum LoginType {
    LOGIN,
    EMAIL,
    TELEPHONE;

    /**
     * A leading + after trimming wins over @, so "+1@x" is TELEPHONE; blank strings fall through
     * to LOGIN.
     */
    public static LoginType parse(String userName) {
        G5Preconditions.checkArgumentNotNull(userName);
        if (userName.trim().startsWith("+")) {
            return TELEPHONE;
        }
        if (userName.contains("@")) {
            return EMAIL;
        }
        return LOGIN;
    }
}
