/*
 * Shared integer constants for compression methods and levels, where several names share a value:
 * BEST_SPEED and FAST_LEVEL are both 1, LEVEL_3 and MEDIUM_LOW_LEVEL are both 3, and AES_METHOD
 * and AES_VENDOR_ID are both 99.
 */
package cn.tortavan.unzip.rar;

public interface CompressionConstants
{
	static final int DEFAULT_LEVEL = -1;
	
	static final int STORED = 0;
	static final int DEFLATED = 8;
	static final int AES_METHOD = 99;
	
	static final int BEST_SPEED = 1;
	static final int LEVEL_5 = 5;
	static final int LEVEL_3 = 3;
	static final int LEVEL_7 = 7;
	static final int BEST_COMPRESSION = 9;
	
	static final int NO_COMPRESSION_LEVEL = 0;
	
	static final int AES_VENDOR_ID = 99;
	
	static final int LEVEL_2 = 2;
	
	static final int FAST_LEVEL = 1;
	
	static final int MEDIUM_LOW_LEVEL = 3;
}
