/*
 * Tags passed as the first argument to Setting.AddMessage to mark where an error was logged; each
 * value equals its name, and AwGlobal uses Mes004, Mes005, Mes007, Mes009 and Mes010.
 */
package com.callano.jokesfree;

public class AwMessage {
    public static final String Mes000 = "Mes000";
    public static final String Mes001 = "Mes001";
    public static final String Mes002 = "Mes002";
    public static final String Mes003 = "Mes003";
    public static final String Mes004 = "Mes004";
    public static final String Mes005 = "Mes005";
    public static final String Mes006 = "Mes006";
    public static final String Mes007 = "Mes007";
    public static final String Mes008 = "Mes008";
    public static final String Mes009 = "Mes009";
    public static final String Mes010 = "Mes010";
}
