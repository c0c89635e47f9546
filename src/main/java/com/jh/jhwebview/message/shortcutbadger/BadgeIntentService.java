package com.jh.jhwebview.message.shortcutbadger;

import android.app.IntentService;
import android.content.Intent;

/**
 * 在服务中设置角标，数字取自 "badgeCount"
 */
public class BadgeIntentService extends IntentService {

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing badgeCount gives 0, which clears the badge like removeCount.
            ShortcutBadger.applyCount(getApplicationContext(), intent.getIntExtra("badgeCount", 0));
        }
    }
}
