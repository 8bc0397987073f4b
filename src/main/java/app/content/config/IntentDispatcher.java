/*
 * Captures a request code and an Intent at construction. For each ContentRepository.Listener
 * passed to accept, it calls the repository's startForResult with those two values and that
 * listener.
 */
package app.content.config;

import android.content.Intent;

import h.a.j0.d_2;

public final class IntentDispatcher implements d_2 {
    public final Intent intent;
    public final ContentRepository owner;
    public final int requestCode;

    public IntentDispatcher(ContentRepository contentRepository, int i, Intent intent) {
        this.owner = contentRepository;
        this.requestCode = i;
        this.intent = intent;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.startForResult(this.requestCode, this.intent, (ContentRepository.Listener) obj);
    }
}
