package com.e1c.g5rt.server.authmanager.negotiate;

/**
 * Stand-in for the maker's entry point of the negotiate protocols; the caller hands it in.
 */
public class NegotiateMessage {

    /**
     * A new protocol of the given scheme, such as "Negotiate" or "NTLM".
     */
    public NegotiateProtocol createProtocol(String scheme) {
        return new NegotiateProtocol(scheme);
    }
}
