/*
 * Holds one global, mutable start-language number, starting at 0.
 */
package com.dalvevex.arblanguage;

/** Language Setting **/
public class ArbLangSetting {

	public static int StartLanguage = 0;

}
