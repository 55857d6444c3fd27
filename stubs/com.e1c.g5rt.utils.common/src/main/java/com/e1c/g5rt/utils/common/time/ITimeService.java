package com.e1c.g5rt.utils.common.time;

import java.time.Instant;

/**
 * Stand-in for the maker's clock interface; the caller hands in an implementation.
 */
public interface ITimeService {
    Instant now();
}
