package app.testing;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The system's job scheduler for work queued to a JobIntentService: Robolectric's scheduler keeps the job
 * but never runs it; this one keeps the queued work too, and {@link #runQueued} runs it the way the
 * system does, on a worker thread of a created service. Tests list it and {@link Results} in
 * {@code @Config(shadows = ...)}.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /**
     * Each entry is {JobInfo, JobWorkItem}, in the order enqueued.
     */
    private static final List<Object[]> QUEUED = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (QUEUED) {
            QUEUED.add(new Object[]{job, work});
        }
        // The parent's enqueue still runs, so Robolectric's scheduler records the job as well.
        return super.enqueue(job, work);
    }

    @Resetter
    public static void reset() {
        synchronized (QUEUED) {
            QUEUED.clear();
        }
    }

    /** Runs the work queued so far, each item in its service's onHandleWork, and returns how many ran. */
    public static int runQueued() {
        List<Object[]> queued;
        // Copied and cleared under the lock, so work queued while these items run waits for the
        // next call.
        synchronized (QUEUED) {
            queued = new ArrayList<>(QUEUED);
            QUEUED.clear();
        }
        for (Object[] item : queued) {
            JobInfo job = (JobInfo) item[0];
            Intent intent = ((JobWorkItem) item[1]).getIntent();
            try {
                Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
                // A new service is built and created for each item.
                Service service = Robolectric.buildService(type).create().get();
                Method handle = null;
                // onHandleWork may be declared on a superclass, and getDeclaredMethod looks only
                // at the one class it is called on, so each superclass is tried in turn.
                for (Class<?> c = type; handle == null && c != null; c = c.getSuperclass()) {
                    try {
                        handle = c.getDeclaredMethod("onHandleWork", Intent.class);
                    } catch (NoSuchMethodException e) {
                        // look in the superclass
                    }
                }
                // onHandleWork is not public, so access has to be opened up.
                handle.setAccessible(true);
                Method work = handle;
                // Runs off the test thread, as the system does. join() makes items run one at a
                // time and all finish before this method returns.
                Thread worker = new Thread(() -> {
                    try {
                        work.invoke(service, intent);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }, "JobIntentService");
                worker.start();
                worker.join();
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return queued.size();
    }

    /**
     * Results sent back to a ResultReceiver arrive on its handler's thread, as they do through the system
     * (Robolectric's receiver calls back on the sender's thread).
     */
    @Implements(ResultReceiver.class)
    public static class Results {
        @RealObject private ResultReceiver receiver;

        @Implementation
        protected void send(int code, Bundle data) {
            // Calls the framework's own send, which posts to the receiver's handler when it has
            // one, instead of Robolectric's version.
            Shadow.directlyOn(receiver, ResultReceiver.class, "send",
                    ClassParameter.from(int.class, code), ClassParameter.from(Bundle.class, data));
        }
    }
}
