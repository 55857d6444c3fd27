/**
 * Stand-in for the maker's module com.e1c.g5rt.utils.crypto: secure randoms, key pairs and salted
 * password hashes, all from the JDK.
 */
module com.e1c.g5rt.utils.crypto {
    requires transitive com.e1c.g5rt.bytes;

    exports com.e1c.g5rt.utils.crypto;
}
