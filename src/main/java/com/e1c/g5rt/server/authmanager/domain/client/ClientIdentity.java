/*
 * Supplies a client's id and secret, both declared non-null.
 */
package com.e1c.g5rt.server.authmanager.domain.client;

import com.e1c.annotations.Nonnull;

public interface ClientIdentity {

    @Nonnull
    String getClientId();

    @Nonnull
    String getClientSecret();
}
