// Stand-in for Batmobi's Ad (ad service, not rebuilt): one loaded native ad.
package com.mnt;

public class Ad {
}
