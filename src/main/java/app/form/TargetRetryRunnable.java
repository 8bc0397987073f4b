package app.form;

import androidx.recyclerview.widget.RecyclerView;

import o.a.a;

/**
 * Runs the adapter call for the target, logging and dropping the IllegalArgumentException instead
 * of crashing.
 */
public final class TargetRetryRunnable implements Runnable {
    public final RecyclerView.m_2 adapter;
    public final d.w.b.o_2 target;

    public TargetRetryRunnable(RecyclerView.m_2 adapter, d.w.b.o_2 target) {
        this.adapter = adapter;
        this.target = target;
    }

    @Override public final void run() {
        RecyclerView.m_2 adapter = this.adapter;
        d.w.b.o_2 target = this.target;
        try {
            adapter.X0(target);
        } catch (IllegalArgumentException e) {
            a.d.b("TvProfileFragment Invalid Target");
        }
    }
}
