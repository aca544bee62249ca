/*
 * Sorts UsageStats by most recent use first, e.g. last-used times of 500 and 200 give -1, so 500
 * comes before 200; equal times give 0.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.usage.UsageStats;

import java.util.Comparator;

final class LastTimeUsedComparator implements Comparator<UsageStats> {
    @Override
    public int compare(UsageStats left, UsageStats right) {
        return left.getLastTimeUsed() > right.getLastTimeUsed() ? -1 : (left.getLastTimeUsed() == right.getLastTimeUsed()) ? 0 : 1;
    }
}
