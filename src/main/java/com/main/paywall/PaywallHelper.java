package com.main.paywall;

import com.main.paywall.model.ArticleMeta;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The metered paywall: a reader who has not subscribed may read {@link #METER_LIMIT} distinct
 * articles, and no subscriber-only article. Billing is not part of this build: readers are not
 * premium.
 */
public class PaywallHelper {
    public static final int METER_LIMIT = 5;
    private static final PaywallHelper INSTANCE = new PaywallHelper();

    private final Set<String> readArticles = new LinkedHashSet<>();
    private boolean premiumUser;

    public static PaywallHelper getInstance() {
        return INSTANCE;
    }

    public boolean isPremiumUser() {
        return premiumUser;
    }

    public void setPremiumUser(boolean premiumUser) {
        this.premiumUser = premiumUser;
    }

    /** Counts the article as read; true when the reader may not read it. */
    public synchronized boolean isAtLimit(ArticleMeta meta) {
        if (premiumUser) return false;
        if ("paidOnly".equals(meta.getAccessType())) return true;
        String url = meta.getUrl();
        if (url == null || readArticles.contains(url)) return false;
        if (readArticles.size() >= METER_LIMIT) return true;
        readArticles.add(url);
        return false;
    }
}
