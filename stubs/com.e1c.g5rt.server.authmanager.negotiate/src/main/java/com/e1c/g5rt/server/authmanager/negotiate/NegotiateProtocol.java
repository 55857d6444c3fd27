package com.e1c.g5rt.server.authmanager.negotiate;

import com.e1c.g5rt.appengine.core.variant.shared.identity.Identity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the maker's Kerberos / NTLM protocol, which needs a domain controller. It runs two
 * rounds: the first token is answered with a challenge, the second completes with the user whose
 * name is the token's text. An empty token is refused.
 */
public final class NegotiateProtocol {
    private static final byte[] CHALLENGE = "challenge".getBytes(StandardCharsets.UTF_8);

    private final String name;
    private boolean challenged;

    NegotiateProtocol(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public NegotiateResult accept(NegotiateToken token) {
        if (token.bytes.length == 0) {
            throw new IllegalArgumentException("Empty token");
        }
        if (!challenged) {
            challenged = true;
            return new NegotiateResult(null, new NegotiateToken(CHALLENGE));
        }
        String user = new String(token.bytes, StandardCharsets.UTF_8);
        UUID id = UUID.nameUUIDFromBytes(token.bytes);
        return new NegotiateResult(new Identity(id.toString(), user), null);
    }

    public void close() {
        challenged = false;
    }
}
