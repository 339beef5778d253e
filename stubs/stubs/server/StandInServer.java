// A STAND-IN for the company's REST server, not the real one: a small in-memory server on 127.0.0.1 for tests
// and hand runs of the maintenance app. It reads accounts, buildings, doors, devices and images from
// server-data.json, keeps what the app sends (tokens, device assignments, openings, battery levels, activity
// log) in memory and computes every answer from the request. Secured lock commands go to SecureRelay.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    public static final String DEFAULT_DATA = "stubs/stubs/server/server-data.json";
    private static final String BASE = "/rest/v1/";

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final byte[] secret = new byte[32];
    private final Map<Integer, JsonObject> doorsById = new HashMap<>();
    // state
    private final Map<String, JsonObject> tokens = new HashMap<>();      // issued token -> account
    private final Map<Integer, Integer> assignments = new HashMap<>();   // door id -> device id
    private final List<JsonObject> openings = new ArrayList<>();
    private final Map<Integer, Integer> batteryLevels = new LinkedHashMap<>();
    private final List<JsonObject> activityLog = new ArrayList<>();
    private int logins;

    /** port 0 = any free port; reads server-data.json from the class path or from {@link #DEFAULT_DATA}. */
    public StandInServer(int port) throws IOException {
        this(port, null);
    }

    public StandInServer(int port, String dataFile) throws IOException {
        InputStream in = dataFile == null ? StandInServer.class.getResourceAsStream("server-data.json") : null;
        byte[] raw = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get(dataFile != null ? dataFile : DEFAULT_DATA));
        data = gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
        for (JsonObject b : list(data, "buildings")) {
            for (JsonObject door : doors(b.getAsJsonArray("floors"))) {
                doorsById.put(door.get("id").getAsInt(), door);
                JsonElement device = door.remove("deviceId");
                if (device != null) assignments.put(door.get("id").getAsInt(), device.getAsInt());
            }
        }
        new SecureRandom().nextBytes(secret);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, this::handle);
        http.setExecutor(executor);
    }

    public void start() {
        http.start();
    }

    /** Stops answering: afterwards the app sees the server as unreachable. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** e.g. http://127.0.0.1:PORT/rest/v1/ (for the system property maintenance.server.url) */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE;
    }

    // ---- state, for tests ----

    public synchronized List<JsonObject> getOpenings() {
        return new ArrayList<>(openings);
    }

    public synchronized Map<Integer, Integer> getBatteryLevels() {
        return new LinkedHashMap<>(batteryLevels);
    }

    public synchronized List<JsonObject> getActivityLog() {
        return new ArrayList<>(activityLog);
    }

    /** door name -> serial number of the device assigned to it */
    public synchronized Map<String, String> getAssignments() {
        Map<String, String> out = new LinkedHashMap<>();
        assignments.forEach((door, device) -> out.put(str(doorsById.get(door), "name"), str(device(device), "serialNumber")));
        return out;
    }

    /** successful PUT app/login calls so far (first logins and re-logins) */
    public synchronized int getLoginCount() {
        return logins;
    }

    /** Forgets every issued token, so the app's next request gets a 401 and it logs in again. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    // ---- HTTP ----

    private static class Fail extends Exception {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath().substring(BASE.length());
            synchronized (this) {
                out = route(route, in, ex.getRequestHeaders().getFirst("Authenticate"));
            }
        } catch (Fail f) {
            status = f.status;
            out = f.body;
        } catch (RuntimeException e) {
            status = 400;
            out = result(false);
            out.addProperty("error", String.valueOf(e.getMessage()));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject route(String route, JsonObject in, String auth) throws Fail {
        if (route.equals("PUT app/login")) return login(in);
        JsonObject account = auth == null ? null : tokens.get(auth);
        if (account == null) throw new Fail(401, result(false));
        int callerId = account.getAsJsonObject("customer").get("id_customer").getAsInt();
        Matcher m;
        if (route.equals("PUT token")) return refreshToken(in, account);
        if ((m = match(route, "GET imagedata/(\\d+)")) != null) return image(m.group(1));
        if ((m = match(route, "GET building/(\\d+)")) != null) return buildingList(num(m, 1));
        if ((m = match(route, "GET building/infrastructure/(\\d+)/(\\d+)")) != null) return structure(num(m, 1), num(m, 2));
        if ((m = match(route, "GET buildingsGroup/infrastructure/(\\d+)")) != null) return groups(num(m, 1));
        if (route.equals("POST maintenance/device/assign")) return assign(in, callerId);
        if (route.equals("DELETE maintenance/device/assign")) return unassign(in);
        if (route.equals("POST maintenance/activity")) {
            activityLog.add(in);
            return result(true);
        }
        if (route.equals("POST maintenance/openings")) {
            for (JsonObject o : list(in, "openings")) openings.add(o);
            return result(true);
        }
        if (route.equals("POST battery")) {
            for (JsonObject b : list(in, "batteryLevels")) batteryLevels.put(b.get("deviceId").getAsInt(), b.get("batteryLevel").getAsInt());
            return result(true);
        }
        if ((m = match(route, "POST encrypt/device/(\\d+)")) != null) {
            if (device(num(m, 1)) == null) throw new Fail(404, result(false));
            JsonObject out = result(true);
            out.addProperty("configToken", SecureRelay.encrypt(num(m, 1), in.get("customerId").getAsInt(), str(in, "token"), str(in, "challenge")));
            return out;
        }
        if ((m = match(route, "GET decrypt/client/(\\d+)/device/(\\d+)/token/([^/]+)")) != null) {
            if (device(num(m, 2)) == null) throw new Fail(404, result(false));
            JsonObject out = result(true);
            out.addProperty("configToken", SecureRelay.decrypt(num(m, 1), num(m, 2), decode(m.group(3))));
            return out;
        }
        throw new Fail(404, result(false));
    }

    // ---- endpoints ----

    private JsonObject login(JsonObject in) throws Fail {
        for (JsonObject account : list(data, "accounts")) {
            if (str(account.getAsJsonObject("customer"), "email").equals(str(in, "email"))
                    && str(account, "password").equals(str(in, "password"))) {
                logins++;
                JsonObject out = result(true);
                out.addProperty("token", issueToken(account, null));
                out.addProperty("message", "CUSTOMER_LOGIN_SUCCESSFULLY");
                return out;
            }
        }
        JsonObject out = result(false);
        out.addProperty("message", "INCORRECT_USERNAME_PASSWORD");
        return out;
    }

    /** PUT token: a new token for the same account, scoped to one of its buildings. */
    private JsonObject refreshToken(JsonObject in, JsonObject account) {
        int buildingId = in.getAsJsonObject("data").getAsJsonObject("building").get("id_building").getAsInt();
        int customerId = account.getAsJsonObject("customer").get("id_customer").getAsInt();
        if (!tokens.containsKey(str(in, "token")) || building(customerId, buildingId) == null) return result(false);
        JsonObject out = result(true);
        out.addProperty("token", issueToken(account, buildingId));
        return out;
    }

    private JsonObject image(String id) throws Fail {
        JsonElement image = data.getAsJsonObject("images").get(id);
        if (image == null) throw new Fail(404, result(false));
        JsonObject out = result(true);
        out.add("image", image);
        return out;
    }

    private JsonObject buildingList(int customerId) {
        JsonArray buildings = new JsonArray();
        for (JsonObject b : list(data, "buildings")) {
            if (b.get("id_customer").getAsInt() != customerId) continue;
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id_building", "name", "timeIn", "timeOut", "id_logo"}) item.add(key, b.get(key));
            buildings.add(item);
        }
        JsonObject out = result(true);
        out.add("buildings", buildings);
        return out;
    }

    private JsonObject structure(int customerId, int buildingId) throws Fail {
        JsonObject b = building(customerId, buildingId);
        if (b == null) throw new Fail(404, result(false));
        JsonArray floors = b.getAsJsonArray("floors").deepCopy();
        for (JsonObject door : doors(floors)) withDevice(door);
        JsonObject out = result(true);
        out.add("timezone", b.get("timezone"));
        out.add("building", floors);
        return out;
    }

    private JsonObject groups(int customerId) {
        JsonArray buildings = new JsonArray();
        for (JsonObject b : list(data, "buildings")) {
            if (b.get("id_customer").getAsInt() != customerId) continue;
            for (JsonObject g : list(b, "groups")) {
                JsonObject group = new JsonObject();
                JsonArray apartments = new JsonArray();
                for (JsonObject a : list(g, "apartments")) {
                    JsonObject apartment = new JsonObject();
                    apartment.add("door", withDevice(doorsById.get(a.get("doorId").getAsInt()).deepCopy()));
                    apartment.add("name", a.get("name"));
                    apartment.add("id", a.get("id"));
                    apartments.add(apartment);
                }
                group.add("name", g.get("name"));
                group.add("apartments", apartments);
                buildings.add(group);
            }
        }
        JsonObject out = result(true);
        out.add("buildings", buildings);
        return out;
    }

    /** POST maintenance/device/assign {customerId, buildingId, deviceSerialNumber, room} */
    private JsonObject assign(JsonObject in, int callerId) throws Fail {
        JsonObject door = door(in);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : list(data, "devices")) {
            if (str(d, "serialNumber").equals(str(in, "deviceSerialNumber"))) found.add(d);
        }
        if (found.isEmpty()) throw assignError(404, "Device not found", "");
        if (found.size() > 1) throw assignError(409, "There is more than one device with this serial number.", "");
        int deviceId = found.get(0).get("id").getAsInt();
        if (found.get(0).get("customerId").getAsInt() != callerId) throw assignError(403, "This device does not belong to you", "");
        int doorId = door.get("id").getAsInt();
        for (Map.Entry<Integer, Integer> e : assignments.entrySet()) {
            if (e.getValue() == deviceId && e.getKey() != doorId) {
                throw assignError(409, "Device assigned to another door", str(doorsById.get(e.getKey()), "name"));
            }
        }
        assignments.put(doorId, deviceId);
        return result(true);
    }

    /** DELETE maintenance/device/assign {customerId, buildingId, room} */
    private JsonObject unassign(JsonObject in) throws Fail {
        if (assignments.remove(door(in).get("id").getAsInt()) == null) throw assignError(404, "Device not found", "");
        return result(true);
    }

    // ---- helpers ----

    /** The door named by an assign/unassign body ({customerId, buildingId, room}); room = the door's name. */
    private JsonObject door(JsonObject in) throws Fail {
        JsonObject b = building(in.get("customerId").getAsInt(), in.get("buildingId").getAsInt());
        if (b == null) throw assignError(404, "Building not found", "");
        for (JsonObject door : doors(b.getAsJsonArray("floors"))) {
            if (str(door, "name").equals(str(in, "room"))) return door;
        }
        throw assignError(404, "Door not found", "");
    }

    private static Fail assignError(int status, String error, String room) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("roomWithThisDevice", room);
        return new Fail(status, body);
    }

    private JsonObject withDevice(JsonObject door) {
        Integer deviceId = assignments.get(door.get("id").getAsInt());
        if (deviceId != null) {
            JsonObject device = device(deviceId).deepCopy();
            device.remove("customerId");
            door.add("device", device);
        }
        return door;
    }

    private JsonObject device(int id) {
        for (JsonObject d : list(data, "devices")) {
            if (d.get("id").getAsInt() == id) return d;
        }
        return null;
    }

    private JsonObject building(int customerId, int buildingId) {
        for (JsonObject b : list(data, "buildings")) {
            if (b.get("id_customer").getAsInt() == customerId && b.get("id_building").getAsInt() == buildingId) return b;
        }
        return null;
    }

    private static List<JsonObject> doors(JsonArray floors) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement floor : floors) {
            for (JsonObject flat : list(floor.getAsJsonObject(), "flats")) out.addAll(list(flat, "doors"));
        }
        return out;
    }

    /** JWT-style header.payload.signature; payload = the account's Client JSON {"customer":{...}} plus iat. */
    private String issueToken(JsonObject account, Integer buildingId) {
        JsonObject payload = new JsonObject();
        payload.add("customer", account.get("customer"));
        payload.addProperty("iat", System.currentTimeMillis() / 1000);
        if (buildingId != null) payload.addProperty("id_building", buildingId);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            String token = unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
            tokens.put(token, account);
            return token;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject result(boolean success) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        return out;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Matcher match(String route, String regex) {
        Matcher m = Pattern.compile(regex).matcher(route);
        return m.matches() ? m : null;
    }

    private static int num(Matcher m, int group) {
        return Integer.parseInt(m.group(group));
    }

    /** percent-decoding only: a '+' in a Base64 path segment stays a '+' */
    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Runs the stand-in by hand: java stubs.server.StandInServer [port] [data file] */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        server.start();
        System.out.println("Stand-in server at " + server.getBaseUrl());
    }
}
