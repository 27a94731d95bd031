package com.ixtania.pushnotifications;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrerel.flagship.content.notifications.SubscriptionTopicModel;
import com.evrerel.flagship.features.notification.AlertsSettings;
import com.selrator.IMainApp;
import com.selrator.config.DefaultConfigManager;
import com.selrator.notifications.NotificationService;

import java.util.List;

import rx.Observable;

/**
 * The push alerts settings: the config's push topics, each with the subscription state stored
 * when the reader last toggled it.
 */
public class PushNotificationsAlertsManager implements AlertsSettings {
    final Context context;
    final DefaultConfigManager configProvider;
    final String alertsPrefsName = "PushAlertsTopics";

    public PushNotificationsAlertsManager(Context context) {
        this.context = context.getApplicationContext();
        this.configProvider = ((IMainApp) this.context).getConfigManager();
    }

    @Override
    public Observable<List<AlertsSettings.AlertTopicInfo>> getAlertTopics() {
        return Observable.create(new PushNotificationsAlertsManager$1(this));
    }

    /** Stores the reader's choice and subscribes or unsubscribes the device's push registration. */
    @Override
    public void updateTopicSubscription(String topicKey, boolean subscribed) {
        context.getSharedPreferences(alertsPrefsName, 0).edit().putBoolean(topicKey, subscribed).apply();
        NotificationService.getInstance(context).setTopicSubscribed(topicKey, subscribed);
    }

    /** On the first run only, subscribes the app's default topics. */
    void initDefaultTopics() {
        SharedPreferences settings = context.getSharedPreferences("GlobalAppSettings", 0);
        if (settings.getBoolean("PREF_ALERT_TOPICS_CONFIGURED", false)) {
            return;
        }
        List<String> topics = NotificationService.getInstance(context).getAutoSubscribeTopics();
        if (topics != null) {
            for (String topic : topics) {
                updateTopicSubscription(topic, true);
            }
        }
        settings.edit().putBoolean("PREF_ALERT_TOPICS_CONFIGURED", true).apply();
    }

    /** The stored state of the topic among the (topic key, subscribed) pairs; false when none is stored. */
    @SuppressWarnings("unchecked")
    static boolean isTopicSubscribed(PushNotificationsAlertsManager manager, List storedPairs, String topicKey) {
        if (storedPairs == null) {
            return false;
        }
        return (Boolean) ((List<Object>) storedPairs).stream()
                .filter(pair -> topicKey.contentEquals((CharSequence) new PropertyExtractor(4).apply(pair)))
                .map(new PropertyExtractor(0))
                .findFirst()
                .orElse(false);
    }

    /** The topic's name in the config, or null when the config doesn't list it. */
    static String getTopicDisplayName(PushNotificationsAlertsManager manager, String topicKey) {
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
}
