/*
 * Binder interface to certificate data in another process; both calls throw RemoteException when
 * that process fails.
 */
package cn.tortavan.unzip.rar;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Certificate data held by another process: the wrapped bytes and a number.
 */
public interface CertData extends IInterface {
    IObjectWrapper getCertificate() throws RemoteException;

    int getVersion() throws RemoteException;
}
