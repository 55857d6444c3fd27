package com.e1c.g5rt.server.authmanager.negotiate;

import com.e1c.g5rt.appengine.core.variant.shared.identity.IIdentity;

/**
 * Stand-in for the maker's result of one round: the user once completed, else the token to send
 * back.
 */
public final class NegotiateResult {
    private final IIdentity user;
    private final NegotiateToken outputToken;

    NegotiateResult(IIdentity user, NegotiateToken outputToken) {
        this.user = user;
        this.outputToken = outputToken;
    }

    public boolean isCompleted() {
        return user != null;
    }

    public IIdentity getUser() {
        return user;
    }

    public NegotiateToken getOutputToken() {
        return outputToken;
    }
}
