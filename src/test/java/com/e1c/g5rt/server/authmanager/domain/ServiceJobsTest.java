/*
 * Checks three service-side values. Client credentials store a salted hash of a random client
 * secret, the auth manager's settings hold a random system id and a key pair, and contact data is
 * masked for display.
 */
package com.e1c.g5rt.server.authmanager.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.server.auth.oidc.ServiceIdentity;
import com.e1c.g5rt.server.authmanager.domain.client.ClientCredentials;
import com.e1c.g5rt.server.authmanager.domain.client.RandomClientIdentity;
import com.e1c.g5rt.server.authmanager.domain.localaccount.AccountMasker;
import com.e1c.g5rt.server.authmanager.domain.settings.AuthManagerSettings;
import com.e1c.g5rt.utils.crypto.G5KeyPair;
import com.e1c.g5rt.utils.crypto.PasswordHash;

import org.junit.jupiter.api.Test;

/**
 * J15 to J17: client credentials, the auth manager's settings and masked contact data.
 */
class ServiceJobsTest {

    @Test
    void clientCredentialsHoldASaltedHashOfTheSecret() {
        RandomClientIdentity identity = RandomClientIdentity.generate();
        assertNotEquals(identity.getClientId(), identity.getClientSecret());

        // The service identity is "service" plus the client id, and that id is also the service
        // id.
        ClientCredentials credentials = ClientCredentials.create(identity);
        assertEquals(new ServiceIdentity("service", identity.getClientId()), credentials.getService());
        assertEquals(identity.getClientId(), credentials.getServiceId());
        assertEquals(PasswordHash.compute(identity.getClientSecret(), credentials.getSalt(),
                credentials.getHashingAlgorithm()), credentials.getHash());
        // Each `create` call uses a new salt, so the same secret gives a different hash each time.
        assertNotEquals(credentials.getHash(), ClientCredentials.create(identity).getHash());
    }

    @Test
    void settingsHoldARandomIdAndAKeyPair() {
        AuthManagerSettings settings = AuthManagerSettings.withNewRandoms();
        // `publicKey()` returns the key pair's own public key object, not an equal copy.
        assertSame(settings.keyPair().getPublic(), settings.publicKey());
        assertNotEquals(settings.systemId(), AuthManagerSettings.withNewRandoms().systemId());
        // A null system id is rejected in the constructor.
        assertThrows(IllegalArgumentException.class, () -> new AuthManagerSettings(null, G5KeyPair.generate()));
    }

    @Test
    void contactDataIsMasked() {
        // A six-letter local part keeps its first and last letters around "***"; a three-letter
        // one is masked completely, and the domain stays as it is.
        assertEquals("i***v@mail.ru", AccountMasker.maskEmail("ivanov@mail.ru"));
        assertEquals("***@mail.ru", AccountMasker.maskEmail("ivv@mail.ru"));
        // The two leading digit groups become "***" and the last two stay; spaces and brackets
        // become dashes or disappear, and null comes back as null.
        assertEquals("-***-***-45-67", AccountMasker.maskPhone("(495) 123 45 67"));
        assertNull(AccountMasker.maskPhone(null));
    }
}
