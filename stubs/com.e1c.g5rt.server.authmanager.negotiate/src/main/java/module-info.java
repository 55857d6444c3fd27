/**
 * Stand-in for the maker's module com.e1c.g5rt.server.authmanager.negotiate. Kerberos and NTLM need
 * a domain controller, so its protocol is a plain two-round stand-in: see NegotiateProtocol.
 */
module com.e1c.g5rt.server.authmanager.negotiate {
    requires transitive com.e1c.g5rt.appengine.core.variant.shared;

    exports com.e1c.g5rt.server.authmanager.negotiate;
}
