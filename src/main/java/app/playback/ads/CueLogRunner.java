/*
 * Sends a cue log for a CuePackageRequest in one of two ways: a plain request to its URL when it
 * has one, or else a request built from its definition whose parameters get the current playback
 * time and watch time substituted in. Nothing is sent when the app has no event callbacks or the
 * request has neither a URL nor a definition. Results go to CueLogListener or to CueLogCallback.
 */
package app.playback.ads;

import android.text.TextUtils;

import app.config.AppUtils;
import app.cue.model.CuePackageRequest;
import app.cue.model.RequestSpec;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network.response.BaseResponse;

import com.prinorix.app.App;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public final class CueLogRunner implements h.a.j0.d_2 {


	public final PlaybackPresenter controller;

	public CueLogRunner(PlaybackPresenter controller) {

		this.controller = controller;
	}

	@Override
	public void accept(Object o) {

		PlaybackPresenter controller = this.controller;
		CuePackageRequest cuePackageRequest = (CuePackageRequest) o;
        // requireNonNull throws NullPointerException before anything is logged or sent.
        Objects.requireNonNull(controller);

        Object[] args = new Object [0];
        Timber.d("runLogCue", args);

        EventCallbacks requests = App.instance.appComponent.eventCallbacks;

        // Without event callbacks the method returns silently; both branches below cast them to
        // ApiRequests.
        if (requests != null) {

            // A non-empty URL wins over a definition; the definition branch runs only when the URL
            // is null or empty.
            if (!TextUtils.isEmpty(cuePackageRequest.getUrl())) {
                String cuePackageUrl = cuePackageRequest.getUrl();
                CueLogListener eventCallback = new CueLogListener(controller);
                ApiRequests apiRequests = (ApiRequests)requests;
                int requestId = 1027;

                apiRequests.sendGeneralRequest(
                    requestId,
                    cuePackageUrl,
                    eventCallback
                );
            }
            else if (cuePackageRequest.getDefinition() != null) {

                // playback position in whole seconds
                long elapsedMillisForDifferentItem = controller.playerManager.getPlayerPosition();
                // Example: a position of 125400 ms becomes "125", because toSeconds truncates
                // rather than rounds.
                String cueTimeForDifferentItem =  String.valueOf(TimeUnit.MILLISECONDS.toSeconds(elapsedMillisForDifferentItem));

                VideoHelper playerManagerForDifferentItem = controller.playerManager;
                // Called before elapsedSeconds is read, so the value sent reflects this
                // accumulation step.
                playerManagerForDifferentItem.accumulateWatchTime();
                String rollingWatchTimeString =  String.valueOf(playerManagerForDifferentItem.elapsedSeconds);

                RequestSpec request = cuePackageRequest.getDefinition();

                CueLogCallback eventCallback = new CueLogCallback(controller);
                ApiRequests apiRequests = (ApiRequests)requests;
                ApiRequest apiRequest = apiRequests.requestSender.createRequest(request);
                Map<String, String> transformedParams = request.getParameters();

                // With an empty parameter map the request is built but never sent, since send sits
                // inside this check.
                if (!transformedParams.isEmpty()) {

                    // Both strings go to remapKeysAndValues, which substitutes them over the
                    // top-level keys and values.
                    Map<String, String> values = AppUtils.remapKeysAndValues(transformedParams, cueTimeForDifferentItem, rollingWatchTimeString);
                    for (Map.Entry<String, String> value : values.entrySet()) {
                        // Ordinary entries are added through addParameter, while event_parameters
                        // is written straight into the parameters map after being serialised
                        // again.
                        if (!value.getKey().equals("event_parameters")) {
                            apiRequest.addParameter(value.getKey(), value.getValue());
                        } else {

                            // the nested JSON parameters get the same substitution
                            String eventParameters = values.get("event_parameters");
                            HashMap<String, String> typeMap = new HashMap<>();
                            // The JSON text is parsed into a plain map with HashMap as the target
                            // type, remapped with the same two values, then turned back into a
                            // JSON string.
                            Map<String, String> paramsMap = apiRequests.gson.fromJson(eventParameters, typeMap.getClass());
                            Map<String, String> values2 = AppUtils.remapKeysAndValues(paramsMap, cueTimeForDifferentItem, rollingWatchTimeString);
                            String string = apiRequests.gson.toJson(values2);

                            apiRequest.parameters.put("event_parameters", String.valueOf(string));

                        }
                        
                    }
                    // Sent once after all entries are copied; CueLogCallback is wrapped in a
                    // ParsingCallback that parses the body into BaseResponse.
                    apiRequests.requestSender.send(apiRequest, new ParsingCallback<>(BaseResponse.class, eventCallback));

                }
            }
        }

	}
}
