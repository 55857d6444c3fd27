/*
 * Package-private marker interface with no members; its parameters are non-null by default.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.annotations.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface DeviceEventMarker {
}
