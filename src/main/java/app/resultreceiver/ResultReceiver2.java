/*
 * Carries a result callback across processes as a Parcelable that holds one binder. The process
 * that writes the object first exposes a LocalReceiver binder, and calls arriving on that binder
 * reach onReceiveResult of the enclosing object. The process that reads the parcel gets the same
 * in-process stub back, or a proxy around the remote binder. The receiver field is the shared
 * state: the parcel constructor sets it, or writeToParcel creates it lazily.
 */
package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
@SuppressLint("BanParcelableUsage")
public class ResultReceiver2 implements Parcelable {

    /**
     * Rebuilding from a parcel goes through the reading constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<ResultReceiver2> CREATOR = new Creator<ResultReceiver2>() {
        @Override
        public ResultReceiver2 createFromParcel(Parcel in) {
            return new ResultReceiver2(in);
        }

        @Override
        public ResultReceiver2[] newArray(int size) {
            return new ResultReceiver2[size];
        }
    };

    /**
     * Null until the parcel constructor resolves a receiver or writeToParcel creates a
     * LocalReceiver; a parcel holding a null binder reads back as null.
     */
    public ResultReceiverInterface receiver;

    public ResultReceiver2(Parcel in) {
        IBinder binder = in.readStrongBinder();
        ResultReceiverInterface resolved;
        if (binder == null) {
            resolved = null;
        } else {
            // Use the local stub when it lives in this process, otherwise wrap the remote binder
            IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            resolved = local != null && local instanceof ResultReceiverInterface
                    ? (ResultReceiverInterface) local
                    : new ResultReceiverInterface.Stub.Proxy(binder);
        }
        receiver = resolved;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The lock means concurrent writes create at most one LocalReceiver, so each parcel
        // written from this object carries the same binder.
        synchronized (this) {
            //noinspection ConstantConditions
            if (receiver == null) {
                receiver = new LocalReceiver();
            }
            parcel.writeStrongBinder(receiver.asBinder());
        }
    }

    /**
     * Does nothing by default; a subclass overrides it to get the code and optional Bundle
     * delivered through LocalReceiver.
     */
    @SuppressWarnings({"UnusedParameters", "RedundantSuppression"})
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    /**
     * Non-static so that deliverResult can call onReceiveResult on the enclosing ResultReceiver2.
     */
    public class LocalReceiver extends ResultReceiverInterface.Stub {

        void deliverResult(int resultCode, Bundle resultData) {
            onReceiveResult(resultCode, resultData);
        }
    }
}
