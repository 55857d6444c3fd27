/**
 * Stand-in for the maker's module com.e1c.g5i18n: message interfaces whose methods give their
 * {@code @RuString} text.
 */
module com.e1c.g5i18n {
    exports com.e1c.g5.i18n;
}
