/*
 * Builds the string map of campaign parameters for one variation, group and user, under the keys
 * campaignKey, groupId, userId and algo. The lookup and remove overrides answer false for
 * non-String arguments before HashMap is asked.
 */
package app.storage;

import com.vwo.models.Variation;
import com.vwo.models.user.VWOUserContext;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class CampaignParams extends HashMap<String,String> {
    public CampaignParams(Variation variation, int groupId, VWOUserContext context) {
        String campaignKey;

        // The type match is case-sensitive. A flag-testing variation uses its own key, and any
        // other joins id and rule key, e.g. id 7 and rule key r1 give 7_r1.
        if(StringsKt.equals(variation.getType(), "FLAG_TESTING", false)) {
            campaignKey = variation.getKey();
        } else {
            campaignKey = variation.getId() + "_" + variation.getRuleKey();
        }

        this.put("campaignKey", campaignKey);

        this.put("groupId", String.valueOf(groupId));
        this.put("userId", context.getId());
        this.put("algo", "");
    }

    @Override
    public final boolean containsKey(Object key) {
        if(key != null && !(key instanceof String)) {
            return false;
        }

        return super.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if(value != null && !(value instanceof String)) {
            return false;
        }

        return super.containsValue(value);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if(key != null && !(key instanceof String)) {
            return false;
        }

        if(value != null && !(value instanceof String)) {
            return false;
        }

        return super.remove(key, value);
    }

}
