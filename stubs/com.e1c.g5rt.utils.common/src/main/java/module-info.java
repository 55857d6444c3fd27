/**
 * Stand-in for the maker's module com.e1c.g5rt.utils.common: argument checks and the clock
 * interface.
 */
module com.e1c.g5rt.utils.common {
    exports com.e1c.g5rt.utils.common;
    exports com.e1c.g5rt.utils.common.time;
}
