/*
 * Tests the second-factor states of an AuthSession2 through its with-methods, and the messages its
 * error types build. A started factor can be verified or retried only after a code is sent, by
 * withSecondFactorUpdated or withSecondFactorDone. Clearing after a successful verify or retry
 * marks the factor passed. A factor marked new counts as passed at once, while a session with no
 * factor throws IllegalStateException on both the query and the verify.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import static com.e1c.g5rt.server.authmanager.domain.Fixtures.session2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import org.junit.jupiter.api.Test;
import org.threeten.bp.Duration;

/**
 * J13: the second factor of a session, and its errors.
 */
class SecondFactorJobTest {

    @Test
    void secondFactorPassesOnlyAfterASentCodeIsVerified() {
        AuthSession2 started = session2().withSecondFactorStarted();
        assertFalse(started.isSecondFactorPassed());
        // Verifying before any code was sent fails with CodeNotSentError carrying a fixed
        // localized message.
        CodeNotSentError notSent = assertThrows(CodeNotSentError.class, started::withSecondFactorVerified);
        assertEquals("Истекло время действия кода либо код дополнительной проверки доступа не отправлялся",
                notSent.getMessage());
        assertThrows(CodeNotSentError.class, started::withSecondFactorRetried);
        // Clearing with nothing verified is refused with IllegalStateException, not
        // CodeNotSentError.
        assertThrows(IllegalStateException.class, started::withSecondFactorCleared);

        // started is reused below, which works only because each with-call returns a new session
        // and leaves started as it was.
        AuthSession2 sent = started.withSecondFactorUpdated();
        assertFalse(sent.isSecondFactorPassed());
        assertTrue(sent.withSecondFactorVerified().withSecondFactorCleared().isSecondFactorPassed());

        // withSecondFactorDone also counts as a sent code, here enabling a retry instead of a
        // verify.
        AuthSession2 resent = started.withSecondFactorDone();
        assertTrue(resent.withSecondFactorRetried().withSecondFactorCleared().isSecondFactorPassed());
    }

    @Test
    void secondFactorThatIsNotRequiredPassesAndAMissingOneIsAnError() {
        assertTrue(session2().withSecondFactorNew().isSecondFactorPassed());
        // A fresh session has no second factor at all, so even asking whether it passed throws.
        assertThrows(IllegalStateException.class, session2()::isSecondFactorPassed);
        assertThrows(IllegalStateException.class, session2()::withSecondFactorVerified);
    }

    @Test
    void errorsFillTheirMessages() {
        // 90 seconds is shown as minutes and seconds, 01:30, inside the localized message.
        ResendTooOftenError tooOften = new ResendTooOftenError(Duration.ofSeconds(90));
        assertEquals("Слишком много запросов. Следующий код можно будет запросить через 01:30",
                tooOften.getLocalizedMessage());
        // The remaining attempt count, 2, is inserted at the end of the message.
        assertEquals("Неверный код дополнительного подтверждения. Осталось попыток: 2",
                new WrongExtraVerificationCodeError(2).getMessage());
    }
}
