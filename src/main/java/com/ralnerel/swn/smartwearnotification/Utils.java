package com.ralnerel.swn.smartwearnotification;

/** Another name of the central helper {@link AppUtils}. */
public class Utils extends AppUtils {
}
