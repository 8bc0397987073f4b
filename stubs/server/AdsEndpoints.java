// Part of the API server stand-in: the endpoints of ads in playback, books and games: cues, VAST documents, ad events and view counts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The data's "cues" list holds each item's cues ("object_id", "pre_roll", "mid_roll",
 * "post_roll"); cues answers those still due from the call's position (milliseconds, -1 for the
 * start): the pre-rolls only from the start, the mid-rolls whose seek (seconds) comes after it,
 * and the post-rolls. The ad events, VAST fills and views the app reports are kept in the
 * "ad_events", "vast_fills" and "views" lists; poll_choices answers a poll's choices with the votes
 * they have had. short_media answers a four-second clip (video only) for the ads and the short episode.
 */
final class AdsEndpoints {
    private final ApiServer server;
    private final Store store;

    private AdsEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        AdsEndpoints ads = new AdsEndpoints(server);
        server.register("GET", "cues", ads::cues);
        server.register("POST", "register_ad_event", call -> ads.record("ad_events", call));
        server.register("POST", "register_vast_fill", call -> ads.record("vast_fills", call));
        server.register("POST", "increment_book_views", call -> ads.record("views", call));
        server.register("POST", "increment_game_views", call -> ads.record("views", call));
        server.register("GET", "vast", ads::vast);
        server.register("GET", "vast_event", call -> new JsonObject());
        server.register("GET", "ad_image", AdsEndpoints::image);
        server.register("GET", "poll_choices", ads::pollChoices);
        server.register("GET", "short_media", call -> java.nio.file.Files.readAllBytes(new java.io.File(PlaybackEndpoints.MEDIA, "short.mp4").toPath()));
    }

    /**
     * The VAST document of the "vast" entry the call's id names: its title, media file, duration
     * (seconds), click-through, the impression and tracking URLs (vast_event on this server) and,
     * for an interactive ad, its parameters.
     */
    private byte[] vast(ApiServer.Call call) {
        JsonObject ad = store.find("vast", String.valueOf(call.param("id")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\">");
        if (ad != null) {
            String id = ad.get("id").getAsString();
            String track = "{server}/vast_event?ad=" + id + "&amp;event=";
            long seconds = ad.get("duration").getAsLong();
            xml.append("<Ad id=\"").append(id).append("\"><InLine><AdSystem>stand-in</AdSystem><AdTitle>")
                    .append(ad.get("title").getAsString()).append("</AdTitle><Impression>").append(track).append("impression</Impression>")
                    .append("<Creatives><Creative><Linear><Duration>")
                    .append(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)).append("</Duration><TrackingEvents>");
            for (String event : new String[] {"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
                xml.append("<Tracking event=\"").append(event).append("\">").append(track).append(event).append("</Tracking>");
            }
            xml.append("</TrackingEvents>");
            if (ad.has("ad_parameters")) {
                xml.append("<AdParameters><![CDATA[").append(ad.get("ad_parameters")).append("]]></AdParameters>");
            }
            xml.append("<VideoClicks><ClickThrough>").append(ad.get("click_through").getAsString())
                    .append("</ClickThrough><ClickTracking>").append(track).append("click</ClickTracking></VideoClicks>")
                    .append("<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\">")
                    .append(ad.get("media").getAsString()).append("</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>");
        }
        xml.append("</VAST>");
        return xml.toString().replace("{server}", "http://" + server.host()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A plain PNG of the call's width and height, in one colour, as an ad's image. */
    private static byte[] image(ApiServer.Call call) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(call.intParam("width", 64),
                call.intParam("height", 36), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(0x2E7D32));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The choices ("poll_choices", by "_poll_id") of the poll the call's id names, in the call's
     * poll mode, each with the votes it has had (the "vote" ad events of the poll, which name the
     * choice as their pingback_key) and the poll's total.
     */
    private JsonObject pollChoices(ApiServer.Call call) {
        String poll = String.valueOf(call.param("id"));
        java.util.Map<String, Integer> votes = new java.util.HashMap<>();
        int total = 0;
        for (JsonElement element : store.list("ad_events")) {
            JsonObject event = element.getAsJsonObject();
            JsonObject vote = event.has("event_parameters") && event.get("event_parameters").isJsonObject()
                    ? event.getAsJsonObject("event_parameters") : new JsonObject();
            if ("poll".equals(text(event, "type")) && poll.equals(text(vote, "id")) && "vote".equals(text(vote, "event"))) {
                votes.merge(text(vote, "pingback_key"), 1, Integer::sum);
                total++;
            }
        }
        JsonArray choices = new JsonArray();
        for (JsonElement element : store.list("poll_choices")) {
            JsonObject choice = element.getAsJsonObject().deepCopy();
            if (poll.equals(text(choice, "_poll_id"))) {
                choice.addProperty("poll_mode", call.param("poll_mode"));
                choice.addProperty("count", votes.getOrDefault(text(choice, "id"), 0));
                choice.addProperty("total", total);
                choices.add(choice);
            }
        }
        return Store.page(choices, call.intParam("start", 0), call.intParam("count", 0));
    }

    /** The member's text, null when it has none. */
    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject cues(ApiServer.Call call) {
        JsonObject entry = store.find("cues", "object_id", String.valueOf(call.param("object_id")));
        long position = Long.parseLong(call.params.getOrDefault("position", "-1"));
        JsonObject rolls = new JsonObject();
        rolls.add("pre_roll", position <= 0 ? list(entry, "pre_roll") : new JsonArray());
        JsonArray midRolls = new JsonArray();
        for (JsonElement cue : list(entry, "mid_roll")) {
            if (cue.getAsJsonObject().get("seek").getAsDouble() * 1000 > position) {
                midRolls.add(cue);
            }
        }
        rolls.add("mid_roll", midRolls);
        rolls.add("post_roll", list(entry, "post_roll"));
        JsonArray objects = new JsonArray();
        if (entry != null) {
            objects.add(rolls);
        }
        JsonObject answer = new JsonObject();
        answer.add("objects", objects);
        return answer;
    }

    private static JsonArray list(JsonObject entry, String name) {
        return entry != null && entry.has(name) ? entry.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    /** Keeps a report: its parameters, with the event_parameters read as the object they are. */
    private JsonObject record(String list, ApiServer.Call call) {
        JsonObject report = new JsonObject();
        call.params.forEach((key, value) -> report.add(key, "event_parameters".equals(key)
                ? JsonParser.parseString(value) : new com.google.gson.JsonPrimitive(value)));
        store.list(list).add(report);
        return new JsonObject();
    }
}
