package com.e1c.g5rt.server.authmanager.domain.settings;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.utils.crypto.G5KeyPair;
import com.e1c.g5rt.utils.crypto.G5PublicKey;

/**
 * Implementations should return the public half of keyPair from publicKey.
 */
public interface AuthSettings {

    /**
     * @return ID of this AuthService
     */
    ByteString systemId();

    /**
     * @return public key of AuthService
     */
    G5PublicKey publicKey();

    /**
     * @return key pair for this AuthService.
     */
    G5KeyPair keyPair();
}
