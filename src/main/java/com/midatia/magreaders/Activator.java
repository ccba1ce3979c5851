/*
 * Runs the given bytes through AES in CBC mode without padding, in encrypt mode, using the class's
 * fixed IV and KEY arrays, and returns the output. Any failure is printed and yields null, for
 * example an input length that is not a multiple of the 16-byte AES block. Each call creates a
 * fresh Cipher, so calls share no state.
 */
package com.midatia.magreaders;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Activator {
	private static final byte[] IV={0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
	private static final byte[] KEY={0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
	public static final byte[] getActivationbytes(byte[] inputEncryptedKey){
		byte[] basicKey= null;
		try {
			IvParameterSpec ivSpec = new IvParameterSpec(IV);
			SecretKeySpec keySpec = new SecretKeySpec(KEY, "AES");
			Cipher cipher = null ;
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec,ivSpec);
			basicKey = cipher.doFinal(inputEncryptedKey);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return basicKey;
	}
}
