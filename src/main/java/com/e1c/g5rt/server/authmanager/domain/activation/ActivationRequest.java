/*
 * Immutable request naming the activation channel, an optional target and whether to send a
 * notification; ActivationsAction stores a list of them in the session.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.annotations.Nullable;

/**
 * Содержит данные для активации аккаунта.
 */
public final class ActivationRequest {
    private final ActivationChannel channel;

    /**
     * May be null; the factory parameter carries no annotation but passes the value through as is.
     */
    @Nullable
    private final String target;

    private final boolean sendNotification;

    /**
     * The only way to create an instance, since the constructor is private.
     */
    public static ActivationRequest of(
            ActivationChannel channel,
            String target,
            boolean sendNotification
    ) {
        return new ActivationRequest(
                channel,
                target,
                sendNotification
        );
    }

    private ActivationRequest(
            ActivationChannel channel,
            String target,
            boolean sendNotification
    ) {
        this.channel = channel;
        this.target = target;
        this.sendNotification = sendNotification;
    }

    public ActivationChannel getChannel() {
        return channel;
    }

    @Nullable
    public String getTarget() {
        return target;
    }

    public boolean isSendNotification() {
        return sendNotification;
    }
}
