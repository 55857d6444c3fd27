package com.e1c.g5rt.server.authmanager.domain.activation;

/**
 * Канал, через который будет проводиться активация аккаунта.
 */
public enum ActivationChannel {
    /**
     * Selects the channel recorded in the session by StartActivationAction and
     * ChannelActivationAction.
     */
    TELEPHONE,
    EMAIL
}
