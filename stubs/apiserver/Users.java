/*
 * Part of the API stand-in (see ApiServer): anonymous, phone, e-mail and VK sign-in, devices,
 * locale, regions, the pre-order link and the support page.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.Map;

class Users {

    static Object handle(ApiServer.Call c, String path) {
        switch (path) {
            case "users/authentication":
                return smsAuthentication(c);
            case "users/smsCodeConfirmation":
                return smsConfirmation(c);
            case "users/authenticationEmail":
                return emailAuthentication(c);
            case "users/authenticationEmail/checkCode":
                return emailConfirmation(c);
            case "users/vkAuthentication":
                // The VK SDK's access token is taken as it comes: one account per VK user id.
                c.need("accessToken");
                return signIn(c, "vk:" + c.need("userId"));
            case "users/setLocale":
                c.user.locale = c.need("locale");
                return ApiServer.ok();
            case "regions/setRegions":
                c.user.regions = c.need("regions");
                return ApiServer.ok();
            case "redirectLinks/preOrder": {
                JsonObject reply = ApiServer.ok();
                reply.add("preOrderUrl", ApiServer.catalog.get("preOrderUrl"));
                return reply;
            }
            default:
                return device(c);
        }
    }

    /** Gives the device a hash (kept per device number), and a new anonymous token. */
    static Object anonymous(ApiServer.Call c) {
        String number = c.params.getOrDefault("deviceNumber", "");
        String hash = number.isEmpty() ? ApiServer.newId() : ApiServer.deviceHashes.computeIfAbsent(number, k -> ApiServer.newId());
        JsonObject device = ApiServer.devices.computeIfAbsent(hash, k -> new JsonObject());
        for (Map.Entry<String, String> param : c.params.entrySet()) {
            device.addProperty(param.getKey(), param.getValue());
        }
        device.addProperty("hash", hash);
        Account account = ApiServer.accounts.computeIfAbsent("device:" + hash, Account::new);
        JsonObject reply = ApiServer.ok();
        reply.addProperty("deviceHash", hash);
        reply.addProperty("token", issueToken(account));
        return reply;
    }

    static String issueToken(Account account) {
        String token = ApiServer.newId() + ApiServer.newId();
        ApiServer.tokens.put(token, account);
        return token;
    }

    /** Sends an SMS code; at most SMS_SENDS per phone within SMS_WINDOW. */
    static Object smsAuthentication(ApiServer.Call c) {
        String phone = c.need("phoneNumber");
        ApiServer.SmsCode sms = ApiServer.smsCodes.computeIfAbsent(phone, k -> new ApiServer.SmsCode());
        long now = ApiServer.now();
        if (now < sms.lockedUntil) {
            throw new ApiServer.Reply(429, "too many tries").header("X-RateLimit-Remaining", 0)
                    .header("X-RateLimit-Reset", sms.lockedUntil - now);
        }
        if (now - sms.windowStart >= ApiServer.SMS_WINDOW) {
            sms.windowStart = now;
            sms.sends = 0;
        }
        if (sms.sends >= ApiServer.SMS_SENDS) {
            throw new ApiServer.Reply(429, "too many messages").header("X-RateLimit-Remaining", 0)
                    .header("X-RateLimit-Reset", sms.windowStart + ApiServer.SMS_WINDOW - now);
        }
        sms.sends++;
        sms.tries = ApiServer.CODE_TRIES;
        sms.code = ApiServer.newCode(4);
        ApiServer.sendCode(phone, sms.code);
        c.headers.put("X-RateLimit-Remaining", String.valueOf(ApiServer.SMS_SENDS - sms.sends));
        JsonObject reply = ApiServer.ok();
        reply.addProperty("smsCodeLength", sms.code.length());
        return reply;
    }

    /** Checks the SMS code; a right one signs the phone's account in with a new token. */
    static Object smsConfirmation(ApiServer.Call c) {
        String phone = c.need("phoneNumber");
        String code = c.need("smsCode");
        ApiServer.SmsCode sms = ApiServer.smsCodes.get(phone);
        if (sms == null || sms.code == null) {
            throw new ApiServer.Reply(400, "no code was sent");
        }
        if (!sms.code.equals(code)) {
            sms.tries--;
            if (sms.tries > 0) {
                throw new ApiServer.Reply(400, "wrong code").header("X-RateLimit-Remaining", sms.tries);
            }
            sms.code = null;
            sms.lockedUntil = ApiServer.now() + ApiServer.LOCK;
            throw new ApiServer.Reply(429, "too many tries").header("X-RateLimit-Remaining", 0)
                    .header("X-RateLimit-Reset", ApiServer.LOCK);
        }
        ApiServer.smsCodes.remove(phone);
        return signIn(c, phone);
    }

    static Object signIn(ApiServer.Call c, String login) {
        Account account = ApiServer.accounts.computeIfAbsent(login, Account::new);
        JsonObject device = ApiServer.devices.get(c.params.getOrDefault("deviceHash", ""));
        if (device != null) {
            device.addProperty("login", login);
        }
        JsonObject reply = ApiServer.ok();
        reply.addProperty("token", issueToken(account));
        return reply;
    }

    /** Sends a code to the address; the code is kept for the caller's token. */
    static Object emailAuthentication(ApiServer.Call c) {
        String email = c.need("email");
        ApiServer.SmsCode code = new ApiServer.SmsCode();
        code.code = ApiServer.newCode(6);
        code.email = email;
        ApiServer.smsCodes.put(c.token, code);
        ApiServer.sendCode(email, code.code);
        JsonObject reply = ApiServer.ok();
        reply.addProperty("status", "success_new_code");
        reply.addProperty("focsy_is_new_user", !ApiServer.accounts.containsKey(email));
        return reply;
    }

    static Object emailConfirmation(ApiServer.Call c) {
        ApiServer.SmsCode code = ApiServer.smsCodes.get(c.token);
        if (code == null || code.email == null || !code.code.equals(c.need("code"))) {
            throw new ApiServer.Reply(400, "wrong code");
        }
        ApiServer.smsCodes.remove(c.token);
        return signIn(c, code.email);
    }

    /** The support page the app opens in its web view, for the signed-in user. */
    static String feedbackPage(ApiServer.Call c) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Support</title></head><body>"
                + "<h1>Support</h1><p>Signed in as " + c.user.login + ".</p>"
                + "<p>Write to <a href=\"mailto:support@loyaltyhost.example\">support@loyaltyhost.example</a>.</p>"
                + "</body></html>";
    }

    /** GET /devices/{hash}, POST /devices/{hash}/pushRegistration. */
    static Object device(ApiServer.Call c) {
        JsonObject device = c.path.length > 1 && c.path[0].equals("devices") ? ApiServer.devices.get(c.path[1]) : null;
        if (device == null || c.path.length > 3) {
            throw new ApiServer.Reply(404, "not found");
        }
        JsonObject reply = ApiServer.ok();
        if (c.path.length == 3 && c.path[2].equals("pushRegistration")) {
            device.addProperty("pushToken", c.need("uuid"));
            device.addProperty("systemName", c.params.get("systemName"));
            return reply;
        }
        if (c.path.length == 3) {
            throw new ApiServer.Reply(404, "not found");
        }
        JsonObject info = device.deepCopy();
        info.addProperty("city", "");
        info.addProperty("regions", c.user.regions);
        info.addProperty("locale", c.user.locale);
        reply.add("device", info);
        return reply;
    }
}
