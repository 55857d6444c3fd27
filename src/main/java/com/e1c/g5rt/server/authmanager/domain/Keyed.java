package com.e1c.g5rt.server.authmanager.domain;

import com.e1c.annotations.Nullable;

/**
 * Доменное понятие, имеющее ключ {@link DomainKey}.
 */
public interface Keyed {
    /**
     * May be null; ActionRunner forwards it unchanged to Action.perform.
     */
    @Nullable
    DomainKey getKey();
}
