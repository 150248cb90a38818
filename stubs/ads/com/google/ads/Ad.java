// Stand-in for the ad service's SDK (not rebuilt here): only what Paragraph calls.
package com.google.ads;

/** An ad that a listener hears about. */
public interface Ad {
}
