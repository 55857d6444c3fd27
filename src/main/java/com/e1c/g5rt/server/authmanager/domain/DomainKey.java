/*
 * Immutable composite key of two UUIDs, compared by both parts and hashed by the first alone.
 */
package com.e1c.g5rt.server.authmanager.domain;

import com.e1c.annotations.Nonnull;

import java.util.Objects;
import java.util.UUID;

/**
 * Агрегированный ключ доменной сущности.
 */
public final class DomainKey {
    private final UUID primary;
    private final UUID secondary;

    private DomainKey(UUID primary, UUID secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Stores both UUIDs without checks; a null primary makes hashCode throw NullPointerException.
     */
    public static DomainKey of(UUID primary, UUID secondary) {
        return new DomainKey(primary, secondary);
    }

    @Nonnull
    public UUID getPrimary() {
        return primary;
    }

    @Nonnull
    public UUID getSecondary() {
        return secondary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DomainKey domainKey = (DomainKey) o;
        return Objects.equals(primary, domainKey.primary)
                && Objects.equals(secondary, domainKey.secondary);
    }

    /**
     * Hashing only primary stays consistent with equals, since equal keys share primary; keys
     * differing only in secondary share a hash but still compare unequal.
     */
    @Override
    public int hashCode() {
        return primary.hashCode();
    }
}
