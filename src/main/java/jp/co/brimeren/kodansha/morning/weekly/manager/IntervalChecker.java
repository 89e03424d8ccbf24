/*
 * Reports whether the store's interval has elapsed and, if so, records now.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager;

import interval.IntervalStore;

public class IntervalChecker {
    public static boolean checkAndUpdateInterval(IntervalStore intervalStore) {
        long now = System.currentTimeMillis();
        // E.g. last 1000, interval 500: now 1400 gives false; now 1500 stores 1500 and returns
        // true.
        if (now - intervalStore.getLastCheckTime() < intervalStore.getInterval()) {
            return false;
        }
        intervalStore.setLastCheckTime(now);
        return true;

    }
}
