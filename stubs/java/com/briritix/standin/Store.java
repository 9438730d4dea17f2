package com.briritix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server stand-in's in-memory state: accounts with their tokens, issued SMS codes, uploaded
 * files (seeded with the pictures in stubs/data/img), and typed tables seeded from the files in stubs/data (dieticians, goods, articles, foods,
 * areas, tags ...), changed by the requests.
 */
public class Store {

    /** A registered user. */
    public static class Account {
        public int id;
        public String mobile;
        public String password;
        public String token;
        public final Map<String, Object> data = new HashMap<String, Object>();
        /** Messages not yet fetched by userGetUnpushedMessages. */
        public final List<Object> unpushed = new ArrayList<Object>();
    }

    private final JsonObject seed;
    private final Map<String, List<?>> tables = new HashMap<String, List<?>>();
    private final Map<String, Object> objects = new HashMap<String, Object>();
    public final List<Account> accounts = new ArrayList<Account>();
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int nextId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    /** A store filled from the seed files (every .json in stubs/data, or the jkqapp.seed folder). */
    public static Store seeded() {
        JsonObject seed = new JsonObject();
        File dir = new File(System.getProperty("jkqapp.seed", "stubs/data"));
        Store store = new Store(seed);
        for (File f : new File(dir, "img").listFiles()) {
            try {
                store.files.put("img/" + f.getName(), Files.readAllBytes(f.toPath()));
            } catch (Exception e) {
                throw new IllegalStateException("seed " + f.getAbsolutePath(), e);
            }
        }
        for (File f : dir.listFiles()) {
            if (!f.getName().endsWith(".json")) {
                continue;
            }
            try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    seed.add(e.getKey(), e.getValue());
                }
            } catch (Exception e) {
                throw new IllegalStateException("seed " + f.getAbsolutePath(), e);
            }
        }
        return store;
    }

    public int newId() {
        return ++nextId;
    }

    /** The table of that name, made on first use from the seed's array of the same name. */
    @SuppressWarnings("unchecked")
    public <T> List<T> table(String name, Class<T> type) {
        List<T> t = (List<T>) tables.get(name);
        if (t == null) {
            t = new ArrayList<T>();
            JsonElement arr = seed.get(name);
            if (arr != null) {
                for (JsonElement e : (JsonArray) arr) {
                    t.add(ServerStandIn.GSON.fromJson(e, type));
                }
            }
            tables.put(name, t);
        }
        return t;
    }

    /** A single object of that name (not a table), made on first use from the seed. */
    @SuppressWarnings("unchecked")
    public <T> T object(String name, Class<T> type) {
        Object o = objects.get(name);
        if (o == null) {
            o = ServerStandIn.GSON.fromJson(seed.get(name), type);
            objects.put(name, o);
        }
        return (T) o;
    }

    public Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    public Account byMobile(String mobile) {
        for (Account a : accounts) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    public Account byId(int id) {
        for (Account a : accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public Account register(String mobile, String password) {
        Account a = new Account();
        a.id = newId();
        a.mobile = mobile;
        a.password = password;
        accounts.add(a);
        return a;
    }

    /** Issues a fresh token for the account (a log-in). */
    public String issueToken(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        return a.token;
    }

    /** Keeps an uploaded file and returns the name index/processDownload serves it under. */
    public String saveFile(String fileName, byte[] data) {
        String name = "up/" + newId() + "_" + (fileName == null ? "file" : fileName);
        files.put(name, data);
        return name;
    }

    /** One page (0-based, as the app counts) of a list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page * size);
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
