/*
 * Common base for second-factor errors; it hands the message supplier straight to
 * LocalizedException, so each subclass only chooses which message to use.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.e1c.g5rt.server.authmanager.domain.LocalizedException;

public abstract class LocalizedSecondFactorError extends LocalizedException {
    public LocalizedSecondFactorError(ILocalizedStringSupplier msg) {
        super(msg);
    }
}
