/*
 * Runs an Action against a keyed domain object as prepare, perform on its key, then finish, and
 * wraps the result in an Outcome.
 */
package com.e1c.g5rt.server.authmanager.domain;

/**
 * Утилита выполнения {@link Action}.
 */
public final class ActionRunner {
    private ActionRunner() {
    }

    public static <ExecutionResult, DomainObject extends Keyed>
    Outcome<DomainObject, ExecutionResult> run(
            Action<DomainObject, ExecutionResult> action, DomainObject domainObject
    ) {
        DomainObject current = domainObject;
        // Failures in perform or finish leave current at the prepared state for cleanup; other
        // exception types propagate uncaught.
        try {
            current = action.prepare(current);
            ExecutionResult result = action.perform(current.getKey());
            current = action.finish(result, current);
            return Outcome.success(current, result);

        } catch (LocalizedException e) {
            // this is expected error
            return Outcome.failure(action.cleanup(current), e);
        }
    }
}
