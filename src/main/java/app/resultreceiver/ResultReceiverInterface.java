/*
 * Defines the binder contract that delivers one result, an int code plus an optional Bundle, to a
 * ResultReceiver2. Stub is the receiving side. It registers itself under the same descriptor
 * string that ResultReceiver2 passes to queryLocalInterface. It then unpacks incoming call
 * transactions and hands them to LocalReceiver.deliverResult. Proxy only wraps a remote binder, so
 * that binder can be written into a parcel again.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which results are delivered to a {@link ResultReceiver2}.
 */
public interface ResultReceiverInterface extends IInterface {

    /**
     * Standard local-side implementation of a binder interface that can
     * be used to receive ResultReceiverInterface calls on an object.
     */
    abstract class Stub extends Binder implements ResultReceiverInterface {

        public static final int DEFAULT_CODE = 0;

        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public Stub() {
            // Attaching under DESCRIPTOR is what lets queryLocalInterface in ResultReceiver2 hand
            // back this stub in-process, so that string and this one must match.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The interface transaction only answers with the descriptor, letting the caller
                // check which contract the binder speaks.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case IBinder.FIRST_CALL_TRANSACTION: {
                    // enforceInterface rejects data that was not written under this descriptor
                    // before anything is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Wire layout is an int result code, then an int flag, then the Bundle only
                    // when the flag is nonzero: 7, 1, bundle delivers (7, bundle), while 7, 0
                    // delivers (7, null).
                    int _resultCode = data.readInt();
                    Bundle _resultData;
                    if (0 != data.readInt()) {
                        _resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _resultData = null;
                    }
                    ((ResultReceiver2.LocalReceiver) this).deliverResult(_resultCode, _resultData);
                    // No reply is written; the transaction is reported as handled once the result
                    // is delivered.
                    return true;
                }
                default: {
                    // Any other code falls back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ResultReceiverInterface {

            public IBinder remoteBinder;

            public Proxy(IBinder remote) {
                remoteBinder = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the wrapped binder lets writeToParcel send the remote receiver onward
                // unchanged.
                return remoteBinder;
            }
        }
    }
}
