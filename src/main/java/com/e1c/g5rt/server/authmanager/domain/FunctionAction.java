package com.e1c.g5rt.server.authmanager.domain;

import com.e1c.annotations.Nullable;

import java.util.function.Function;

/**
 * Реализация {@link Action}, которая использует {@link Function}.
 *
 * @param <DomainObject> Тип доменного объекта, который изменится в результате работы {@link Action}.
 * @param <ActionResult> Тип результата {@link Function}.
 */
public abstract class FunctionAction<DomainObject, ActionResult>
        implements Action<DomainObject, ActionResult> {
    /**
     * perform is final, so subclasses change only prepare, finish and cleanup; the work itself
     * always comes from this function.
     */
    private final Function<DomainKey, ActionResult> function;

    public FunctionAction(Function<DomainKey, ActionResult> function) {
        this.function = function;
    }

    /**
     * @inheritDoc
     * Этот метод должен вызывать {@link #function}.
     */
    @Override
    public final ActionResult perform(@Nullable DomainKey domainKey) {
        // The key is passed on unchanged and may be null, so the function must handle null.
        return function.apply(domainKey);
    }
}
