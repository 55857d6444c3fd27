/*
 * Checks the Negotiate and NTLM exchange through AuthSession.negotiate and the header parsing it
 * relies on. The test helper builds a header as the scheme, a space and the Base64 of some text.
 * With no header the session offers mechanisms, a token starts a round that continues, and once
 * the continue event is applied the next token succeeds. After success, or with another scheme, a
 * new round starts. The last test covers which headers parse, which throw, and what a missing
 * header gives.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.server.authmanager.domain.session.AuthSession;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateMessage;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateToken;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * J7: Kerberos / NTLM negotiation through AuthSession, and the header it parses.
 */
class NegotiateJobTest {

    private static final NegotiateMessage MESSAGE = new NegotiateMessage();

    /**
     * For example, scheme "NTLM" and text "x" give "NTLM eA==".
     */
    private static String header(String scheme, String text) {
        return scheme + " " + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void negotiationContinuesThenSucceedsWithTheIdentity() {
        AuthSession session = AuthSession.empty();

        // No header means offering both mechanisms.
        MechanismsEvent offer = assertInstanceOf(MechanismsEvent.class,
                session.negotiate(MESSAGE, NegotiateHeader.parse(null)));
        assertEquals(List.of("Negotiate", "NTLM"), offer.getMechanisms());

        // The first token gives a ContinueEvent whose `getUserName` holds the challenge header to
        // send back.
        ContinueEvent challenge = assertInstanceOf(ContinueEvent.class,
                session.negotiate(MESSAGE, NegotiateHeader.parse(header("Negotiate", "hello"))));
        assertEquals(header("Negotiate", "challenge"), challenge.getUserName());
        session = session.withEvent(challenge);

        // Only after the continue event is applied does the next token succeed; the identity's id
        // is the name-based UUID of the name's UTF-8 bytes.
        SuccessEvent success = assertInstanceOf(SuccessEvent.class,
                session.negotiate(MESSAGE, NegotiateHeader.parse(header("Negotiate", "alice"))));
        assertEquals("alice", success.getIdentity().getName());
        assertEquals(UUID.nameUUIDFromBytes("alice".getBytes(StandardCharsets.UTF_8)).toString(),
                success.getIdentity().getId());
        session = session.withEvent(success);

        // After success the same header starts a new round instead of succeeding again.
        assertInstanceOf(ContinueEvent.class,
                session.negotiate(MESSAGE, NegotiateHeader.parse(header("Negotiate", "alice"))));
    }

    @Test
    void otherSchemeStartsAFreshProtocolAndAFailedRoundOffersTheSchemes() {
        AuthSession session = AuthSession.empty();
        session = session.withEvent(session.negotiate(MESSAGE, NegotiateHeader.parse(header("Negotiate", "hello"))));

        // An NTLM token during a Negotiate round starts a fresh exchange, and an empty token falls
        // back to offering the mechanisms.
        assertInstanceOf(ContinueEvent.class,
                session.negotiate(MESSAGE, NegotiateHeader.parse(header("NTLM", "bob"))));
        assertInstanceOf(MechanismsEvent.class,
                session.negotiate(MESSAGE, new NegotiateHeader(NegotiateToken.decode(""), "Negotiate")));
    }

    @Test
    void headerParsing() {
        // A null header gives null token and scheme, and the scheme keeps the case it was sent in.
        NegotiateHeader none = NegotiateHeader.parse(null);
        assertNull(none.getToken());
        assertNull(none.getScheme());
        assertEquals("ntlm", NegotiateHeader.parse(header("ntlm", "x")).getScheme());

        // A scheme without a token and the Basic scheme are rejected, and text that is not Base64
        // makes the decoder throw IllegalArgumentException.
        assertThrows(RuntimeException.class, () -> NegotiateHeader.parse("Negotiate"));
        assertThrows(RuntimeException.class, () -> NegotiateHeader.parse(header("Basic", "x")));
        assertThrows(IllegalArgumentException.class, () -> NegotiateHeader.parse("Negotiate %%%"));
    }
}
