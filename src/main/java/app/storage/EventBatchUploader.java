/*
 * Sends one batch of events as a JSON POST whose body maps ev to the given list. Query parameters
 * come from the SDK key and account id, and the SDK key also serves as the Authorization header.
 * It reports success as a boolean and logs any failure through LogWriter.
 */
package app.storage;

import com.vwo.models.request.EventArchQueryParams.EventBatchQueryParams;
import com.vwo.packages.logger.enums.LogLevelEnum;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class EventBatchUploader {

    public static boolean uploadBatch(long accountId, String sdkKey, ArrayList ev) {
        LinkedHashMap payload = MapsKt.linkedMapOf(new Pair[]{new Pair<>("ev", ev)});
        EventBatchQueryParams eventBatchQueryParams = new EventBatchQueryParams(sdkKey, String.valueOf(accountId));
        LinkedHashMap headers = MapsKt.linkedMapOf(new Pair[]{new Pair<>("Authorization", sdkKey)});
        HttpRequest request =
                new HttpRequest("dev.visualwebsiteoptimizer.com", "POST", "/server-side/batch-events-v2", eventBatchQueryParams.getQueryParams(), payload, headers, "https", 0, "application/json");
        request.timeout = 50000;
        HttpResponse response = NetworkClient.post(request);
        // Only status 200 counts. A null response or any other code, such as 204 or 500, is logged
        // as BATCH_UPLOAD_ERROR with the response's error, or the text null when no response came
        // back, and the method returns false.
        if(response != null && response.statusCode == HttpURLConnection.HTTP_OK) {
            return true;
        } else {
            Pair[] logPairs = new Pair[1];
            logPairs[0] = new Pair<>("err", String.valueOf(response == null ? null : response.error));
            LinkedHashMap logParams = MapsKt.linkedMapOf(logPairs);
            LogWriter.Companion.log(LogLevelEnum.ERROR, "BATCH_UPLOAD_ERROR", logParams);
            return false;
        }
    }


}
