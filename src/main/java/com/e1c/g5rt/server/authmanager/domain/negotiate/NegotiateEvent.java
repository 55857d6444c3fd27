/*
 * Marker interface with no members, implemented by the negotiation event classes.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

public interface NegotiateEvent {
}
