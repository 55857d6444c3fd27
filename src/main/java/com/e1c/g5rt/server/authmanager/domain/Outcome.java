package com.e1c.g5rt.server.authmanager.domain;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;

/**
 * Результат выполнения {@link Action}.
 *
 * @param <DomainObject>    Тип доменного объекта, который изменился в результате работы {@link Action}.
 * @param <ExecutionResult> Тип данных, содержащих результаты выполнения {@link Action#perform(DomainKey)}.
 */
public final class Outcome<DomainObject, ExecutionResult> {
    private final DomainObject domainObject;
    private final ExecutionResult executionResult;
    private final Status status;
    @Nullable
    private final LocalizedException failure;

    /**
     * Private, so instances come only from success and failure, which keep status, result and
     * failure consistent.
     */
    private Outcome(
            DomainObject domainObject,
            ExecutionResult executionResult,
            Status status,
            @Nullable LocalizedException failure
    ) {
        this.domainObject = domainObject;
        this.executionResult = executionResult;
        this.status = status;
        this.failure = failure;
    }

    /**
     * @see #failure(Object, LocalizedException)
     */
    static <DomainObject, ExecutionResult>
    Outcome<DomainObject, ExecutionResult> success(DomainObject domainObject, ExecutionResult executionResult) {
        // Failure stays null here, so getFailure returns null for this outcome.
        return new Outcome<>(domainObject, executionResult, Status.SUCCESS, null);
    }

    /**
     * @see #success(Object, Object)
     */
    static <DomainObject, ExecutionResult>
    Outcome<DomainObject, ExecutionResult> failure(DomainObject domainObject, LocalizedException failure) {
        // A failed outcome never carries an execution result, so getExecutionResult returns null
        // for it.
        return new Outcome<>(domainObject, null, Status.FAILED, failure);
    }

    /**
     * Not checked on construction; non-null only when the object passed to run and each step's
     * return value are non-null.
     */
    @Nonnull
    public DomainObject getDomainObject() {
        return domainObject;
    }

    @Nullable
    public ExecutionResult getExecutionResult() {
        return executionResult;
    }

    @Nullable
    public LocalizedException getFailure() {
        // The status guard keeps this null for every successful outcome.
        return status == Status.FAILED ? failure : null;
    }

    /**
     * Состояние выполнения {@link Action}.
     */
    enum Status {
        /**
         * {@link Action} отработал нормально.
         */
        SUCCESS,

        /**
         * {@link Action} отработал ошибочно.
         */
        FAILED,
    }
}
