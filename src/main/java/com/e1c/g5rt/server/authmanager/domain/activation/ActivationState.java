/*
 * Immutable activation state rebuilt by folding domain events through apply. An
 * ActivationRequestedEvent starts a new state whose snapshot holds the account key, login,
 * telephone and email, while an AccountActivatedEvent keeps the snapshot and any other event
 * leaves the state untouched. Static createEvent produces the request event that apply consumes,
 * and toAccountEvent turns the snapshot key into an activation event.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.login.EmailAddress;
import com.e1c.g5rt.server.authmanager.domain.login.LoginFailureEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.server.authmanager.domain.login.TelephoneNumber;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.List;
import java.util.UUID;

/**
 * Стейт активации аккаунта.
 * Предоставляет две информационные группы в стейте:
 * <ol>
 * <li>Снэпшот (только для активации)</li>
 * <li>Информация о канале активации</li>
 * </ol>
 */
public final class ActivationState {
    /**
     * Holds the account data copied from the last ActivationRequestedEvent applied.
     */
    private final Snapshot snapshot;
    @Nullable
    private final ActivationChannel channel;

    /**
     * Starts a fresh state with no channel; the event's telephone and email land in the snapshot.
     */
    public static ActivationState fromEvent(ActivationRequestedEvent event) {
        ActivationState.Snapshot snapshot = new ActivationState.Snapshot(
                event.getAccountId(),
                event.getLogin(),
                event.getLoginChannel(),
                event.getLoginMethod()
        );
        return new ActivationState(snapshot, null);
    }

    private ActivationState(Snapshot snapshot, @Nullable ActivationChannel channel) {
        this.snapshot = snapshot;
        this.channel = channel;
    }

    /**
     * Создать событие активации.
     *
     * @param accountId идентификатор аккаунта.
     * @param login     логин.
     * @param telephone телефонный номер.
     * @param email     почтовый адрес.
     * @return событие.
     */
    public static DomainEvent createEvent(
            DomainKey accountId,
            LoginName login,
            @Nullable TelephoneNumber telephone,
            @Nullable EmailAddress email
    ) {
        // Key and login are required; telephone and email may both be null.
        G5Preconditions.checkArgumentNotNull(accountId);
        G5Preconditions.checkArgumentNotNull(login);
        return new ActivationRequestedEvent(
                accountId,
                login,
                telephone,
                email
        );
    }

    /**
     * @return событие активации аккаунта.
     */
    public DomainEvent toAccountEvent() {
        // Uses only the snapshot key, so the activation event carries nothing about channel or
        // contact details.
        return new AccountActivatedEvent(snapshot.getAccountId());
    }

    /**
     * Ignores the state entirely; the first flag is true exactly when deviceInfo is given, so a
     * null deviceInfo with reason r and ids L yields LoginFailureEvent(false, r, null, L).
     */
    public DomainEvent createDeviceEvent(
            @Nullable DeviceInfo deviceInfo,
            @Nullable String reason,
            List<UUID> accountIds
    ) {
        return new LoginFailureEvent(
                deviceInfo != null,
                reason,
                deviceInfo,
                accountIds
        );
    }

    /**
     * Returns a new state for a request event, discarding the previous snapshot; for an activation
     * event it returns a new instance with the same snapshot and channel; any other event returns
     * this object unchanged.
     */
    public ActivationState apply(DomainEvent event) {
        G5Preconditions.checkArgumentNotNull(event);
        if (event instanceof ActivationRequestedEvent) {
            return ActivationState.fromEvent((ActivationRequestedEvent) event);
        }

        if (event instanceof AccountActivatedEvent) {
            return new ActivationState(snapshot, channel);
        }

        return this;
    }

    /**
     * Fields are not annotated, but telephone and email come straight from the event and may be
     * null.
     */
    private static final class Snapshot {
        private final DomainKey accountId;
        private final LoginName login;
        private final TelephoneNumber telephone;
        private final EmailAddress email;

        private Snapshot(
                DomainKey accountId,
                LoginName login,
                TelephoneNumber telephone,
                EmailAddress email
        ) {
            this.accountId = accountId;
            this.login = login;
            this.telephone = telephone;
            this.email = email;
        }

        public DomainKey getAccountId() {
            return accountId;
        }

        public LoginName getLogin() {
            return login;
        }

        public TelephoneNumber getTelephone() {
            return telephone;
        }

        public EmailAddress getEmail() {
            return email;
        }
    }
}
