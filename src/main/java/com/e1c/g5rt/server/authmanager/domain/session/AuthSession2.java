/*
 * Holds the state of one authentication attempt as an immutable value: each transition method
 * builds a new instance through the private constructor, passing all eleven fields and replacing
 * only those that step changes. A session starts from create with only the request set. It then
 * gains a user, registration fields, local-account activation, a confirmation code exchange,
 * second-factor state, and the verified, confirmed and authPassed flags. Many transitions guard
 * their preconditions with Guava checkState, so calling them out of order throws
 * IllegalStateException and leaves the existing instance untouched.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.Keyed;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationChannel;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationRequest;
import com.e1c.g5rt.server.authmanager.domain.auth.AuthMethod;
import com.e1c.g5rt.server.authmanager.domain.confirmation.ConfirmationCode;
import com.e1c.g5rt.server.authmanager.domain.confirmation.ConfirmationState;
import com.e1c.g5rt.server.authmanager.domain.confirmation.TooManyResendAttemptsError;
import com.e1c.g5rt.server.authmanager.domain.localaccount.ActivationState;
import com.e1c.g5rt.server.authmanager.domain.registration.RegistrationFields;
import com.e1c.g5rt.server.authmanager.domain.registration.RequiredField;
import com.e1c.g5rt.server.authmanager.domain.secondfactor.SecondFactorState;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Represents authentication session.
 *
 */
public final class AuthSession2 implements Keyed {
    /**
     * The request the session was created from; every method passes it through unchanged, so it
     * stays fixed for the session's whole life.
     */
    @Nonnull private final AuthRequest initial;
    /**
     * Identity of the user once known; getKey returns it, and the registration-completion,
     * activation and confirmation transitions require it to be non-null.
     */
    @Nullable private final DomainKey user;
    @Nullable private final RegistrationFields registration;
    @Nullable private final ActivationState localAccount;
    @Nullable private final ConfirmationState confirmation;
    @Nullable private final SecondFactorState secondFactor;
    @Nullable private final AuthMethod authentication;
    @Nullable private final OidcConfig oidc;
    /**
     * Set only by withVerified; no method in this class turns it back to false, not even
     * resetProcesses.
     */
    private final boolean verified;
    /**
     * Taken from the updated ConfirmationState.isConfirmed result in withActivation and
     * withConfirmationToken; every other transition carries it over.
     */
    private final boolean confirmed;
    /**
     * Set true by withAuthPassed, withRegistrationCompleted and withAuthenticationFinished; only
     * resetProcesses sets it back to false.
     */
    private final boolean authPassed;

    /**
     * Parameter order differs from field order: user comes after confirmation, so arguments must
     * follow this list rather than the field declarations.
     */
    private AuthSession2(@Nonnull final AuthRequest request,
                         @Nullable final RegistrationFields registration,
                         @Nullable final ActivationState localAccount,
                         @Nullable final ConfirmationState confirmation,
                         @Nullable final DomainKey user,
                         @Nullable final SecondFactorState secondFactor,
                         @Nullable final AuthMethod authentication,
                         @Nullable final OidcConfig oidc,
                         final boolean verified,
                         final boolean confirmed,
                         final boolean authPassed) {
        this.initial = request;
        this.registration = registration;
        this.localAccount = localAccount;
        this.confirmation = confirmation;
        this.user = user;
        this.secondFactor = secondFactor;
        this.authentication = authentication;
        this.oidc = oidc;
        this.verified = verified;
        this.confirmed = confirmed;
        this.authPassed = authPassed;
    }

    /**
     * Starting point: only the request is set, every optional part is null and all three flags are
     * false.
     */
    public static AuthSession2 create(final AuthRequest request) {
        return new AuthSession2(request, null, null, null, null, null, null, null, false, false, false);
    }

    /**
     * Starts registration with the given required fields and also replaces the auth method with
     * the local account kind and an empty service id, discarding any earlier withCredentials
     * value.
     */
    public AuthSession2 withRegistrationGroups(final Set<RequiredField> fields) {
        return new AuthSession2(this.initial,
                RegistrationFields.of(fields),
                this.localAccount,
                this.confirmation,
                this.user,
                this.secondFactor,
                new AuthMethod(AccountService.LOCAL_KIND, ""),
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    public AuthSession2 withUser(final DomainKey user) {
        return new AuthSession2(this.initial,
                this.registration,
                this.localAccount,
                this.confirmation,
                user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    /**
     * The numbered registration steps delegate to the matching RegistrationFields method on the
     * current registration. Registration must already have been set by withRegistrationGroups or
     * withRegistrationRestarted, otherwise a NullPointerException is thrown.
     */
    public AuthSession2 withRegistrationStepOne() {
        return new AuthSession2(this.initial,
                this.registration.withTelephone(),
                this.localAccount,
                this.confirmation,
                this.user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    public AuthSession2 withRegistrationStepTwo() {
        return new AuthSession2(this.initial,
                this.registration.withoutTelephone(),
                this.localAccount,
                this.confirmation,
                this.user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    public AuthSession2 withRegistrationStepThree() {
        return new AuthSession2(this.initial,
                this.registration.withEmail(),
                this.localAccount,
                this.confirmation,
                this.user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    public AuthSession2 withRegistrationStepFour() {
        return new AuthSession2(this.initial,
                this.registration.withoutEmail(),
                this.localAccount,
                this.confirmation,
                this.user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    /**
     * Unlike the numbered steps this works without prior registration: a null registration is
     * replaced by one built from an empty field set before withPassword is applied.
     */
    public AuthSession2 withRegistrationRestarted() {
        return new AuthSession2(this.initial,
                Objects.requireNonNullElse(this.registration, RegistrationFields.of(Set.of())).withPassword(),
                this.localAccount,
                this.confirmation,
                this.user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    /**
     * Like the earlier numbered steps, this dereferences registration directly, so it must be
     * non-null.
     */
    public AuthSession2 withRegistrationStepFive() {
        return new AuthSession2(this.initial,
                this.registration.withoutPassword(),
                this.localAccount,
                this.confirmation,
                this.user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    /**
     * Needs a known user and an existing registration; replaces registration with the result of
     * its build method and marks authentication as passed.
     */
    public AuthSession2 withRegistrationCompleted() {
        Preconditions.checkState(this.user != null, "User must be known");
        Preconditions.checkState(this.hasRegistration(), "Registration process must exist");

        return new AuthSession2(this.initial,
                this.registration.build(),
                this.localAccount,
                this.confirmation,
                this.user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                true
        );
    }

    public boolean hasRegistration() {
        return this.registration != null;
    }

    /**
     * Switches to another user and drops local-account activation and confirmation state, so both
     * start over; registration, second factor, auth method and flags are kept.
     */
    public AuthSession2 restartWithUser(final DomainKey user) {
        return new AuthSession2(this.initial,
                this.registration,
                null,
                null,
                user,
                this.secondFactor,
                this.authentication,
                this.oidc,
                this.verified,
                this.confirmed,
                this.authPassed
        );
    }

    /**
     * Starts activation from the given requests and discards any existing confirmation, so a code
     * has to be issued again through withConfirmationCode.
     */
    public AuthSession2 withLocalAccounts(final List<ActivationRequest> requests) {
        Preconditions.checkState(this.user != null, "User must be known");

        return new AuthSession2(initial,
                registration,
                ActivationState.start(requests),
                null,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Applies the same channel to both the activation and the confirmation state. The confirmed
     * flag is then taken from the updated confirmation rather than carried over. User, activation
     * and confirmation must all exist.
     */
    public AuthSession2 withActivation(final ActivationChannel type, final String token) {
        Preconditions.checkState(this.user != null, "User must be known");
        Preconditions.checkState(this.hasActivation(), "Activation process must exist");
        Preconditions.checkState(this.hasConfirmation(), "Confirmation process must exist");


        final ActivationState updatedActivation = this.localAccount.activateField(type);
        final ConfirmationState updatedConfirmation = this.confirmation.confirm(type, token);

        return new AuthSession2(initial,
                registration,
                updatedActivation,
                updatedConfirmation,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                updatedConfirmation.isConfirmed(),
                authPassed
        );
    }

    /**
     * Consumes one confirm attempt. Only the user is checked; the confirmation is dereferenced
     * directly, so it must already exist.
     */
    public AuthSession2 withConfirmationRefreshed() {
        Preconditions.checkState(this.user != null, "User must be known");

        return new AuthSession2(initial,
                registration,
                localAccount,
                this.confirmation.consumeConfirmAttempt(),
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Consumes one activation attempt. As in withConfirmationRefreshed only the user is checked,
     * so localAccount must already be set.
     */
    public AuthSession2 withLocalAccountCleared() {
        Preconditions.checkState(this.user != null, "User must be known");

        return new AuthSession2(initial,
                registration,
                this.localAccount.consumeAttempt(),
                confirmation,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * The finished activation state stays in the session, non-null; withAuthenticationFinished
     * requires localAccount to be null, which restartWithUser and resetProcesses produce.
     */
    public AuthSession2 withLocalAccountFinished() {
        Preconditions.checkState(this.user != null, "User must be known");
        Preconditions.checkState(this.hasActivation(), "Activation process must exist");

        return new AuthSession2(initial,
                registration,
                this.localAccount.finish(),
                confirmation,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    public boolean hasActivation() {
        return this.localAccount != null;
    }

    /**
     * Issues a code on a channel: the confirmation is created on first use and updated otherwise.
     * If the updated state has no resends left, TooManyResendAttemptsError is thrown and no new
     * session is returned, so the caller keeps the previous one.
     */
    public AuthSession2 withConfirmationCode(final ActivationChannel channel, final ConfirmationCode code) {
        Preconditions.checkState(this.user != null, "User must be known");

        final ConfirmationState updated = this.confirmation == null
                ? ConfirmationState.create(channel, code)
                : this.confirmation.withCode(channel, code);
        if (!updated.hasResendsLeft()) {
            throw new TooManyResendAttemptsError();
        }

        return new AuthSession2(initial,
                registration,
                localAccount,
                updated,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Consumes one resend through consumeResend; the confirmation itself stays in place.
     */
    public AuthSession2 withConfirmationFinished() {
        Preconditions.checkState(this.user != null, "User must be known");
        Preconditions.checkState(this.hasConfirmation(), "Confirmation process must exist");

        final ConfirmationState updated = this.confirmation.consumeResend();
        return new AuthSession2(initial,
                registration,
                localAccount,
                updated,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Checks a token on one channel only, leaving local-account state alone, unlike
     * withActivation; confirmed follows the updated state.
     */
    public AuthSession2 withConfirmationToken(final ActivationChannel channel, final String token) {
        Preconditions.checkState(this.user != null, "User must be known");
        Preconditions.checkState(this.hasConfirmation(), "Confirmation process must exist");

        final ConfirmationState updated = this.confirmation.confirm(channel, token);
        return new AuthSession2(initial,
                registration,
                localAccount,
                updated,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                updated.isConfirmed(),
                authPassed
        );
    }

    /**
     * Calls complete on the confirmation and stores the result, so confirmation stays non-null.
     * Only the user is checked, so a confirmation must already exist.
     */
    public AuthSession2 withConfirmationReset() {
        Preconditions.checkState(this.user != null, "User must be known");
        final ConfirmationState updated = this.confirmation.complete();
        return new AuthSession2(initial,
                registration,
                localAccount,
                updated,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    public boolean hasConfirmation() {
        return this.confirmation != null;
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * Final step. Registration, activation and confirmation must all be null, authentication must
     * be passed, and any second factor must be satisfied. The user is then dropped, so getKey
     * returns null, while second factor, auth method, OIDC config and flags are kept.
     */
    public AuthSession2 withAuthenticationFinished() {
        Preconditions.checkState(registration == null, "Registration process is not finished");
        Preconditions.checkState(localAccount == null, "Activation process is not finished");
        Preconditions.checkState(confirmation == null, "Confirmation process is not finished");
        Preconditions.checkState(authPassed, "Authentication must be passed");
        Preconditions.checkState(secondFactor == null || secondFactor.isSatisfied(), "2FA process is not finished");
        return new AuthSession2(initial,
                null,
                null,
                null,
                null,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                true
        );
    }

    /**
     * Clears every process and the user, including second-factor state, and resets authPassed to
     * false; the auth method, OIDC config, verified and confirmed are kept.
     */
    public AuthSession2 resetProcesses() {
        return new AuthSession2(initial,
                null,
                null,
                null,
                null,
                null,
                authentication,
                oidc,
                verified,
                confirmed,
                false
        );
    }

    /**
     * Starts second factor with SecondFactorState.none(), whereas withSecondFactorNew uses
     * notRequired().
     */
    public AuthSession2 withSecondFactorStarted() {
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                SecondFactorState.none(),
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Records a sent code via withCodeSent without a null check, so a second-factor process must
     * already have been started.
     */
    public AuthSession2 withSecondFactorUpdated() {
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                this.secondFactor.withCodeSent(),
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Calls requireCodeSent on the current state; throws IllegalStateException when no
     * second-factor process exists.
     */
    public AuthSession2 withSecondFactorVerified() {
        Preconditions.checkState(this.secondFactor != null, "Trying to verify without 2fa process. Hack?");
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                this.secondFactor.requireCodeSent(),
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Calls verifyCode on the current state; secondFactor is dereferenced directly and must be
     * non-null.
     */
    public AuthSession2 withSecondFactorCleared() {
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                secondFactor.verifyCode(),
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Throws IllegalStateException when no second-factor process was started, rather than
     * answering false.
     */
    public boolean isSecondFactorPassed() {
        Preconditions.checkState(this.secondFactor != null);
        return this.secondFactor.isSatisfied();
    }

    /**
     * Null until withRegistrationGroups or withCredentials sets it.
     */
    public AuthMethod getAuthentication() {
        return this.authentication;
    }

    @Nullable
    public OidcConfig getOidc() {
        return oidc;
    }

    public AuthSession2 withSecondFactorNew() {
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                SecondFactorState.notRequired(),
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Calls requireCodeResent on the current state; a started second-factor process is required.
     */
    public AuthSession2 withSecondFactorRetried() {
        Preconditions.checkState(this.secondFactor != null);
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                this.secondFactor.requireCodeResent(),
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Calls withCodeResent on the current state; a started second-factor process is required.
     */
    public AuthSession2 withSecondFactorDone() {
        Preconditions.checkState(this.secondFactor != null);
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                this.secondFactor.withCodeResent(),
                authentication,
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    public AuthSession2 withVerified() {
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                secondFactor,
                authentication,
                oidc,
                true,
                confirmed,
                authPassed
        );
    }

    /**
     * Replaces the auth method with the given service type and id, overriding the local kind set
     * by withRegistrationGroups.
     */
    public AuthSession2 withCredentials(final String serviceType, final String serviceId) {
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                secondFactor,
                new AuthMethod(serviceType, serviceId),
                oidc,
                verified,
                confirmed,
                authPassed
        );
    }

    public AuthSession2 withOidc(final OidcConfig config) {
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                secondFactor,
                authentication,
                config,
                verified,
                confirmed,
                authPassed
        );
    }

    /**
     * Marks authentication passed with no precondition, unlike withRegistrationCompleted.
     */
    public AuthSession2 withAuthPassed() {
        return new AuthSession2(initial,
                registration,
                localAccount,
                confirmation,
                user,
                secondFactor,
                authentication,
                oidc,
                verified,
                confirmed,
                true
        );
    }

    public boolean isVerified() {
        return this.verified;
    }

    @Nonnull
    public AuthRequest getInitial() {
        return this.initial;
    }

    /**
     * The session key is the user, so it is null before withUser and after
     * withAuthenticationFinished or resetProcesses.
     */
    @Nullable
    @Override
    public DomainKey getKey() {
        return this.user;
    }
}
