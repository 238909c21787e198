/*
 * Decides from a remote switch string whether features are blocked, and caches the decision for a
 * configured interval. isBlocked re-evaluates through shouldBlock when the cache is empty or
 * stale, reports any change on a background thread, and returns the inverse of shouldBlock.
 * shouldBlock reads each character position of the string as a feature index and checks it through
 * isFeatureEnabled.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoteSwitchManager {
    /**
     * Last shouldBlock result; it is null until the first isBlocked call, and that null forces an
     * evaluation.
     */
    public volatile Boolean switchOn;
    public long lastCheckTime;
    public FeatureConfig featureFlags = FeatureConfig.getInstance(SdkContext.getContext());
    public static volatile RemoteSwitchManager instance;

    public static RemoteSwitchManager getInstance() {
        if (null == instance) {
            synchronized (RemoteSwitchManager.class) {
                if (null == instance) {
                    instance = new RemoteSwitchManager();
                }
            }
        }
        return instance;
    }

    synchronized public boolean isBlocked() {
        try {
            // The interval is in seconds: with 300, the switch is read again once more than 300000
            // ms have passed since lastCheckTime.
            if (switchOn == null || System.currentTimeMillis() - lastCheckTime > SdkConfig.getSwitchCheckInterval() * 1000L) {
                //get features switch
                Boolean preBlocked = switchOn;
                switchOn = shouldBlock(SdkConfig.getSwitchConfig());
                lastCheckTime = System.currentTimeMillis();
                // The state is reported only on the first evaluation or when the value flips, not
                // on every refresh.
                if (preBlocked == null || preBlocked.booleanValue() != switchOn.booleanValue()) {
                    reportSwitchState(switchOn);
                }
            }
            // A true from shouldBlock becomes false here, so isBlocked is true only when no single
            // or group rule matched.
            return !switchOn;
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }

    public final boolean shouldBlock(String switches) {
        try {
            boolean should = false;
            // A null or empty switch string counts as a match, so isBlocked then returns false.
            if (TextUtils.isEmpty(switches)) {
                return true;
            }
            char[] segments = switches.toCharArray();
            Map<Character, List<Integer>> groupMap = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                // A '1' at index i matches if feature i alone is enabled; for example, "1000"
                // matches whenever feature 0 is enabled.
                if (segments[i] == '1') {
                    should |= isFeatureEnabled(i);
                } else if (segments[i] != '0') {
                    List<Integer> groupList = groupMap.get(segments[i]);
                    if (groupList == null) {
                        groupList = new ArrayList<>();
                    }
                    groupList.add(i);
                    groupMap.put(segments[i], groupList);
                }

                if (should) {
                    return true;
                }
            }

            Iterator<Map.Entry<Character, List<Integer>>> iterator = groupMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Character, List<Integer>> entry = iterator.next();
                // A group matches only if every feature in it is enabled, so group 'a' above needs
                // both features 1 and 2.
                boolean groupShould = true;
                Iterator<Integer> groupIt = entry.getValue().iterator();
                while (groupIt.hasNext()) {
                    groupShould &= isFeatureEnabled(groupIt.next());
                }

                should |= groupShould;
                if (should) {
                    return true;
                }
            }

            return false;
        } catch (Throwable e) {
            // Failures count as a match, which makes isBlocked return false.
            ErrorReporter.getInstance().report(e);
            return true;
        }
    }

    /**
     * Maps positions 0 to 5 to feature flags; higher positions count as enabled, and so does every
     * position when no FeatureConfig is loaded.
     */
    public final boolean isFeatureEnabled(int pos) {
        if (featureFlags == null) {
            return true;
        }
        switch (pos) {
            case 0:
                return featureFlags.isUcEnabled();
            case 1:
                return featureFlags.isUdEnabled();
            case 2:
                return featureFlags.isVpEnabled();
            case 3:
                return featureFlags.isWpEnabled();
            case 4:
                return featureFlags.isRtEnabled();
            case 5:
                return featureFlags.isXpEnabled();
            default:
                return true;
        }
    }

    public final void reportSwitchState(final boolean isClear) {
        // Runs on a new thread, so the upload happens outside the synchronized isBlocked call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> data = new HashMap<String, Object>();

                    // clear is 0 when the passed value is true and 1 when it is false, the reverse
                    // of the per-feature encoding where 1 means enabled.
                    data.put("clear", isClear ? 0 : 1);
                    data.put("uc", isFeatureEnabled(0) ? 1 : 0);
                    data.put("ud", isFeatureEnabled(1) ? 1 : 0);
                    data.put("vp", isFeatureEnabled(2) ? 1 : 0);
                    data.put("wp", isFeatureEnabled(3) ? 1 : 0);
                    data.put("rt", isFeatureEnabled(4) ? 1 : 0);
                    data.put("xp", isFeatureEnabled(5) ? 1 : 0);

                    long now = SdkConfig.currentTime();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", "ECMT");
                    map.put("data", data);
                    map.put("datetime", now);
                    EventUploader.getInstance().upload(now, map);
                } catch (Throwable e) {
                    ErrorReporter.getInstance().report(e);
                }
            }
        }).start();
    }
}
