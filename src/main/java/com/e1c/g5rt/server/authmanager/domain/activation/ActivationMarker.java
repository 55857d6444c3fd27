package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Маркировочный интерфейс пакета.
 */
@ParametersAreNonnullByDefault
interface ActivationMarker {
}
