// Stand-in for Google Play services (Result, what a call yields): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

public interface Result {
}
