/*
 * Declares only an empty static main method that does nothing.
 */
package com.callano.jokesfree;

public class Snippet {
	  public static void main( String[] args ){
	  }
}
