/*
 * Part of the API stand-in (see ApiServer): one user's state (a phone, an e-mail or an anonymous
 * device) and the /cards endpoints.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class Account {
    final String login;
    String locale = "";
    String regions = "";
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    final Set<String> deletedCards = new HashSet<>();
    final Map<String, Integer> sort = new HashMap<>();
    final Map<String, Integer> views = new HashMap<>();
    final Set<String> likes = new HashSet<>();
    final Map<String, Integer> closedBanners = new HashMap<>();
    final Map<String, JsonObject> checks = new LinkedHashMap<>();
    JsonObject wallet;
    String walletPhone;
    String walletCode;

    Account(String login) {
        this.login = login;
    }

    Object cards(ApiServer.Call c) {
        String path = String.join("/", c.path);
        switch (path) {
            case "cards/creation":
                for (JsonElement card : JsonParser.parseString(c.need("cards")).getAsJsonArray()) {
                    putCard(card.getAsJsonObject(), true);
                }
                return ApiServer.ok();
            case "cards/deletion": {
                String hash = JsonParser.parseString(c.need("card")).getAsJsonObject().get("hash").getAsString();
                cards.remove(hash);
                deletedCards.add(hash);
                return ApiServer.ok();
            }
            case "cards/actualList": {
                // The app sends its cards (and sometimes other entries); newer ones win, deleted stay deleted.
                for (JsonElement card : JsonParser.parseString(c.params.getOrDefault("cards", "[]")).getAsJsonArray()) {
                    if (card.isJsonObject()) {
                        putCard(card.getAsJsonObject(), false);
                    }
                }
                JsonArray list = new JsonArray();
                int position = 0;
                for (JsonObject card : cards.values()) {
                    String hash = card.get("hash").getAsString();
                    JsonObject copy = card.deepCopy();
                    copy.addProperty("sort", sort.getOrDefault(hash, position++));
                    copy.addProperty("views", views.getOrDefault(hash, 0));
                    list.add(copy);
                }
                JsonObject reply = ApiServer.ok();
                reply.add("actualList", list);
                return reply;
            }
            case "cards/setSort":
                for (JsonObject value : ApiServer.objects(JsonParser.parseString(c.need("cards")).getAsJsonArray())) {
                    sort.put(value.get("cardHash").getAsString(), value.get("index").getAsInt());
                }
                return ApiServer.ok();
            case "cards/imageCreation": {
                if (c.file == null) {
                    throw new ApiServer.Reply(422, "missing cardImage");
                }
                String name = ApiServer.newId() + ".jpg";
                ApiServer.images.put(name, c.file);
                JsonObject reply = ApiServer.ok();
                reply.addProperty("imagePath", "https://" + c.host + "/api/cardImages/" + name);
                return reply;
            }
            default:
                if (c.path.length == 3 && c.path[2].equals("visited") && cards.containsKey(c.path[1])) {
                    views.merge(c.path[1], 1, Integer::sum);
                    return ApiServer.ok();
                }
                throw new ApiServer.Reply(404, "not found");
        }
    }

    /** Stores the card unless the stored copy is newer, or it was deleted and this is only a sync. */
    private void putCard(JsonObject card, boolean created) {
        if (!card.has("hash") || !card.has("createdAt") || !card.has("updatedAt")) {
            return;
        }
        String hash = card.get("hash").getAsString();
        if (!created && deletedCards.contains(hash)) {
            return;
        }
        JsonObject stored = cards.get(hash);
        if (stored != null && stored.get("updatedAt").getAsLong() > card.get("updatedAt").getAsLong()) {
            return;
        }
        deletedCards.remove(hash);
        JsonObject copy = card.deepCopy();
        copy.remove("updatedAgo");
        cards.put(hash, copy);
    }
}
