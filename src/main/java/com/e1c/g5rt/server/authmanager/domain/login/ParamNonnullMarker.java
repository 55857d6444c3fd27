/*
 * Empty interface whose only content is the annotation declaring parameters non-null by default.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.annotations.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface ParamNonnullMarker {
}
