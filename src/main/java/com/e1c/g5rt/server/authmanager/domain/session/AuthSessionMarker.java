/*
 * Package marker making parameters in this package non-null by default.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import com.e1c.annotations.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface AuthSessionMarker {}
