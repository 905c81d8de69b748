/*
 * Wraps an IResultReceiver binder so a result callback can travel inside a Parcel to another
 * process and report back. The writing side lazily creates a local ReceiverStub. The reading side
 * rebuilds the object through CREATOR, turning the strong binder into an IResultReceiver. Calls to
 * send on the stub reach dispatchResult, either directly or through a ResultTask posted to
 * mHandler.
 */
package app.remote;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class ParcelableCallback implements Parcelable {

    public final Handler mHandler = null;
    public IResultReceiver binder;

    public class ReceiverStub extends IResultReceiver.Stub {
        /**
         * Runs on the thread that delivered the call; with a handler set, the result is re-posted
         * so dispatchResult runs on that handler's thread instead.
         */
        @Override
        public void send(int resultCode, Bundle resultData) {
            if (mHandler != null) {
                mHandler.post(new ResultTask(resultCode, resultData));
            } else {
                dispatchResult(resultCode, resultData);
            }
        }
    }

    public class ResultTask implements Runnable {
        public final int code;
        public final Bundle data;

        public ResultTask(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }

        public void run() {
            dispatchResult(code, data);
        }
    }

    /**
     * Override point; results reach this method from whichever thread send or the handler
     * uses.
     */
    public void dispatchResult(int resultCode, Bundle resultData) { }

    /**
     * Used by CREATOR; because binder is already set here, a later writeToParcel writes this same
     * receiver's binder instead of creating a new stub.
     */
    public ParcelableCallback(Parcel in) {
        binder = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Locked so two threads writing at once cannot each create a separate stub.
        synchronized (this) {
            // the local stub is created lazily on first write
            if (binder == null) {
                binder = new ReceiverStub();
            }
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Parcelable.Creator<ParcelableCallback> CREATOR
            = new Parcelable.Creator<ParcelableCallback>() {
        @Override
        public ParcelableCallback createFromParcel(Parcel in) {
            return new ParcelableCallback(in);
        }
        @Override
        public ParcelableCallback[] newArray(int size) {
            return new ParcelableCallback[size];
        }
    };
}
