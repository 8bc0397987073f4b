/*
 * Maps an epoch timestamp in milliseconds to the milliseconds elapsed since then, using the system
 * clock at call time.
 */
package app.share;

import h.a.j0.g_2;

public final class ElapsedTimeMapper implements g_2<Long, Long> {
  public static final ElapsedTimeMapper INSTANCE = new ElapsedTimeMapper();

  @Override
  public Long apply(Long time) {
    // A time taken 1500 ms before the call yields 1500; a future timestamp yields a negative
    // number.
    return System.currentTimeMillis() - time;
  }
}
