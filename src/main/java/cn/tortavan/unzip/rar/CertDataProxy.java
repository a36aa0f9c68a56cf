/*
 * Client-side binder proxy for the ICertData interface. Each getter writes the interface token
 * into a parcel and sends a numbered transaction through the inherited transactAndReadException.
 * It then reads one value from the reply and recycles the reply parcel before returning.
 */
package cn.tortavan.unzip.rar;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CertDataProxy extends GmsBinderProxy implements CertData {

    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final IObjectWrapper getCertificate() throws RemoteException {
        // Transaction code 1 replies with a strong binder, which is wrapped as an IObjectWrapper.
        Parcel parcel = transactAndReadException(1, obtainInterfaceTokenParcel());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final int getVersion() throws RemoteException {
        // Transaction code 2 replies with a single int.
        Parcel parcel = transactAndReadException(2, obtainInterfaceTokenParcel());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

}
