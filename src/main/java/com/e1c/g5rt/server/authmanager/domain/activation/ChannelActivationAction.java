/*
 * Action that puts a confirmation code for a channel into the session before perform, and marks
 * confirmation finished after a successful perform. Because cleanup is not overridden and the
 * runner passes the prepared session to cleanup, a failed perform leaves the confirmation code in
 * the session.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.confirmation.ConfirmationCode;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

/**
 * Активировать аккаунт через указанный канал.
 * Этот action при подготовке помещает данные подтверждения в сессию, а при завершении
 * очищает их.
 */
public class ChannelActivationAction extends FunctionAction<AuthSession2, Void> {
    private final ActivationChannel channel;
    private final ConfirmationCode confirmation;

    public ChannelActivationAction(
            Function<DomainKey, Void> function,
            ActivationChannel channel,
            ConfirmationCode confirmation
    ) {
        super(function);
        this.channel = channel;
        this.confirmation = confirmation;
    }

    /**
     * Public so the same session change can be applied outside ActionRunner; prepare delegates
     * here.
     */
    public AuthSession2 activate(AuthSession2 session) {
        return session.withConfirmationCode(channel, confirmation);
    }

    @Override
    public AuthSession2 prepare(AuthSession2 session) {
        return activate(session);
    }

    /**
     * The Void result is ignored; only the session changes.
     */
    public AuthSession2 reset(Void result, AuthSession2 session) {
        return session.withConfirmationFinished();
    }

    @Override
    public AuthSession2 finish(Void result, AuthSession2 session) {
        return reset(result, session);
    }
}
