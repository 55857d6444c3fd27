/*
 * Empty package-private marker interface; its parameters default to non-null.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.annotations.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface AuthMarker {

}
