/*
 * Holds three product code and key pairs as public static strings; none are final, so any code can
 * reassign them.
 */
package com.pelverix.body;

public final class IdConstants {

	public static String productCode1 = "YOUR_PRODUCT_CODE_1";
	public static String productKey1 = "YOUR_PRODUCT_KEY_1";
	
	public static String productKey2 = "YOUR_PRODUCT_KEY_2";
	
	public static String productCode2 = "YOUR_PRODUCT_CODE_2";
	
	public static String productCode3 = "YOUR_PRODUCT_CODE_3";
	
	public static String productKey3 = "YOUR_PRODUCT_KEY_3";
	
	
}
