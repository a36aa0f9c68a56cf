/*
 * Mutable bit-flag wrapper around an int: union ORs bits in place, differs compares two sets by
 * XOR, and intersect returns a new set holding only the bits both share.
 */
package cn.tortavan.unzip.rar;

public class FlagSet
{
	public static final FlagSet DEFAULT_VALUE = new FlagSet(33023);

	public int bits;

	public FlagSet()
	{
		this(0);
	}

	public FlagSet(int flags)
	{
		this.bits = flags;
	}

	public FlagSet(FlagSource source)
	{
		this.bits = source.getFlags();
	}

	public void union(FlagSet another)
	{
		this.bits = this.bits | another.getBits();
	}

	public int getBits()
	{
		return bits;
	}

	/**
	 * Any bit present in only one set makes the XOR nonzero, e.g. 0b101 against 0b100 gives 0b001,
	 * so true.
	 */
	public boolean differs(FlagSet another)
	{
		return (another.getBits() ^ this.bits) != 0;
	}

	public FlagSet intersect(FlagSet another)
	{
		FlagSet result = new FlagSet();
		result.union(new FlagSet(this.bits & another.getBits()));
		return result;
	}

	public boolean isDefault()
	{
		return bits == DEFAULT_VALUE.bits;
	}
}
