/**
 * Stand-in for the maker's module com.e1c.g5rt.server.auth.oidc: the OpenID Connect values the
 * domain reads.
 */
module com.e1c.g5rt.server.auth.oidc {
    requires transitive g5rt.http;
    requires transitive com.e1c.g5rt.appengine.core.variant.shared;

    exports com.e1c.g5rt.server.auth.oidc;
    exports com.e1c.g5rt.server.auth.oidc.state;
}
