/**
 * Stand-in for the maker's module com.e1c.g5rt.bytes: an immutable byte sequence.
 */
module com.e1c.g5rt.bytes {
    exports com.e1c.g5rt.bytes;
}
