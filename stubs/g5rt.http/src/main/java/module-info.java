/**
 * Stand-in for the maker's module g5rt.http: absolute URIs and query options, percent-encoded.
 */
module g5rt.http {
    exports com.e1c.g5.rt.http;
}
