/*
 * Carries a principal name and a credential as ContextInfo data. The credential is kept as UTF-8
 * bytes with every bit inverted, and the text is restored on demand by getCredential and toString.
 */
package weblogic.jrmp;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class SecurityContextInfo extends ContextInfo implements Serializable {

	public SecurityContextInfo() {
		super();
	}

	public SecurityContextInfo(String id, String credential) {
		super(2, new ObfuscatedInfo(id, credential));
	}

	public ObfuscatedInfo getData() {
		return ((ObfuscatedInfo)data);
	}

	public String getPrincipalName() {
		return (((ObfuscatedInfo)data).id_);
	}

	public String getCredential() {
		return (((ObfuscatedInfo)data).unobfuscate(((ObfuscatedInfo)data).obfuscatedData_));
	}

	public String toString() {
		ObfuscatedInfo d = ((ObfuscatedInfo)data);
		return (d.id_ + ":" + d.unobfuscate(d.obfuscatedData_));
	}

	private static class ObfuscatedInfo implements Serializable {
		byte[] obfuscatedData_;
		String id_;

		ObfuscatedInfo(String id, String credentialData) {
			id_ = id;
			obfuscatedData_ = obfuscate(credentialData);
		}

		byte[] obfuscate(String s) {
			try {
				return(flipBytes(s.getBytes("UTF-8")));
			}
			catch(UnsupportedEncodingException uee) {
				// Every Java platform must support UTF-8, so this branch is treated as
				// unreachable.
				throw new AssertionError(uee);
			}
		}

		private String unobfuscate(byte[] b) {
			try {
				b = flipBytes(b);
				return(new String(b, "UTF-8"));
			}
			catch(UnsupportedEncodingException uee) {
				throw new AssertionError(uee);
			}
		}

		/**
		 * Each byte is XORed with 0xFF, which is its own inverse, so one method both encodes and
		 * decodes. For example, 0x41 becomes 0xBE and then 0x41 again. A null input gives null.
		 */
		private static byte[] flipBytes(byte[] data) {
			if (data == null) {
				return(null);
			}
			byte[] flipped = new byte[data.length];
			for (int ii = 0; ii < data.length; ++ii) {
				flipped[ii] = data[ii];
				flipped[ii] ^= (byte) 0xFF;
			}
			return(flipped);
		}
	}
}
