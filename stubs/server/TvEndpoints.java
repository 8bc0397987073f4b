// Part of the API server stand-in: the images the TV screens show (banners and stills).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Each image the catalogue places on this server ("{server}/images/..."), a show's banner
 * ("banners") or an item's still ("thumbnail_url"), is served as a PNG of one colour taken from
 * its name, 16:9.
 */
final class TvEndpoints {
    static final String HERE = "{server}/";
    static final int WIDTH = 320;
    static final int HEIGHT = 180;

    private TvEndpoints() {
    }

    static void register(ApiServer server) {
        for (JsonElement element : server.store.list("content")) {
            JsonObject item = element.getAsJsonObject();
            List<JsonElement> images = new ArrayList<>();
            if (item.has("banners")) {
                item.getAsJsonArray("banners").forEach(images::add);
            }
            if (item.has("thumbnail_url")) {
                images.add(item.get("thumbnail_url"));
            }
            for (JsonElement image : images) {
                String address = image.getAsString();
                if (address.startsWith(HERE)) {
                    String name = address.substring(HERE.length());
                    server.register("GET", name, call -> png(name.hashCode() & 0xFFFFFF));
                }
            }
        }
    }

    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
