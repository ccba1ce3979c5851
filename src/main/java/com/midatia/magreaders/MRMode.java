/*
 * Reports one mode flag; isMultiMr always returns false.
 */
package com.midatia.magreaders;

public class MRMode {

	public static boolean isMultiMr(){
		return false;
	}

}
