/*
 * Checks how ActionRunner.run drives an Action through `prepare`, `perform` and `finish`, and what
 * it does when a step throws. The Steps action records each step in a shared log and can fail in a
 * chosen step. A LocalizedException produces an Outcome that holds the failure and the state after
 * `cleanup`. Any other exception leaves the runner without calling `cleanup`.
 */
package com.e1c.g5rt.server.authmanager.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The order of an action's steps, and where a failure sends the state.
 */
class ActionRunnerTest {

    /**
     * One key instance for every Box; `perform` checks it is the same instance, which shows the
     * runner passes the domain object's key.
     */
    private static final DomainKey KEY = DomainKey.of(UUID.randomUUID(), UUID.randomUUID());

    private record Box(String state) implements Keyed {
        @Override
        public DomainKey getKey() {
            return KEY;
        }
    }

    /**
     * The message supplier reads the log size each time it is called, so the tests can tell when a
     * message was taken.
     */
    private static final class Failure extends LocalizedException {
        Failure(List<String> log) {
            super(() -> "failed " + log.size());
        }
    }

    /**
     * Logs each step; fails in the named step, with a localized error unless told otherwise.
     */
    private static final class Steps implements Action<Box, String> {
        private final List<String> log = new ArrayList<>();
        private final String failIn;
        private final boolean localized;

        Steps(String failIn, boolean localized) {
            this.failIn = failIn;
            this.localized = localized;
        }

        /**
         * The name is logged before the check, so the failing step still shows in the log.
         */
        private void step(String name) {
            log.add(name);
            if (name.equals(failIn)) {
                throw localized ? new Failure(log) : new IllegalStateException(name);
            }
        }

        @Override
        public Box prepare(Box box) {
            step("prepare");
            return new Box("prepared");
        }

        @Override
        public String perform(DomainKey key) {
            assertSame(KEY, key);
            step("perform");
            return "result";
        }

        @Override
        public Box finish(String result, Box box) {
            step("finish");
            return new Box(box.state() + " " + result);
        }

        @Override
        public Box cleanup(Box box) {
            // Cleanup never throws and appends " cleaned" to the state it receives, so the
            // assertions show which state the runner handed it.
            log.add("cleanup");
            return new Box(box.state() + " cleaned");
        }
    }

    @Test
    void stepsRunInOrder() {
        // "none" matches no step name, so all three steps succeed.
        Steps steps = new Steps("none", true);
        Outcome<Box, String> outcome = ActionRunner.run(steps, new Box("start"));

        assertEquals(List.of("prepare", "perform", "finish"), steps.log);
        assertEquals("prepared result", outcome.getDomainObject().state());
        assertEquals("result", outcome.getExecutionResult());
        assertNull(outcome.getFailure());
    }

    @Test
    void localizedFailureSendsTheLatestStateToCleanup() {
        // A failure in `prepare` gives `cleanup` the original "start" box, and a failure in
        // `perform` gives it "prepared", the result of the last completed step.
        assertEquals("start cleaned", ActionRunner.run(new Steps("prepare", true), new Box("start"))
                .getDomainObject().state());
        assertEquals("prepared cleaned", ActionRunner.run(new Steps("perform", true), new Box("start"))
                .getDomainObject().state());

        Steps finish = new Steps("finish", true);
        Outcome<Box, String> failed = ActionRunner.run(finish, new Box("start"));
        // Failing in `finish` means its new box never exists, so `cleanup` gets "prepared" and
        // there is no execution result.
        assertEquals("prepared cleaned", failed.getDomainObject().state());
        assertNull(failed.getExecutionResult());
        // "failed 3" is the log size when `finish` threw; "failed 4" also counts the cleanup
        // entry, so the localized message is read from the supplier later than the plain one.
        assertEquals("failed 3", failed.getFailure().getMessage());
        assertEquals("failed 4", failed.getFailure().getLocalizedMessage());
    }

    @Test
    void otherFailurePropagatesWithoutCleanup() {
        Steps steps = new Steps("perform", false);
        assertThrows(IllegalStateException.class, () -> ActionRunner.run(steps, new Box("start")));
        // The log ends at "perform" with no "cleanup", which shows the exception left the runner
        // directly.
        assertEquals(List.of("prepare", "perform"), steps.log);
    }
}
