package com.e1c.g5.i18n;

/**
 * Stand-in for the maker's interface: gives a localized text when asked.
 */
@FunctionalInterface
public interface ILocalizedStringSupplier {
    String get();
}
