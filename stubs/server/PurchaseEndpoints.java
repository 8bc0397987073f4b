// Part of the API server stand-in: the endpoints of purchases and their verification (answered unpaid) and in-app messages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * A receipt counts as paid only when the store that sold it (the billing stand-in) holds a purchase
 * of that SKU under that token, as the real server asks the store; nothing else pays, so every
 * purchase and check answers unpaid unless a test has put a purchase in the store. A paid receipt
 * grants the permissions of the configured product with that SKU, and is kept in the "purchases"
 * list for its viewer (the signed-in user, else the device); a signed-in user holds the
 * permissions of the receipts kept for them. The payment and upgrade pages are the web checkout,
 * which takes no payment here: they show the products and a link that closes the checkout.
 */
final class PurchaseEndpoints {
    private final ApiServer server;
    private final Store store;

    private PurchaseEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        PurchaseEndpoints purchases = new PurchaseEndpoints(server);
        server.register("POST", "purchase", purchases::purchase);
        server.register("POST", "verify_purchases", purchases::verify);
        server.register("GET", "payment", purchases::checkout);
        server.register("GET", "premium_upgrade", purchases::checkout);
        server.register("GET", "message_image", call -> messageImage());
    }

    /** The picture of an in-app message: a plain 16:9 PNG. */
    private static byte[] messageImage() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Verifies the receipts sent: success when each is paid, with the permissions it grants. */
    private JsonObject purchase(ApiServer.Call call) {
        JsonArray sent = receipts(call);
        JsonArray items = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject item = verified(element.getAsJsonObject());
            if (item.getAsJsonArray("permissions").size() > 0) {
                keep(call, element.getAsJsonObject());
                items.add(item);
            }
        }
        boolean paid = sent.size() > 0 && items.size() == sent.size();
        JsonObject answer = new JsonObject();
        answer.addProperty("purchase_success", paid);
        answer.add("purchases", items);
        answer.addProperty("message", paid ? "" : "The store holds no payment for this purchase.");
        addUser(call, answer);
        return answer;
    }

    /** Checks each stored receipt again: its permissions, none when the store no longer holds it. */
    private JsonObject verify(ApiServer.Call call) {
        JsonArray items = new JsonArray();
        for (JsonElement element : receipts(call)) {
            items.add(verified(element.getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("purchase_success", true);
        answer.add("purchases", items);
        addUser(call, answer);
        return answer;
    }

    private byte[] checkout(ApiServer.Call call) {
        StringBuilder page = new StringBuilder("<html><body><h1>Premium</h1><ul>");
        for (JsonElement element : products()) {
            JsonObject product = element.getAsJsonObject();
            page.append("<li>").append(text(product, "name")).append(' ').append(text(product, "price")).append("</li>");
        }
        page.append("</ul><p>Payments are not taken here.</p><a href=\"{server}/checkout/close-view\">Close</a></body></html>");
        return page.toString().replace("{server}", "http://" + server.host()).getBytes(StandardCharsets.UTF_8);
    }

    /** The receipt as the app reads it back: SKU, type, reference and the permissions it grants. */
    private JsonObject verified(JsonObject receipt) {
        String sku = text(receipt, "sku");
        JsonObject item = new JsonObject();
        item.addProperty("sku", sku);
        item.addProperty("purchase_type", text(receipt, "purchase_type"));
        item.addProperty("reference_id", text(receipt, "reference_id"));
        item.addProperty("reference_type", text(receipt, "reference_type"));
        JsonObject product = product(sku);
        JsonArray permissions = new JsonArray();
        if (product != null && product.has("permissions") && held(sku, text(receipt, "receipt"))) {
            permissions = product.getAsJsonArray("permissions").deepCopy();
        }
        item.add("permissions", permissions);
        return item;
    }

    /** The store holds a purchase of the SKU under the token that is not pending (state 4). */
    private static boolean held(String sku, String token) {
        if (token == null || sku == null) {
            return false;
        }
        for (com.android.billingclient.api.Purchase owned : e.b.a.a.d_2.ownedPurchases) {
            JsonObject json = JsonParser.parseString(owned.a).getAsJsonObject();
            if (token.equals(owned.a()) && sku.equals(text(json, "productId"))
                    && !"4".equals(text(json, "purchaseState"))) {
                return true;
            }
        }
        return false;
    }

    private void keep(ApiServer.Call call, JsonObject receipt) {
        if (store.find("purchases", "receipt", text(receipt, "receipt")) == null) {
            JsonObject kept = receipt.deepCopy();
            kept.addProperty("_viewer", viewer(call));
            store.list("purchases").add(kept);
        }
    }

    /** A signed-in user comes back with the permissions of the paid receipts kept for them. */
    private void addUser(ApiServer.Call call, JsonObject answer) {
        JsonObject user = server.user(call);
        if (user == null) {
            return;
        }
        JsonArray permissions = new JsonArray();
        for (JsonElement element : store.list("purchases")) {
            JsonObject kept = element.getAsJsonObject();
            if (viewer(call).equals(text(kept, "_viewer"))) {
                for (JsonElement permission : verified(kept).getAsJsonArray("permissions")) {
                    if (!permissions.contains(permission)) {
                        permissions.add(permission);
                    }
                }
            }
        }
        JsonObject out = Store.out(user);
        out.add("permissions", permissions);
        answer.add("user", out);
    }

    private String viewer(ApiServer.Call call) {
        JsonObject user = server.user(call);
        return user != null ? "user:" + text(user, "id") : "device:" + call.param("device_id");
    }

    private static JsonArray receipts(ApiServer.Call call) {
        String purchases = call.param("purchases");
        return purchases == null ? new JsonArray() : JsonParser.parseString(purchases).getAsJsonArray();
    }

    /** The products the configuration's services offer. */
    private JsonArray products() {
        JsonArray products = new JsonArray();
        JsonObject services = store.configuration().getAsJsonObject("services");
        if (services != null) {
            for (String name : services.keySet()) {
                JsonElement offered = services.getAsJsonObject(name).get("products");
                if (offered != null && offered.isJsonArray()) {
                    products.addAll(offered.getAsJsonArray());
                }
            }
        }
        return products;
    }

    private JsonObject product(String sku) {
        for (JsonElement element : products()) {
            if (sku != null && sku.equals(text(element.getAsJsonObject(), "sku"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
