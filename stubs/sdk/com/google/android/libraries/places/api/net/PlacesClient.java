// Stand-in for the Google Places SDK (com.google.android.libraries.places:places), which no registry here serves.
// Only the members the app calls. Not the library's code: autocomplete asks the Place Autocomplete web endpoint
// (https://maps.googleapis.com/maps/api/place/autocomplete/json, answered by the stub server in stubs/server from
// its station and place seed) off the main thread, and completes the task with its predictions.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One static thread serves every client, so requests run one at a time in order, and any failure,
 * such as an HTTP error status or malformed JSON, fails the Task with the thrown exception.
 */
public class PlacesClient {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> result = new TaskCompletionSource<>();
        NETWORK.execute(() -> {
            try {
                // The URL carries neither a key nor the session token, and the stub server's
                // autocomplete reads neither.
                StringBuilder url = new StringBuilder("https://maps.googleapis.com/maps/api/place/autocomplete/json?input=")
                        .append(URLEncoder.encode(request.getQuery(), "UTF-8"));
                if (!request.getCountries().isEmpty())
                    url.append("&components=country:").append(String.join("%7Ccountry:", request.getCountries()));
                if (request.getOrigin() != null)
                    url.append("&origin=").append(request.getOrigin().latitude).append(',').append(request.getOrigin().longitude);
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JSONArray items = new JSONObject(body).optJSONArray("predictions");
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject text = item.optJSONObject("structured_formatting");
                    predictions.add(AutocompletePrediction.newInstance(item.getString("place_id"),
                            text == null ? item.optString("description") : text.optString("main_text"),
                            text == null ? "" : text.optString("secondary_text")));
                }
                result.setResult(FindAutocompletePredictionsResponse.newInstance(predictions));
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }
}
