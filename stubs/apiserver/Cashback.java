/*
 * Part of the API stand-in (see ApiServer): /offlineOffers/* — cashback offers, receipts ("checks")
 * read from their QR string with cashback computed from the offers of the receipt's shop, the
 * wallet (approved receipts' cashback is paid into it once it is connected), accrued cashbacks,
 * sticker coupons and the cashback switch (on where the user's regions have an offer). Times are
 * epoch seconds.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Cashback {

    static Object handle(ApiServer.Call c, String path) {
        Account user = c.user;
        JsonObject reply = ApiServer.ok();
        switch (path) {
            case "offlineOffers/offerActualList":
                reply.add("offers", ApiServer.catalog.get("offers"));
                return reply;
            case "offlineOffers/getOfferDetail":
                reply.add("offer", ApiServer.find("offers", c.need("offer_hash")));
                return reply;
            case "offlineOffers/getStatus":
                reply.addProperty("enable", runsIn(user.regions));
                return reply;
            case "offlineOffers/saveQrCode": {
                String qr = c.need("qr_code_data");
                JsonObject check = null;
                for (JsonObject stored : user.checks.values()) {
                    check = stored.get("qr_code_data").getAsString().equals(qr) ? stored : check;
                }
                if (check == null) {
                    check = readCheck(qr, Long.parseLong(c.params.getOrDefault("scan_date_timestamp", "" + ApiServer.now())));
                    user.checks.put(check.get("hash").getAsString(), check);
                    pay(user);
                }
                reply.add("check_data", check);
                return reply;
            }
            case "offlineOffers/getUserChecks": {
                List<JsonObject> checks = new ArrayList<>(user.checks.values());
                checks.sort((a, b) -> Long.compare(b.get("date_timestamp").getAsLong(), a.get("date_timestamp").getAsLong()));
                int limit = Integer.parseInt(c.params.getOrDefault("limit", "200"));
                JsonArray list = new JsonArray();
                for (JsonObject check : checks.subList(0, Math.min(limit, checks.size()))) {
                    list.add(check);
                }
                reply.add("checks_data", list);
                return reply;
            }
            case "offlineOffers/getCheckDetails": {
                JsonObject check = user.checks.get(c.need("check_hash"));
                if (check == null) {
                    throw new ApiServer.Reply(404, "unknown check");
                }
                reply.add("check_data", check);
                return reply;
            }
            case "offlineOffers/createWallet": {
                String phone = c.need("phone_number");
                if (user.wallet != null && phone.equals(user.wallet.get("phone_number").getAsString())) {
                    reply.addProperty("sms_send", false);
                    reply.add("data", wallet(user));
                    return reply;
                }
                user.walletPhone = phone;
                user.walletCode = ApiServer.newCode(6);
                ApiServer.sendCode(phone, user.walletCode);
                reply.addProperty("sms_send", true);
                return reply;
            }
            case "offlineOffers/confirmSMSCode":
                if (user.walletCode == null || !user.walletCode.equals(c.need("sms_code"))) {
                    throw new ApiServer.Reply(400, "wrong code");
                }
                user.walletCode = null;
                user.wallet = new JsonObject();
                user.wallet.addProperty("created_time", ApiServer.now());
                user.wallet.addProperty("phone_number", user.walletPhone);
                user.wallet.addProperty("hash", ApiServer.newId());
                user.wallet.addProperty("status", "active");
                pay(user);
                reply.add("data", wallet(user));
                return reply;
            case "offlineOffers/getUserWallet":
                if (user.wallet == null) {
                    throw new ApiServer.Reply(404, "no wallet");
                }
                reply.add("data", wallet(user));
                return reply;
            case "offlineOffers/getCashbackAmount":
                reply.addProperty("amount", sum(user, false));
                reply.addProperty("paidAmount", sum(user, true));
                return reply;
            case "offlineOffers/getUserCasbacks":
                return accrued(user);
            case "offlineOffers/getUserCoupons":
                reply.add("data", coupons(user));
                return reply;
            default:
                throw new ApiServer.Reply(404, "not found");
        }
    }

    /** Reads t, s, fn, i and fp of a receipt QR string and gives the check its status and cashback. */
    static JsonObject readCheck(String qr, long scanTime) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : qr.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JsonObject check = new JsonObject();
        double amount;
        long date;
        try {
            String t = fields.getOrDefault("t", "").replace("T", "");
            date = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).parse(t.substring(0, Math.min(12, t.length()))).getTime() / 1000;
            amount = Double.parseDouble(fields.get("s"));
            check.addProperty("fiscal_number", Long.parseLong(fields.get("fn")));
            check.addProperty("fiscal_document", Long.parseLong(fields.get("i")));
            check.addProperty("fiscal_sign", Long.parseLong(fields.get("fp")));
        } catch (ParseException | RuntimeException e) {
            throw new ApiServer.Reply(422, "bad qr code");
        }
        SimpleDateFormat text = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
        check.addProperty("hash", ApiServer.newId());
        check.addProperty("qr_code_data", qr);
        check.addProperty("amount", fields.get("s"));
        check.addProperty("date", text.format(new Date(date * 1000)));
        check.addProperty("date_timestamp", date);
        check.addProperty("scan_date", text.format(new Date(scanTime * 1000)));
        check.addProperty("scan_date_timestamp", scanTime);
        check.add("items", new JsonArray());

        JsonObject shop = null;
        for (JsonObject candidate : ApiServer.objects(ApiServer.catalog.getAsJsonArray("shops"))) {
            shop = candidate.get("fn").getAsString().equals(fields.get("fn")) ? candidate : shop;
        }
        JsonArray rub = new JsonArray();
        JsonArray stickers = new JsonArray();
        JsonArray descriptions = new JsonArray();
        JsonArray rubText = new JsonArray();
        JsonArray stickerText = new JsonArray();
        double rubTotal = 0;
        int stickerTotal = 0;
        if (shop != null) {
            JsonObject shopInfo = new JsonObject();
            shopInfo.add("name", shop.get("name"));
            shopInfo.add("address", shop.get("address"));
            shopInfo.add("logo", shop.get("logo"));
            check.add("shop", shopInfo);
            check.add("shop_name", shop.get("name"));
            check.add("shop_address", shop.get("address"));
            for (JsonElement hash : shop.getAsJsonArray("offers")) {
                JsonObject offer = ApiServer.find("offers", hash.getAsString());
                String name = offer.get("name").getAsString();
                double rate = offer.get("commission").getAsDouble();
                JsonObject entry = new JsonObject();
                JsonArray description = new JsonArray();
                description.add(name);
                entry.add("description", description);
                entry.add("type", offer.get("currency"));
                entry.add("offer_hash", offer.get("hash"));
                if (offer.get("currency").getAsString().equals("RUB")) {
                    double sum = Math.round(amount * rate) / 100.0;
                    entry.addProperty("cashback", sum);
                    rub.add(entry);
                    rubTotal += sum;
                    rubText.add(name);
                } else {
                    entry.add("icon", offer.get("icon"));
                    entry.addProperty("cashback", (int) rate);
                    stickers.add(entry);
                    stickerTotal += (int) rate;
                    stickerText.add(name);
                }
                JsonObject described = new JsonObject();
                described.addProperty("cashback", name);
                described.add("description", offer.get("description"));
                descriptions.add(described);
            }
        }
        boolean approved = rub.size() + stickers.size() > 0;
        check.addProperty("status", approved ? "approved" : "declined");
        if (!approved) {
            check.addProperty("reason", "The shop takes part in no offer");
        }
        // The receipt's one line: its whole sum, matched when an offer of the shop takes it.
        JsonObject item = new JsonObject();
        item.addProperty("name", shop == null ? "Purchase" : shop.get("name").getAsString());
        item.addProperty("price", amount);
        item.addProperty("quantity", 1);
        item.addProperty("in_match", approved);
        JsonArray items = new JsonArray();
        items.add(item);
        check.add("items_v2", items);
        JsonObject commission = new JsonObject();
        commission.add("RUB", block(rubText, Math.round(rubTotal * 100) / 100.0));
        if (stickerTotal > 0) {
            commission.add("STICKER", block(stickerText, stickerTotal));
        }
        check.add("commission", commission);
        JsonObject commissionV2 = new JsonObject();
        commissionV2.add("CASHBACK", rub);
        commissionV2.add("STICKER", stickers);
        check.add("commission_v2", commissionV2);
        check.add("cashbacks_description", descriptions);
        return check;
    }

    private static JsonObject block(JsonArray description, double cashback) {
        JsonObject block = new JsonObject();
        block.add("description", description);
        block.addProperty("cashback", cashback);
        return block;
    }

    static JsonObject wallet(Account user) {
        JsonObject wallet = user.wallet.deepCopy();
        wallet.addProperty("cashback_amount", sum(user, false));
        wallet.addProperty("cashback_paid_amount", sum(user, true));
        return wallet;
    }

    /** Rouble cashback of the user's checks, paid or not yet paid. */
    static double sum(Account user, boolean paid) {
        double sum = 0;
        for (JsonObject check : user.checks.values()) {
            if (check.has("paid_date") == paid) {
                sum += check.getAsJsonObject("commission").getAsJsonObject("RUB").get("cashback").getAsDouble();
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** With a wallet connected, each approved check's cashback is paid into it. */
    static void pay(Account user) {
        for (JsonObject check : user.checks.values()) {
            if (user.wallet != null && check.get("status").getAsString().equals("approved") && !check.has("paid_date")) {
                check.addProperty("paid_date", ApiServer.now());
            }
        }
    }

    /** Whether a cashback offer runs in one of the user's regions (a JSON array of ids; none chosen: any). */
    static boolean runsIn(String regions) {
        JsonArray chosen = regions.isEmpty() ? null : JsonParser.parseString(regions).getAsJsonArray();
        for (JsonObject offer : ApiServer.objects(ApiServer.catalog.getAsJsonArray("offers"))) {
            for (JsonElement region : offer.getAsJsonArray("regions")) {
                if (chosen == null || chosen.contains(region)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject accrued(Account user) {
        JsonArray list = new JsonArray();
        long phone = user.wallet == null ? 0 : Long.parseLong("0" + user.wallet.get("phone_number").getAsString().replaceAll("\\D", ""));
        for (JsonObject check : user.checks.values()) {
            for (JsonObject entry : ApiServer.objects(check.getAsJsonObject("commission_v2").getAsJsonArray("CASHBACK"))) {
                JsonObject offer = ApiServer.find("offers", entry.get("offer_hash").getAsString());
                JsonObject item = new JsonObject();
                item.add("check_hash", check.get("hash"));
                item.addProperty("hash", check.get("hash").getAsString() + "-" + offer.get("hash").getAsString());
                item.add("offer_logo", offer.get("shop_logo"));
                item.add("offer_name", offer.get("name"));
                item.addProperty("payment_type", "percent");
                item.addProperty("offer_amount", offer.get("commission").getAsDouble());
                item.add("commission_sum", entry.get("cashback"));
                item.addProperty("phone_number", phone);
                item.addProperty("currency", "RUB");
                item.addProperty("is_paid", check.has("paid_date") ? 1 : 0);
                item.add("paid_date", check.get("paid_date"));
                list.add(item);
            }
        }
        JsonObject reply = ApiServer.ok();
        reply.add("accrued_cashbacks", list);
        reply.addProperty("totalPaid", sum(user, true));
        reply.addProperty("totalUnpaid", sum(user, false));
        reply.addProperty("limit", list.size());
        reply.addProperty("offset", 0);
        reply.addProperty("totalOrders", list.size());
        return reply;
    }

    /** One coupon per sticker offer: activated once the user's checks hold coupon_cost stickers. */
    static JsonArray coupons(Account user) {
        JsonArray list = new JsonArray();
        for (JsonObject offer : ApiServer.objects(ApiServer.catalog.getAsJsonArray("offers"))) {
            if (!offer.has("coupon_cost")) {
                continue;
            }
            String offerHash = offer.get("hash").getAsString();
            int collected = 0;
            long first = ApiServer.now();
            long last = 0;
            for (JsonObject check : user.checks.values()) {
                for (JsonObject entry : ApiServer.objects(check.getAsJsonObject("commission_v2").getAsJsonArray("STICKER"))) {
                    if (entry.get("offer_hash").getAsString().equals(offerHash)) {
                        collected += entry.get("cashback").getAsInt();
                        first = Math.min(first, check.get("scan_date_timestamp").getAsLong());
                        last = Math.max(last, check.get("scan_date_timestamp").getAsLong());
                    }
                }
            }
            int cost = offer.get("coupon_cost").getAsInt();
            boolean activated = collected >= cost;
            JsonObject image = offer.getAsJsonArray("images").get(0).getAsJsonObject();
            JsonObject coupon = new JsonObject();
            coupon.addProperty("hash", offerHash + "-" + Integer.toHexString(user.login.hashCode()));
            coupon.add("name", offer.get("name"));
            coupon.addProperty("status", activated ? "activated" : "not_activated");
            coupon.addProperty("cost", cost);
            coupon.addProperty("need", Math.max(0, cost - collected));
            coupon.addProperty("created_time", first);
            coupon.addProperty("updated_time", Math.max(first, last));
            coupon.add("expired_time", offer.get("expiring_timestamp"));
            if (activated) {
                coupon.addProperty("qr_data", offerHash + "-" + Integer.toHexString(user.login.hashCode()));
            }
            coupon.add("image_url", image.get("image_path"));
            coupon.add("image_path", image.get("image_path"));
            coupon.add("image_path_v2", image.get("image_path_v2"));
            coupon.addProperty("offer_hash", offerHash);
            coupon.add("offer_logo", offer.get("shop_logo"));
            coupon.add("logo", offer.get("icon"));
            coupon.add("type", offer.get("type"));
            list.add(coupon);
        }
        return list;
    }
}
