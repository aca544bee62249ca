// Stand-in for Google Play services (w, the obfuscated Result): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

public interface w extends Result {
}
