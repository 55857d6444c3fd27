/*
 * Error for a resend requested before the required wait has passed; the message shows the
 * remaining wait as a countdown.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import org.threeten.bp.Duration;

public final class ResendTooOftenError extends LocalizedSecondFactorError {
    public ResendTooOftenError(Duration timeToWait) {
        // The lambda defers formatting until the message is read.
        super(() -> IMessageList.Messages.error_to_often_resend_attempts_next_code_can_be_requested_in_0(formatCountdown(timeToWait)));
    }

    /**
     * Zero-padded minute and second parts: a 95-second wait gives 01:35, and whole hours are
     * dropped, so 1h05m gives 05:00.
     */
    private static String formatCountdown(Duration countdown) {
        return String.format("%02d:%02d", countdown.toMinutesPart(), countdown.toSecondsPart());
    }
}
