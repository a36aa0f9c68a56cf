package cn.tortavan.unzip.rar;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends GmsBinderProxy implements CertData {

    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final ObjectWrapper getCertificate() throws RemoteException {
        Parcel parcel = transactAndReadException(1, obtainInterfaceTokenParcel());
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel parcel = transactAndReadException(2, obtainInterfaceTokenParcel());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

}
