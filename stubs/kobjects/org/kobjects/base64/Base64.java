/*
 * Stand-in for kobjects' Base64 (its library is not served from a registry): only the member the
 * app calls, handing the work on to the JDK's java.util.Base64.
 */
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
