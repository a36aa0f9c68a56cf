package cn.tortavan.unzip.rar;

/**
 * Declares no members of its own; its contract comes from TlsCredentials.
 */
public abstract class AbstractTlsCredentials implements TlsCredentials {
}
