/*
 * Formats a byte count as a short size string, picking GB, MB, KB or B by powers of 1024.
 */
package com.brivevel.partner.util;

import java.text.DecimalFormat;

public class DecimalFormatUtil {

	public static String runRize(long value) {
		StringBuffer strBuf = new StringBuffer();
		// One decimal place, so 1536 gives 1.5KB; values under 1024 skip this and print whole
		// bytes.
		DecimalFormat df = new DecimalFormat("###.0");
		if (value >= 1024l * 1024l * 1024l) {
			strBuf.append(df.format((double) value / (1024.0 * 1024.0 * 1024.0)));
			strBuf.append("GB");
		} else if (value >= 1024l * 1024l) {
			strBuf.append(df.format((double) value / (1024.0 * 1024.0)));
			strBuf.append("MB");
		} else if (value >= 1024l) {
			strBuf.append(df.format((double) value / (1024.0)));
			strBuf.append("KB");
		} else if (value < 1024l) {
			// Zero and negative counts print as 0B.
			if (value <= 0l) {
				strBuf.append("0B");
			} else {
				strBuf.append((int) value);
				strBuf.append("B");
			}
		}
		return strBuf.toString();
	}
}
