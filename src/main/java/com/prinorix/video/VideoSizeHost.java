package com.prinorix.video;

/**
 * Pinch gestures that resize the video: PlayerView receives them and hands them on to its surface.
 */
public interface VideoSizeHost {

    /**
     * Receiver of pinch gestures; a surface that does not resize ignores them.
     */
    interface SizeListener {
        /**
         * Every method does nothing by default, so a receiver overrides only the steps it needs.
         */
        default void onGestureStart(float initialSpan, float focusX, float focusY) {
        }

        default void onGestureUpdate(float initialSpan, float focusX, float focusY) {
        }

        default void onGestureEnd() {
        }
    }
}
