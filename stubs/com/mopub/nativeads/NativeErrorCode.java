// Stand-in for MoPub's NativeErrorCode (ad service, not rebuilt).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
