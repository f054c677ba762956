package com.zalvania.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.theweflex.react.WeChatModule;
import com.zalvania.iquispin.MainActivity;
import com.zalvania.iquispin.MainApplication;
import com.zalvania.iquispin.MyFileProvider;
import com.zalvania.stubs.camera.Camera;
import com.zalvania.stubs.MediaDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Does React Native's part on the JVM, where its JavaScript engine and native bridge cannot run:
 * boots the app from its manifest (MainApplication, then MainActivity), creates the modules through
 * MainApplication's packages, calls their methods with JSON arguments, waits for each Promise or
 * Callback to settle, and keeps (and prints) every event the modules emit to JavaScript.
 */
public class ReactHost {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final MainApplication app;
    public final Activity activity;
    public final ReactApplicationContext context;
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    /** Every event emitted so far, as "NAME payload", in order. */
    public final List<String> events = new ArrayList<>();
    private final List<String> unclaimed = new ArrayList<>();
    private final PrintStream out;
    public long timeoutMs = Long.getLong("timeout", 30) * 1000;
    /** The camera stand-in beside the app (-Dcamera=FOLDER), or null. */
    public Camera camera;

    /** What a call settled with: kind is resolve, reject, callback, done (no Promise/Callback) or timeout. */
    public static class Result {
        public String kind;
        public Object value;
        public String code;
        /** Where to print the settle of a call that did not wait for it ("&"). */
        PrintStream later;
        String label;

        @Override
        public String toString() {
            if ("reject".equals(kind)) return "reject: " + code + " " + value;
            if ("timeout".equals(kind) || "done".equals(kind)) return kind;
            return kind + ": " + json(value);
        }
    }

    public ReactHost(PrintStream out) throws Exception {
        this.out = out;
        app = (MainApplication) RuntimeEnvironment.getApplication();
        MediaDevice.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        context = new ReactApplicationContext(app) {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                        (proxy, method, args) -> {
                            if ("emit".equals(method.getName())) emitted((String) args[0], args[1]);
                            return null;
                        });
            }
        };
        context.onHostResume(activity);
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<ReactPackage> packages = (List<ReactPackage>) getPackages.invoke(app.getReactNativeHost());
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(context)) {
                modules.put(m.getName(), m);
            }
        }
        idle();
        String folder = System.getProperty("camera");
        if (folder != null) startCamera(new File(folder), Integer.getInteger("camera.rssi", -60));
    }

    /** Brings the camera stand-in up with that media folder, and points the SDK's camera address at it. */
    public Camera startCamera(File folder, int rssi) throws Exception {
        if (System.getProperty("cr33900.camera.address") == null) System.setProperty("cr33900.camera.address", "127.0.0.1");
        camera = Camera.start(app, folder, rssi);
        if (out != null) out.println("camera: " + camera.describe());
        return camera;
    }

    private void emitted(String name, Object payload) {
        String line = name + " " + json(payload);
        synchronized (events) {
            events.add(line);
            unclaimed.add(name);
            events.notifyAll();
        }
        if (out != null) out.println("event " + line);
    }

    /** Runs Android's main looper once: what Android's UI thread would have done by now. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms pass, on the real clock and on Android's (which stands still otherwise), running the main looper. */
    public void sleep(long ms) throws InterruptedException {
        long start = System.nanoTime();
        long passed = 0;
        while (passed < ms) {
            Thread.sleep(10);
            long now = Math.min(ms, (System.nanoTime() - start) / 1_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
            passed = now;
        }
    }

    /** Waits until an event of that name has been emitted that no earlier wait took. */
    public boolean waitEvent(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            synchronized (events) {
                if (unclaimed.remove(name)) return true;
            }
            idle();
            Thread.sleep(10);
        }
        return false;
    }

    /** Calls Module.method with arguments given as JSON text, and waits until it settles. */
    public Result call(String module, String method, String jsonArgs) throws Exception {
        return invoke(module, method, parse(jsonArgs), new Result(), true);
    }

    private static List<JsonElement> parse(String jsonArgs) throws Exception {
        List<JsonElement> args = new ArrayList<>();
        JsonReader reader = new JsonReader(new StringReader(jsonArgs));
        reader.setLenient(true);
        while (!jsonArgs.isBlank() && reader.peek() != JsonToken.END_DOCUMENT) args.add(JsonParser.parseReader(reader));
        return args;
    }

    /** Calls Module.method with these Java arguments (Promise and Callback are filled in). */
    public Result call(String module, String method, Object... values) throws Exception {
        List<JsonElement> args = new ArrayList<>();
        for (Object v : values) args.add(GSON.toJsonTree(v));
        return invoke(module, method, args, new Result(), true);
    }

    /** Like call, without waiting: the Result's kind stays null until the call settles. */
    public Result callLater(String module, String method, Object... values) throws Exception {
        List<JsonElement> args = new ArrayList<>();
        for (Object v : values) args.add(GSON.toJsonTree(v));
        return invoke(module, method, args, new Result(), false);
    }

    private Result invoke(String module, String name, List<JsonElement> args, Result result, boolean wait) throws Exception {
        NativeModule m = modules.get(module);
        if (m == null) throw new IllegalArgumentException("no module " + module);
        Method method = null;
        for (Method c : m.getClass().getMethods()) {
            if (c.getName().equals(name) && c.isAnnotationPresent(ReactMethod.class)) method = c;
        }
        if (method == null) throw new IllegalArgumentException("no method " + module + "." + name);
        boolean waits = false;
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class) {
                values[i] = new HostPromise(result);
                waits = true;
            } else if (types[i] == Callback.class) {
                values[i] = (Callback) a -> settle(result, "callback", null, Arrays.asList(a));
                waits = true;
            } else {
                values[i] = convert(types[i], next < args.size() ? args.get(next++) : null);
            }
        }
        try {
            method.invoke(m, values);
        } catch (InvocationTargetException e) {
            throw (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
        }
        if (!waits) {
            idle();
            result.kind = "done";
            return result;
        }
        if (!wait) {
            idle();
            return result;
        }
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            synchronized (result) {
                if (result.kind != null) return result;
            }
            if (System.currentTimeMillis() > end) {
                result.kind = "timeout";
                return result;
            }
            idle();
            Thread.sleep(10);
        }
    }

    private static void settle(Result result, String kind, String code, Object value) {
        synchronized (result) {
            if (result.kind != null) return;
            result.kind = kind;
            result.code = code;
            result.value = value;
        }
        if (result.later != null) result.later.println(result.label + " " + result);
    }

    private static Object convert(Class<?> type, JsonElement e) {
        if (e == null || e.isJsonNull()) {
            if (type == int.class || type == long.class || type == double.class || type == float.class) return 0;
            return type == boolean.class ? false : null;
        }
        if (type == String.class) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        if (type == int.class || type == Integer.class) return e.getAsInt();
        if (type == long.class || type == Long.class) return e.getAsLong();
        if (type == double.class || type == Double.class) return e.getAsDouble();
        if (type == float.class || type == Float.class) return e.getAsFloat();
        if (type == boolean.class || type == Boolean.class) return e.getAsBoolean();
        return toJava(e);
    }

    /** JSON objects and arrays become JavaOnlyMap and JavaOnlyArray, as React Native's bridge hands them on. */
    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JavaOnlyMap map = new JavaOnlyMap();
            for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
                Object v = toJava(f.getValue());
                if (v == null) map.putNull(f.getKey());
                else if (v instanceof Double) map.putDouble(f.getKey(), (Double) v);
                else if (v instanceof Boolean) map.putBoolean(f.getKey(), (Boolean) v);
                else if (v instanceof String) map.putString(f.getKey(), (String) v);
                else if (v instanceof JavaOnlyMap) map.putMap(f.getKey(), (JavaOnlyMap) v);
                else map.putArray(f.getKey(), (JavaOnlyArray) v);
            }
            return map;
        }
        if (e.isJsonArray()) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (JsonElement f : (JsonArray) e) {
                Object v = toJava(f);
                if (v == null) array.pushNull();
                else if (v instanceof Double) array.pushDouble((Double) v);
                else if (v instanceof Boolean) array.pushBoolean((Boolean) v);
                else if (v instanceof String) array.pushString((String) v);
                else if (v instanceof JavaOnlyMap) array.pushMap((JavaOnlyMap) v);
                else array.pushArray((JavaOnlyArray) v);
            }
            return array;
        }
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsDouble();
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        return e.getAsString();
    }

    /** JSON text of a value a module hands to JavaScript. */
    public static String json(Object value) {
        return GSON.toJson(plain(value));
    }

    private static Object plain(Object v) {
        if (v instanceof ReadableMap) return ((ReadableMap) v).toHashMap();
        if (v instanceof ReadableArray) return plain(((ReadableArray) v).toArrayList());
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) v) list.add(plain(o));
            return list;
        }
        return v;
    }

    /**
     * Runs one line of the example's input: "Module.method arg ...", "wait EVENT_NAME", "file NAME TEXT",
     * "read URI", "start CLASS {extras}", "camera EVENT args", "constants Module" (prints its getConstants),
     * or "stat PATH" (its size, and XMP if it has any); then prints the activities the app started
     * (Android would show them).
     */
    public void run(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        out.println("> " + line);
        // "Module.method args &" goes on at once; what the call settles with is printed when it comes.
        boolean later = line.endsWith("&");
        if (later) line = line.substring(0, line.length() - 1).trim();
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        if (parts[0].equals("sleep")) {
            sleep(Long.parseLong(rest));
            return;
        }
        if (parts[0].equals("wait")) {
            out.println(waitEvent(rest) ? "got " + rest : "timeout: no " + rest);
            return;
        }
        if (parts[0].equals("constants")) {
            out.println("constants: " + json(((BaseJavaModule) modules.get(rest)).getConstants()));
            return;
        }
        if (parts[0].equals("stat")) {
            File f = new File(rest);
            out.println(f.isFile() ? "file: " + f.length() + " bytes" : "file: none");
            byte[] xmp = f.isFile() ? new ExifInterface(rest).getAttributeBytes(ExifInterface.TAG_XMP) : null;
            if (xmp != null) out.println("xmp: " + new String(xmp, StandardCharsets.UTF_8));
            return;
        }
        int dot = parts[0].indexOf('.');
        try {
            if (later) {
                Result result = new Result();
                result.later = out;
                result.label = parts[0];
                invoke(parts[0].substring(0, dot), parts[0].substring(dot + 1), parse(rest), result, false);
                out.println("goes on");
                return;
            }
            if (parts[0].equals("file")) {
                String[] f = rest.split("\\s+", 2);
                out.println("file: " + shareFile(f[0], f.length > 1 ? f[1] : ""));
            } else if (parts[0].equals("read")) {
                try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(rest))) {
                    out.println("read: " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } else if (parts[0].equals("start")) {
                start(rest);
            } else if (parts[0].equals("camera")) {
                out.println("camera: " + (camera == null ? "none (start with -Dcamera=FOLDER)" : camera.raise(rest)));
            } else {
                out.println(call(parts[0].substring(0, dot), parts[0].substring(dot + 1), rest));
            }
        } catch (Exception e) {
            out.println("error: " + e);
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) out.println("started " + describe(started));
    }

    /** Writes text to a file in the app's cache folder; gives the content URI MyFileProvider gives for it. */
    public Uri shareFile(String name, String text) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        String authority = app.getPackageManager().getProviderInfo(new ComponentName(app, MyFileProvider.class), 0).authority;
        return FileProvider.getUriForFile(app, authority, file);
    }

    /** "start CLASS {extras}": starts one of the app's activities with an intent, as another app would. */
    private void start(String rest) throws Exception {
        String[] s = rest.split("\\s+", 2);
        Intent intent = new Intent(app, Class.forName(s[0]));
        if (s.length > 1) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s[1]).getAsJsonObject().entrySet()) {
                intent.putExtra(e.getKey(), e.getValue().getAsString());
            }
        }
        WeChatModule.lastIntent = null;
        Activity a = Robolectric.buildActivity(Class.forName(s[0]).asSubclass(Activity.class), intent).create().get();
        if (WeChatModule.lastIntent != null) out.println("WeChatModule.handleIntent: " + describe(WeChatModule.lastIntent));
        out.println("finished: " + a.isFinishing());
    }

    /** An intent as Android prints it, then its extras (an intent inside, such as a chooser's, the same way). */
    public static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            Object v = extras.get(key);
            s.append(' ').append(key).append('=').append(v instanceof Intent ? "[" + describe((Intent) v) + "]" : v);
        }
        return s.toString();
    }

    /** A Promise that keeps what it settled with. */
    private static class HostPromise implements Promise {
        private final Result result;

        HostPromise(Result result) {
            this.result = result;
        }

        @Override public void resolve(Object value) { settle(result, "resolve", null, value); }
        @Override public void reject(String code, String message) { settle(result, "reject", code, message); }
        @Override public void reject(String code, Throwable t) { reject(code, t.getMessage()); }
        @Override public void reject(String code, String message, Throwable t) { reject(code, message); }
        @Override public void reject(Throwable t) { reject("EUNSPECIFIED", t.getMessage()); }
        @Override public void reject(Throwable t, WritableMap userInfo) { reject(t); }
        @Override public void reject(String code, WritableMap userInfo) { reject(code, (String) null); }
        @Override public void reject(String code, Throwable t, WritableMap userInfo) { reject(code, t); }
        @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message); }
        @Override public void reject(String code, String message, Throwable t, WritableMap userInfo) { reject(code, message); }
        @Override public void reject(String message) { reject("EUNSPECIFIED", message); }
    }
}
