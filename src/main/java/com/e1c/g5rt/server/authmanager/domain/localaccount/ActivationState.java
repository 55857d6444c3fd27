/*
 * Tracks account activation over a list of ActivationRequest entries and a count of confirmation
 * attempts left. start sets the count to MAX_ATTEMPTS, and consumeAttempt lowers it by one per
 * call. activateField either rejects once the count reaches zero, or rebuilds the list for one
 * channel and restores the full count. finish checks the final list.
 */
package com.e1c.g5rt.server.authmanager.domain.localaccount;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationChannel;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationRequest;
import com.e1c.g5rt.server.authmanager.domain.confirmation.TooManyConfirmationAttemptsError;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable account activation state.
 */
public final class ActivationState {

    private static final int MAX_ATTEMPTS = 5;

    private final List<ActivationRequest> fields;
    private final int attemptsLeft;

    private ActivationState(List<ActivationRequest> fields, int attemptsLeft) {
        this.fields = fields;
        this.attemptsLeft = attemptsLeft;
    }

    public static ActivationState start(List<ActivationRequest> list) {
        return new ActivationState(list, MAX_ATTEMPTS);
    }

    /**
     * No lower bound: after five calls from start the count is 0, and further calls make it
     * negative.
     */
    public ActivationState consumeAttempt() {
        return new ActivationState(fields, attemptsLeft - 1);
    }

    /**
     * Throws IllegalStateException when the list is non-empty and every entry still has
     * isSendNotification set; otherwise it returns null, including for an empty list.
     */
    public @Nullable ActivationState finish() {
        if (!fields.isEmpty() && fields.stream().allMatch(ActivationRequest::isSendNotification)) {
            throw new IllegalStateException("Can not complete activation. No activated fields found.");
        }
        return null;
    }

    public ActivationState activateField(ActivationChannel channel) {
        // Example: start followed by five consumeAttempt calls leaves 0, so this throws
        // TooManyConfirmationAttemptsError.
        if (attemptsLeft <= 0) {
            throw new TooManyConfirmationAttemptsError();
        }

        List<ActivationRequest> list = new ArrayList<>();
        for (ActivationRequest req : fields) {
            // Channels are compared by reference; each matching entry is rebuilt with the same
            // target and false as the third argument, and the other entries are kept.
            if (channel == req.getChannel()) {
                list.add(ActivationRequest.of(channel, req.getTarget(), false));
            } else {
                list.add(req);
            }
        }

        // A successful activation resets the count to MAX_ATTEMPTS instead of keeping the
        // remaining value.
        return new ActivationState(list, MAX_ATTEMPTS);
    }
}
