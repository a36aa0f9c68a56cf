package cn.tortavan.unzip.rar;

/**
 * Declares no members of its own; its contract comes from EffectProvider.
 */
public abstract class AbstractAsn1Encodable implements EffectProvider {
}
