/*
 * Unchecked exception whose localized message is fetched from a string supplier on every read.
 */
package com.e1c.g5rt.server.authmanager.domain;

import com.e1c.g5.i18n.ILocalizedStringSupplier;

/**
 * Локализуемое исключение.
 */
public abstract class LocalizedException extends RuntimeException {
    private final transient ILocalizedStringSupplier messageSupplier;

    public LocalizedException(ILocalizedStringSupplier messageSupplier) {
        super(messageSupplier.get());
        this.messageSupplier = messageSupplier;
    }

    public LocalizedException(ILocalizedStringSupplier messageSupplier, Throwable cause) {
        super(messageSupplier.get(), cause);
        this.messageSupplier = messageSupplier;
    }

    @Override
    public String getLocalizedMessage() {
        // The transient supplier is null after Java deserialization, so the message fixed at
        // construction serves instead.
        return messageSupplier == null ? super.getLocalizedMessage() : messageSupplier.get();
    }
}
