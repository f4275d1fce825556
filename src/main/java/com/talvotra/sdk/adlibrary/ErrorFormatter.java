/*
 * Builds a one-line error text for an ad network, wrapped in braces; formatError("net", "2.0", -3,
 * "timeout") gives "{[net-2.0] code:-3, message:timeout}".
 */
package com.talvotra.sdk.adlibrary;

public class ErrorFormatter {

	public static String formatError(String adNetworkName, String adNetworkInnerVersion, int errorCode, String message) {
		StringBuilder sb = new StringBuilder();
        sb.append("{");
		//[ac-1.2.3.4] code:1234, message:error message of ad network
		String format = "[%s-%s] code:%d, message:%s";
		sb.append(String.format(format, adNetworkName, adNetworkInnerVersion, errorCode, message));
		sb.append("}");
		 
		return sb.toString();
	}
}
