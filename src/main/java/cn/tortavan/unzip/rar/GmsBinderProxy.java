/*
 * Wraps a remote IBinder for calls. obtainInterfaceTokenParcel starts a request with the
 * descriptor, the caller appends its arguments, and transactAndReadException sends it and returns
 * the reply positioned after the exception header.
 */
package cn.tortavan.unzip.rar;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: writes the interface token and reads the reply's
 * exception header.
 */
public class GmsBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public GmsBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainInterfaceTokenParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends data (and recycles it); the caller recycles the reply it gets.
     */
    public final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make a blocking two-way call that fills reply.
            remote.transact(code, data, reply, 0);
            // Throws the remote side's exception here when the reply's header carries one.
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            // On failure the reply is recycled here, since the caller never receives it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
