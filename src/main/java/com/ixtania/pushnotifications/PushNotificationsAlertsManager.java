/*
 * Builds the push-alert settings list from the app config's push topics and the per-topic booleans
 * stored in the PushAlertsTopics preferences, and records each toggle both there and in
 * NotificationService. getAlertTopics hands the work to AlertTopicsOnSubscribe. On each
 * subscription it checks the network, lists the config topics as unsubscribed placeholders, reads
 * the stored states, then fills each placeholder from them and writes the state back through
 * updateTopicSubscription. When the config has no topics it runs initDefaultTopics and lists the
 * auto-subscribe topics the config names; failures reach the subscriber as onError.
 */
package com.ixtania.pushnotifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R;
import com.evrerel.flagship.content.notifications.SubscriptionTopicModel;
import com.evrerel.flagship.features.notification.AlertsSettings;
import com.selrator.IMainApp;
import com.selrator.ReachabilityUtil;
import com.selrator.config.DefaultConfigManager;
import com.selrator.notifications.NotificationService;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The push alerts settings: the config's push topics, each with the subscription state stored
 * when the reader last toggled it.
 */
public class PushNotificationsAlertsManager implements AlertsSettings {
    /**
     * Application context, so the manager does not keep the caller's Activity alive.
     */
    final Context context;
    final DefaultConfigManager configProvider;
    /**
     * Preferences file with one boolean per topic key, true when subscribed;
     * AlertTopicsOnSubscribe reads it whole.
     */
    final String alertsPrefsName = "PushAlertsTopics";

    public PushNotificationsAlertsManager(Context context) {
        this.context = context.getApplicationContext();
        // The application object must implement IMainApp, or construction fails with
        // ClassCastException.
        this.configProvider = ((IMainApp) this.context).getConfigManager();
    }

    /**
     * Nothing runs until subscription; each subscriber triggers a fresh network check, read and
     * write-back, on the subscribing thread unless a scheduler is applied.
     */
    @Override
    public Observable<List<AlertsSettings.AlertTopicInfo>> getAlertTopics() {
        return Observable.create(new AlertTopicsOnSubscribe(this));
    }

    /** Stores the reader's choice and subscribes or unsubscribes the device's push registration. */
    @Override
    public void updateTopicSubscription(String topicKey, boolean subscribed) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after already sees the new value.
        context.getSharedPreferences(alertsPrefsName, Context.MODE_PRIVATE).edit().putBoolean(topicKey, subscribed).apply();
        NotificationService.getInstance(context).setTopicSubscribed(topicKey, subscribed);
    }

    /** On the first run only, subscribes the app's default topics. */
    void initDefaultTopics() {
        SharedPreferences settings = context.getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE);
        // Once this flag is set, later calls return here, so defaults the reader turned off are
        // not subscribed again.
        if (settings.getBoolean("PREF_ALERT_TOPICS_CONFIGURED", false)) {
            return;
        }
        List<String> topics = NotificationService.getInstance(context).getAutoSubscribeTopics();
        if (topics != null) {
            for (String topic : topics) {
                updateTopicSubscription(topic, true);
            }
        }
        // Set after the loop, so a throw while subscribing leaves it unset and the next run
        // retries the whole list; a null list still counts as done.
        settings.edit().putBoolean("PREF_ALERT_TOPICS_CONFIGURED", true).apply();
    }

    /** The stored state of the topic among the (topic key, subscribed) pairs; false when none is stored. */
    @SuppressWarnings("unchecked")
    static boolean isTopicSubscribed(PushNotificationsAlertsManager manager, List storedPairs, String topicKey) {
        // Stored states could not be read: every topic counts as unsubscribed.
        if (storedPairs == null) {
            return false;
        }
        // Only the first matching pair counts; contentEquals compares characters whatever
        // CharSequence type the extracted value is.
        return (Boolean) ((List<Object>) storedPairs).stream()
                .filter(pair -> topicKey.contentEquals((CharSequence) new PropertyExtractor(4).apply(pair)))
                .map(new PropertyExtractor(0))
                .findFirst()
                .orElse(false);
    }

    /** The topic's name in the config, or null when the config doesn't list it. */
    static String getTopicDisplayName(PushNotificationsAlertsManager manager, String topicKey) {
        // Reads the config afresh on every call, so a topic dropped since the list was built
        // yields null.
        List<SubscriptionTopicModel> topics = manager.configProvider.getAppConfig().getPushTopics();
        if (topics != null) {
            for (SubscriptionTopicModel topic : topics) {
                if (topic.getTopicKey().equals(topicKey)) {
                    return topic.getDisplayName();
                }
            }
        }
        return null;
    }

    /** The topic's index in the list, or -1. */
    static int getTopicPosition(PushNotificationsAlertsManager manager, List<AlertsSettings.AlertTopicInfo> topics, String topicKey) {
        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).topicModel.getTopicKey().equals(topicKey)) {
                return i;
            }
        }
        return -1;
    }

    static class AlertTopicsOnSubscribe implements Observable.OnSubscribe<List<AlertsSettings.AlertTopicInfo>> {
        public final PushNotificationsAlertsManager manager;

        public AlertTopicsOnSubscribe(PushNotificationsAlertsManager pushNotificationsAlertsManager) {
            this.manager = pushNotificationsAlertsManager;
        }

        @Override
        public void call(Subscriber<? super List<AlertsSettings.AlertTopicInfo>> observer) {
            Context context = this.manager.context;
            // Fails before touching config or preferences; the error text comes from a string
            // resource.
            if (!ReachabilityUtil.isNetworkAvailable(context)) {
                observer.onError(new Throwable(context.getString(R.string.network_is_disabled_message_live_blog)));
                return;
            } else {
                final ArrayList<AlertsSettings.AlertTopicInfo> topicList = new ArrayList<AlertsSettings.AlertTopicInfo>();
                List allTopics = this.manager.configProvider.getAppConfig().getPushTopics();
                int i = 0;
                if (allTopics != null) {
                    Iterator it = allTopics.iterator();
                    while (it.hasNext()) {
                        SubscriptionTopicModel subscriptionTopic = (SubscriptionTopicModel) it.next();
                        // Fresh copies, all false, so entries in the list are not the config's own
                        // models.
                        topicList.add(new AlertsSettings.AlertTopicInfo(new SubscriptionTopicModel(subscriptionTopic.getDisplayName(), subscriptionTopic.getTopicKey()), false));
                    }
                }
                // Same order and size as topicList, so a position getTopicPosition finds in
                // topicList indexes the matching entry here; topicList itself is not changed after
                // this.
                ArrayList<AlertsSettings.AlertTopicInfo> mergedTopicList = new ArrayList<AlertsSettings.AlertTopicInfo>(topicList);
                // Stored subscription states as (topic key, subscribed) pairs; null if they can't be read
                List alertsSharedPrefs;
                try {
                    Map<String, ?> allPrefs = context.getSharedPreferences(this.manager.alertsPrefsName, Context.MODE_PRIVATE).getAll();
                    alertsSharedPrefs = new ArrayList();
                    for (Map.Entry entry : allPrefs.entrySet()) {
                        // A stored value that is not a Boolean throws here; the catch turns all
                        // states into null, and every topic is then read and re-stored as
                        // unsubscribed.
                        alertsSharedPrefs.add(new AbstractMap.SimpleImmutableEntry((String) entry.getKey(), (Boolean) entry.getValue()));
                    }
                } catch (Exception e) {
                    Log.e("getPushTopicsException", "Error: ", e);
                    alertsSharedPrefs = null;
                }
                boolean isTopicSubscribed;
                // Non-empty only when the config lists topics; otherwise control falls to the
                // auto-subscribe branch below.
                if (!topicList.isEmpty()) {
                    try {
                        ArrayList<AlertsSettings.AlertTopicInfo> topics = topicList;
                        int j = topics.size();
                        while (i < j) {
                            Object topic = topics.get(i);
                            // Example: stored {breaking=true}, config topics [breaking, sports]:
                            // breaking becomes subscribed, sports stays false as it has no stored
                            // pair, and both states are written back.
                            isTopicSubscribed = PushNotificationsAlertsManager.isTopicSubscribed(this.manager, alertsSharedPrefs, ((AlertsSettings.AlertTopicInfo) topic).topicModel.getTopicKey());
                            String displayName = PushNotificationsAlertsManager.getTopicDisplayName(this.manager, ((AlertsSettings.AlertTopicInfo) topic).topicModel.getTopicKey());
                            // A topic the config no longer lists keeps its placeholder, and its
                            // state is not rewritten.
                            if (displayName != null) {
                                AlertsSettings.AlertTopicInfo updatedTopic = new AlertsSettings.AlertTopicInfo(new SubscriptionTopicModel(displayName, ((AlertsSettings.AlertTopicInfo) topic).topicModel.getTopicKey()), isTopicSubscribed);
                                int updatedPos = PushNotificationsAlertsManager.getTopicPosition(this.manager, topicList, ((AlertsSettings.AlertTopicInfo) topic).topicModel.getTopicKey());
                                // Writes the state it just read back to preferences and resends it
                                // to NotificationService, so each build brings the service in line
                                // with the stored choices.
                                this.manager.updateTopicSubscription(((AlertsSettings.AlertTopicInfo) topic).topicModel.getTopicKey(), isTopicSubscribed);
                                // Remove then insert at the same index replaces the placeholder
                                // and keeps the config order.
                                mergedTopicList.remove(updatedPos);
                                mergedTopicList.add(updatedPos, updatedTopic);
                            }
                            i += 1;
                        }
                        observer.onNext(mergedTopicList);
                        return;
                    } catch (Exception e) {
                        Log.e("getAlertsTopicsException", "Error: ", e);
                        // The cause goes only to the log; the subscriber gets a fixed generic
                        // message.
                        observer.onError(new Throwable("Something went wrong, please try again later!"));
                        return;
                    }
                }
                try {
                    // Subscribes the auto-subscribe topics if setup has not run yet.
                    this.manager.initDefaultTopics();
                    List unClickableTopics = NotificationService.getInstance(context).getAutoSubscribeTopics();
                    if ((unClickableTopics != null) && context.getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE).getBoolean("PREF_ALERT_TOPICS_CONFIGURED", false)) {
                        Iterator it = unClickableTopics.iterator();
                        while (it.hasNext()) {
                            String topic = (String) it.next();
                            isTopicSubscribed = PushNotificationsAlertsManager.isTopicSubscribed(this.manager, alertsSharedPrefs, topic);
                            // Listed only when the config gives the topic a name; other topics are
                            // neither listed nor rewritten.
                            if (PushNotificationsAlertsManager.getTopicDisplayName(this.manager, topic) != null) {
                                SubscriptionTopicModel updatedTopic = new SubscriptionTopicModel(PushNotificationsAlertsManager.getTopicDisplayName(this.manager, topic), topic);
                                AlertsSettings.AlertTopicInfo updatedTopicItem = new AlertsSettings.AlertTopicInfo(updatedTopic, isTopicSubscribed);
                                int updatedPos = PushNotificationsAlertsManager.getTopicPosition(this.manager, topicList, topic);
                                this.manager.updateTopicSubscription(topic, isTopicSubscribed);
                                // With no config topics the list starts empty, so a topic it lacks is
                                // added at its end.
                                if (updatedPos < 0) {
                                    mergedTopicList.add(updatedTopicItem);
                                } else {
                                    mergedTopicList.remove(updatedPos);
                                    mergedTopicList.add(updatedPos, updatedTopicItem);
                                }
                            }
                        }
                    }
                    // Emits the list even when it is empty, as when the service returns no
                    // auto-subscribe topics.
                    observer.onNext(mergedTopicList);
                    return;
                } catch (Exception e) {
                    Log.e("getAlertsTopicsException", "Error: ", e);
                    observer.onError(new Throwable("Something went wrong, please try again later!"));
                    return;
                }
            }
        }
    }
}
