/*
 * Event that ends a successful negotiation and carries the authenticated identity; Negotiator
 * builds that identity from the user's id and name after closing the protocol. toString wraps the
 * identity's own string form.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

import com.e1c.g5rt.appengine.core.variant.shared.identity.IIdentity;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class SuccessEvent implements DomainEvent, NegotiateEvent {

    private final IIdentity identity;

    public SuccessEvent(IIdentity identity) {
        this.identity = identity;
    }

    public IIdentity getIdentity() {
        return identity;
    }

    @Override
    public String toString() {
        return "NegotiateSuccessEvent{" + identity + '}';
    }
}
