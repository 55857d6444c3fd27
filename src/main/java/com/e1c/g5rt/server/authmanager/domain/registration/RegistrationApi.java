/*
 * Package-private interface with no members; its parameters default to non-null.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.annotations.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface RegistrationApi {
}
