/*
 * Signals that the client must start or restart negotiation, carrying the scheme names to offer;
 * Negotiator passes the header's supported schemes here.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;

public class MechanismsEvent implements DomainEvent, NegotiateEvent {

    private final List<String> mechanisms;

    public MechanismsEvent(List<String> mechanisms) {
        this.mechanisms = mechanisms;
    }

    public List<String> getMechanisms() {
        return mechanisms;
    }
}
