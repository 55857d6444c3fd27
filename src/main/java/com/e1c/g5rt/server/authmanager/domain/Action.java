package com.e1c.g5rt.server.authmanager.domain;

import com.e1c.annotations.Nullable;

/**
 * Описание действия, которое нужно выполнить с доменным объектом.
 * <p>
 * Выполнение состоит из нескольких этапов:
 * <ol>
 * <li>Подготовить доменный объект для выполнения действия.</li>
 * <li>Выполнить действие.</li>
 * <li>Сохранить результаты работы действия в доменный объект.</li>
 * </ol>
 *
 * @param <DomainObject> Тип доменного объекта, который изменится в результате работы {@link Action}.
 * @param <ActionResult> Тип данных, содержащих результаты выполнения {@link #perform(DomainKey)}.
 */
public interface Action<DomainObject, ActionResult> {
    /**
     * Подготовка доменного объекта к выполнению действия.
     * Этот этап опциональный.
     *
     * @param domainObject Текущее состояние.
     * @return Новое состояние.
     */
    default DomainObject prepare(DomainObject domainObject) {
        // Runs before perform; its result is the state later given to finish or, on failure, to
        // cleanup.
        return domainObject;
    }

    /**
     * Основной метод выполнения действия.
     *
     * @param domainKey Ключ доменного объекта.
     * @return Результаты работы.
     * @throws LocalizedException ошибка выполнения действия. В этом случае
     *                            {@link #cleanup(Object)} будет вызван с текущим состоянием доменного объекта.
     */
    ActionResult perform(@Nullable DomainKey domainKey);

    /**
     * Возвращает новое состояние доменного объекта, отражающее результаты работы действия.
     * Этот метод переопределяет {@link Outcome#getDomainObject()}.
     *
     * @param actionResult  Результат выполнения действия.
     * @param domainObject Текущее состояние.
     * @return Новое состояние.
     */
    default DomainObject finish(ActionResult actionResult, DomainObject domainObject) {
        // Called only after perform returns normally; the returned object becomes the Outcome's
        // domain object.
        return domainObject;
    }

    /**
     * Возвращает новое состояние доменного объекта, в случае если произошла ошибка при выполнении действия.
     * Этот метод применяется <u>вместо</u> {@link #finish(Object, Object)}.
     *
     * @return Новое состояние.
     */
    default DomainObject cleanup(DomainObject domainObject) {
        // Gets the prepared state if perform or finish fails, or the original state if prepare
        // itself threw.
        return domainObject;
    }
}
