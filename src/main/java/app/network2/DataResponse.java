/*
 * Construction with data also hands the data's message list, HasIdPredicate and MessageManager's
 * enqueue to stream helpers, so building one does more than store fields.
 */
package app.network2;

import com.prinorix.network.exception.DataRequestException;

import h.a.j0.d_2;
import h.a.k0.e2;
import h.a.k0.q2;

import app.tracking2.MessageManager;
import messages.frequency.Message2;
import app.network.response.MessagesHolder;

import java.util.List;

/**
 * Holds either the data of an API response or the error of the request.
 */
public class DataResponse<T extends MessagesHolder> {

    public final DataRequestException error;
    public final T data;

    public DataResponse(T data, DataRequestException error) {
        // Exactly one of data and error must be non-null; both null or both set throws
        // IllegalArgumentException.
        if ((data == null) == (error == null)) {
            throw new IllegalArgumentException("either data or exception must be null");
        }

        this.error = error;
        this.data = data;

        if (data != null) {
            List<Message2> messages = data.getMessages();
            // A null message list skips this step.
            if (messages != null) {
                q2 stream = e.p.a.a.i_2.z0(messages);
                q2 withIds = ((e2) stream).b(HasIdPredicate.INSTANCE);
                // getInstance() runs once here, binding that MessageManager instance into the
                // method reference.
                d_2<Message2> enqueue = MessageManager.getInstance()::enqueue;
                ((e2) withIds).C(enqueue);
            }
        }
    }

    /**
     * Rethrows the stored exception instance, so its stack trace is the one captured where it was
     * created.
     */
    public T getOrThrow() throws DataRequestException {
        if (error != null) {
            throw error;
        }

        return data;
    }

    // Other names the callers use for getOrThrow.
    public T getData() throws DataRequestException {
        return getOrThrow();
    }

    public T getResult() throws DataRequestException {
        return getOrThrow();
    }

    public T getResponse() throws DataRequestException {
        return getOrThrow();
    }
}
