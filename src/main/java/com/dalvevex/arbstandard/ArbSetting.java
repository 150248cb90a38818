package com.dalvevex.arbstandard;

/**
 * Messages logged by the library; AddMessage keeps appending to Message.
 */
public class ArbSetting {
	public static String Message = "";

	public static void AddMessage(String message) {
		Message += "\n" + message + "\n";
	}
}
