/*
 * Part of the API stand-in (see ApiServer): brands, offer categories, special offers (likes and
 * deep links per user), banners and app events, from data/catalog.json.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class Catalog {

    static Object handle(ApiServer.Call c, String path) {
        Account user = c.user;
        JsonObject reply = ApiServer.ok();
        switch (path) {
            case "brands/actualList":
                reply.add("brands", ApiServer.catalog.get("brands"));
                return reply;
            case "offerCategories/actualList": {
                JsonArray categories = new JsonArray();
                for (JsonObject category : ApiServer.objects(ApiServer.catalog.getAsJsonArray("categories"))) {
                    int count = 0;
                    for (JsonObject offer : ApiServer.objects(ApiServer.catalog.getAsJsonArray("specialOffers"))) {
                        count += categoriesOf(offer).contains(category.get("hash")) ? 1 : 0;
                    }
                    JsonObject copy = category.deepCopy();
                    copy.addProperty("itemsCount", count);
                    categories.add(copy);
                }
                reply.add("categories", categories);
                return reply;
            }
            case "specialOffers/actualList": {
                JsonArray offers = new JsonArray();
                for (JsonObject offer : ApiServer.objects(ApiServer.catalog.getAsJsonArray("specialOffers"))) {
                    JsonObject copy = offer.deepCopy();
                    String hash = offer.get("hash").getAsString();
                    copy.addProperty("liked", user.likes.contains(hash) ? 1 : 0);
                    if (offer.has("brandHash")) {
                        // A card offer goes to the user's cards of its brand.
                        JsonArray cards = new JsonArray();
                        for (JsonObject card : user.cards.values()) {
                            if (offer.get("brandHash").equals(card.get("brandHash"))) {
                                cards.add(card.get("hash"));
                            }
                        }
                        copy.getAsJsonObject(offer.get("type").getAsString()).add("cards", cards);
                    }
                    offers.add(copy);
                }
                reply.add("specialOffers", offers);
                return reply;
            }
            case "specialOffers/deeplink": {
                JsonObject offer = ApiServer.find("specialOffers", c.need("offerHash"));
                record(c, "deeplink");
                reply.add("deepLink", offer.getAsJsonObject(offer.get("type").getAsString()).get("deeplink"));
                return reply;
            }
            case "banner/actualList": {
                JsonArray banners = new JsonArray();
                for (JsonObject banner : ApiServer.objects(ApiServer.catalog.getAsJsonArray("banners"))) {
                    Integer closed = user.closedBanners.get(banner.get("hash").getAsString());
                    if (banner.get("enabled").getAsBoolean() && (closed == null || closed < banner.get("version").getAsInt())) {
                        banners.add(banner);
                    }
                }
                reply.add("banners", banners);
                return reply;
            }
            case "banner/setAction": {
                JsonObject banner = ApiServer.find("banners", c.need("hash"));
                if (c.need("action").equals("close")) {
                    user.closedBanners.put(c.need("hash"), banner.get("version").getAsInt());
                }
                record(c, "banner");
                return reply;
            }
            case "events/creation":
                record(c, "event");
                return reply;
            default:
                if (c.path.length == 3 && c.path[0].equals("specialOffers") && c.path[2].equals("like")) {
                    ApiServer.find("specialOffers", c.path[1]);
                    if (c.need("liked").equals("0")) {
                        user.likes.remove(c.path[1]);
                    } else {
                        user.likes.add(c.path[1]);
                    }
                    return reply;
                }
                throw new ApiServer.Reply(404, "not found");
        }
    }

    private static JsonArray categoriesOf(JsonObject offer) {
        if (offer.has("categories")) {
            return offer.getAsJsonArray("categories");
        }
        JsonArray single = new JsonArray();
        single.add(offer.get("category"));
        return single;
    }

    private static void record(ApiServer.Call c, String kind) {
        JsonObject event = new JsonObject();
        event.addProperty("kind", kind);
        event.addProperty("user", c.user.login);
        event.addProperty("time", ApiServer.now());
        for (Map.Entry<String, String> param : c.params.entrySet()) {
            event.addProperty(param.getKey(), param.getValue());
        }
        ApiServer.events.add(event);
    }
}
