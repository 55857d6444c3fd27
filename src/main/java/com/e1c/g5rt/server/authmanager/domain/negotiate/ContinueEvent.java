/*
 * Signals that negotiation needs another round, carrying the protocol instance to keep for the
 * next request; Negotiator puts the challenge header value (the scheme plus the encoded output
 * token) in userName.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateProtocol;

public final class ContinueEvent implements DomainEvent, NegotiateEvent {

    private final NegotiateProtocol protocol;

    private final String userName;

    public ContinueEvent(NegotiateProtocol protocol, String userName) {
        this.protocol = protocol;
        this.userName = userName;
    }

    public NegotiateProtocol getProtocol() {
        return protocol;
    }

    public String getUserName() {
        return userName;
    }
}
