/*
 * Runs one step of a Negotiate or NTLM exchange and turns its outcome into a domain event. start
 * chooses a protocol, handle feeds it the client token, and advance returns the negotiator for the
 * next request. A protocol is held across rounds only after a ContinueEvent. State moves forward
 * by replacing the instance, and a held protocol is closed when it is replaced or dropped.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.variant.shared.identity.Identity;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateMessage;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateProtocol;
import com.google.common.base.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Negotiator {
    private final static Logger LOG = LoggerFactory.getLogger(Negotiator.class);

    @Nullable
    private final NegotiateProtocol protocol;

    public static Negotiator create() {
        return new Negotiator(null);
    }

    private Negotiator(@Nullable NegotiateProtocol protocol) {
        this.protocol = protocol;
    }

    public DomainEvent start(NegotiateMessage message, NegotiateHeader header) {
        // The client sent no token, so it is offered the scheme list.
        if (header.getToken() == null) {
            return new MechanismsEvent(header.getSupportedSchemes());
        }

        // The protocol from the previous round is reused only when its name equals the header's
        // scheme exactly; otherwise message creates a new one, and advance later closes the old
        // one.
        if (protocol != null && protocol.getName().equals(header.getScheme())) {
            return handle(protocol, header);
        }

        var protocol = message.createProtocol(header.getScheme());
        return handle(protocol, header);
    }

    private DomainEvent handle(NegotiateProtocol protocol, NegotiateHeader header) {
        try {
            var result = protocol.accept(header.getToken());

            if (result.isCompleted()) {
                var user = result.getUser();

                LOG.info("Authentication using {} protocol done. User name: {}.", protocol.getName(), user);
                Identity identity = new Identity(user.getId(), user.getName());
                protocol.close();
                return new SuccessEvent(identity);
            }

            // An unfinished round must produce a token to send back. If it does not, checkState
            // throws and the catch below turns that into a scheme list. For scheme "Negotiate" and
            // encoded token "xyz", the challenge is "Negotiate xyz".
            Preconditions.checkState(result.getOutputToken() != null);
            String challenge = protocol.getName() + " " + result.getOutputToken().encode();
            return new ContinueEvent(protocol, challenge);

        } catch (Exception ex) {
            protocol.close();
            return new MechanismsEvent(header.getSupportedSchemes());
        }
    }

    public void close() {
        if (protocol != null) {
            protocol.close();
        }
    }

    /**
     * Same protocol keeps this instance, and a new one closes the held one; success or a scheme list
     * closes it and resets to none.
     */
    public Negotiator advance(DomainEvent event) {
        if (event instanceof ContinueEvent) {
            var cont = (ContinueEvent) event;
            // Compares object references: the same instance means the exchange continues and
            // nothing is closed.
            if (cont.getProtocol() == protocol) {
                return this;
            }
            close();
            return new Negotiator(cont.getProtocol());
        } else if (event instanceof MechanismsEvent || event instanceof SuccessEvent) {
            close();
            return new Negotiator(null);
        }
        return this;
    }
}
