package com.zalvania.stubs.camera;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.net.SocketFactory;

/**
 * Stand-in for the camera, a device this machine lacks. It keeps the camera's own state (name,
 * signal, Wi-Fi access point, serial number, clock, battery, settings, remaining captures and
 * seconds, and a memory card: a copy of the media folder it is started with) and plays the three
 * parts the SDK talks to: a Bluetooth LE peripheral ({@link CameraBle}, through Robolectric's
 * Bluetooth shadows), a Wi-Fi access point (the phone joins it through
 * {@link ShadowCameraWifiManager}) and the HTTP server on 127.0.0.1 ({@link CameraHttp}).
 */
public final class Camera {
    /** The camera that is up; the Wi-Fi shadow asks it whether a join is for its access point. */
    static volatile Camera current;

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            Camera camera = current;
            if (camera != null) camera.stop();
        }));
    }

    /** Android's network id of the Wi-Fi network in Robolectric's connectivity shadow. */
    private static final int WIFI_NET_ID = 1;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    final Context context;
    public final String name = "ZTQ-360-0001";
    public final String serialNumber = "ZTQ360A0001";
    final String guid = "5a545133-3630-4130-3030-310000000001";
    final String bluetoothAddress = "5A:54:51:33:36:30";
    /** Firmware version 1.2.16, which the phone reads as "01.02.10". */
    final byte[] firmware = {1, 2, 16};
    public final int rssi;
    /** Advertised operation status: 16 idle, 17 recording, 18 capturing. */
    volatile int operationStatus = 16;
    public volatile int battery = 80;
    volatile long remainCaptures = 500;
    volatile long remainSeconds = 3600;
    /** The camera's memory card: a copy of the folder it was started with. */
    public final File card;
    /** Settings by name, each a map of its value tags (most have just "val"). */
    final Map<String, Map<String, String>> settings = new LinkedHashMap<>();
    private LocalDateTime clockSet = LocalDateTime.now();
    private long clockSetAt = System.nanoTime();
    String timeZone = "+00:00";
    volatile boolean phoneJoined;

    final CameraBle ble;
    final CameraHttp http;

    private Camera(Context context, File folder, int rssi) throws IOException {
        this.context = context;
        this.rssi = rssi;
        card = Files.createTempDirectory("camera-card").toFile();
        File[] files = folder.listFiles(File::isFile);
        for (File f : files == null ? new File[0] : files) {
            Files.copy(f.toPath(), new File(card, f.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        }
        defaults();
        ble = new CameraBle(this);
        http = new CameraHttp(this);
    }

    /** Brings a camera up (the one before it goes down): advertising, access point, HTTP server. */
    public static synchronized Camera start(Context context, File folder, int rssi) throws IOException {
        if (current != null) current.stop();
        Camera camera = new Camera(context, folder, rssi);
        camera.http.start();
        camera.ble.start();
        current = camera;
        return camera;
    }

    /** Powers the camera off: its servers close and its card copy is removed. */
    public synchronized void stop() {
        if (current == this) current = null;
        http.stop();
        File[] files = card.listFiles();
        for (File f : files == null ? new File[0] : files) f.delete();
        card.delete();
    }

    /** Factory settings (cgi_cfget/cgi_cfset/cgi_all_settings names and tags). */
    synchronized void defaults() {
        settings.clear();
        put("cf_auto_power_off", "val", "3");
        put("cf2_photo_resolution", "val", "1");
        put("cf_video_setting", "ratio", "2:1", "resolution", "UHD", "format", "mp4", "fps", "30");
        put("cf_evb", "val", "0");
        put("cf_sound", "val", "2");
        put("cf_interval_rec_interval_time", "val", "0");
        put("cf2_mode_switch", "mode", "camera", "photo_type", "photo_single", "video_type", "video_none",
                "liveview_enable", "off");
        put("cf_apmode_ssid", "val", "ZTQ360_0001");
        put("cf_apmode_encrypt_key", "val", "12345678");
        put("cf_wlan_channel", "val", "6");
        put("cf_dsc_customize_name", "val", name);
        put("cf_wdr", "switch", "off");
        put("cf_effect_filter", "val", "original");
        put("cf_pip_mode", "val", "off");
        put("cf_main_screen", "val", "frontview");
        put("cf_shutter_sound", "val", "on");
        put("cf_iso", "val", "auto");
        put("cf_selftimer", "selftimer_total", "0", "selftimer_value", "0");
        put("cf_white_balance", "val", "1");
    }

    private void put(String setting, String... tagsAndValues) {
        Map<String, String> tags = new LinkedHashMap<>();
        for (int i = 0; i < tagsAndValues.length; i += 2) tags.put(tagsAndValues[i], tagsAndValues[i + 1]);
        settings.put(setting, tags);
    }

    synchronized String setting(String setting, String tag) {
        Map<String, String> tags = settings.get(setting);
        return tags == null ? null : tags.get(tag);
    }

    synchronized void set(String setting, String tag, String value) {
        settings.computeIfAbsent(setting, k -> new LinkedHashMap<>()).put(tag, value);
    }

    public String ssid() { return setting("cf_apmode_ssid", "val"); }
    public String password() { return setting("cf_apmode_encrypt_key", "val"); }
    public int channel() { return Integer.parseInt(setting("cf_wlan_channel", "val")); }

    synchronized LocalDateTime now() {
        return clockSet.plusNanos(System.nanoTime() - clockSetAt);
    }

    synchronized void setClock(LocalDateTime time, String zone) {
        clockSet = time;
        clockSetAt = System.nanoTime();
        if (zone != null) timeZone = zone;
    }

    // ---- the memory card ----

    /** The media files on the card (JPEG photos and MP4 videos), by name; a file's index is its place + 1. */
    synchronized List<File> media() {
        File[] files = card.listFiles(f -> f.isFile() && (f.getName().matches("(?i).*\\.(jpe?g|mp4)")));
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort(null);
        return list;
    }

    static String pathOf(File file) {
        return "/DCIM/" + file.getName();
    }

    /** The media file at a camera path ("/DCIM/NAME"), or null. */
    synchronized File fileAt(String path) {
        for (File f : media()) if (pathOf(f).equals(path)) return f;
        return null;
    }

    /** What the camera tells about a media file (s_media_info and the capture event's tags). */
    synchronized Map<String, String> mediaInfo(File file) {
        int index = media().indexOf(file) + 1;
        LocalDateTime made = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(file.lastModified()), ZoneId.systemDefault());
        boolean video = file.getName().toLowerCase().endsWith(".mp4");
        int[] size = video ? new int[]{0, 0} : jpegSize(file);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("group_index", "0");
        m.put("group_total_file", "1");
        m.put("file_index", String.valueOf(index));
        m.put("file_type", video ? "1" : "0");
        m.put("file_full_path", pathOf(file));
        m.put("file_create_date", DATE.format(made));
        m.put("file_create_time", TIME.format(made));
        m.put("file_size", String.valueOf(file.length()));
        m.put("file_orientation", "0");
        m.put("file_attribute", "0");
        m.put("video_duration", "0");
        m.put("res_width", String.valueOf(size[0]));
        m.put("res_height", String.valueOf(size[1]));
        m.put("pre_rec_time", "0");
        return m;
    }

    private static int[] jpegSize(File file) {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return new int[]{0, 0};
            ImageReader reader = readers.next();
            reader.setInput(in);
            return new int[]{reader.getWidth(0), reader.getHeight(0)};
        } catch (IOException e) {
            return new int[]{0, 0};
        }
    }

    /** Takes a picture: a new JPEG on the card, dated by the camera's clock. */
    synchronized File capture() throws IOException {
        int n = 1;
        while (new File(card, String.format("IMG_%04d.JPG", n)).exists()) n++;
        File file = new File(card, String.format("IMG_%04d.JPG", n));
        ImageIO.write(new BufferedImage(1440, 720, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        if (remainCaptures > 0) remainCaptures--;
        return file;
    }

    /** The stitching parameters of the camera's four lenses (stitching_parameter.json on the card, if there). */
    byte[] stitchingParameters() throws IOException {
        File own = new File(card, "stitching_parameter.json");
        if (own.isFile()) return Files.readAllBytes(own.toPath());
        StringBuilder s = new StringBuilder("{\"Cameras\":[");
        for (int i = 0; i < 4; i++) {
            s.append(i == 0 ? "" : ",").append("{\"distortion\":[0,0,0,0,0,0,0],\"center\":[720,720],")
                    .append("\"transform\":[1,0,0,0,0,1,0,0,0,0,1,0,0,0,0,1],\"size\":[1440,1440]}");
        }
        return s.append("]}").toString().getBytes("UTF-8");
    }

    // ---- the access point ----

    /** The phone enabled a network (WifiManager.enableNetwork): it joins when that is this SSID with this password. */
    boolean join(WifiConfiguration config) {
        if (config == null || !("\"" + ssid() + "\"").equals(config.SSID)
                || !("\"" + password() + "\"").equals(config.preSharedKey)) {
            return false;
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = Shadow.extract(info);
        shadow.setSSID(ssid());
        shadow.setBSSID(bluetoothAddress.toLowerCase());
        shadow.setInetAddress(InetAddress.getLoopbackAddress());
        shadow.setNetworkId(config.networkId);
        shadow.setRssi(rssi);
        shadow.setSupplicantState(SupplicantState.COMPLETED);
        phoneJoined = true;
        phoneNetwork(info, NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        return true;
    }

    /** The phone leaves the access point (WifiManager.disconnect, or the camera turns its Wi-Fi off). */
    boolean leave() {
        if (!phoneJoined) return false;
        phoneJoined = false;
        http.closeEvents();
        phoneNetwork(ShadowWifiInfo.newInstance(), NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        return true;
    }

    /** Sets the phone's Wi-Fi connection and network as Android would, and sends the (sticky) connectivity broadcast. */
    private void phoneNetwork(WifiInfo info, NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        ShadowWifiManager wifi = Shadow.extract(context.getSystemService(WifiManager.class));
        wifi.setConnectionInfo(info);
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        Network network = ShadowNetwork.newInstance(WIFI_NET_ID);
        ((ShadowNetwork) Shadow.extract(network)).setSocketFactory(SocketFactory.getDefault());
        ((ShadowConnectivityManager) Shadow.extract(cm)).addNetwork(network, networkInfo);
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, networkInfo)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI));
    }

    // ---- events the camera raises ----

    /** Event indexes (hex, as the event port sends them) of the general notifications; BLE uses the same numbers. */
    private static final Map<String, Integer> NOTIFICATIONS = new LinkedHashMap<>();
    static {
        NOTIFICATIONS.put("power_off", 0x1);
        NOTIFICATIONS.put("low_battery", 0x6);
        NOTIFICATIONS.put("memory_full", 0x7);
        NOTIFICATIONS.put("stop_charge", 0x9);
        NOTIFICATIONS.put("start_charge", 0xA);
        NOTIFICATIONS.put("dcf_full", 0xF);
        NOTIFICATIONS.put("over_heat", 0x14);
    }

    /**
     * Makes the camera raise an event: "low_battery" (or power_off, memory_full, stop_charge,
     * start_charge, dcf_full, over_heat), "charging_fail", "mode MODE" (it switches to that mode:
     * remote, action, camera, ...), "disconnect REASON" (it drops the phone for that reason, then
     * turns its access point off), "remain_captures N", "remain_seconds N", or "battery N" (a new
     * level, which the phone reads at its next keep-alive). Says what it did.
     */
    public String raise(String line) {
        String[] a = line.trim().split("\\s+");
        Integer notification = NOTIFICATIONS.get(a[0]);
        if (notification != null) return event(notification, new LinkedHashMap<>());
        if (a[0].equals("charging_fail")) return event(0x78, new LinkedHashMap<>());
        if (a.length < 2) return "unknown camera event: " + line + " (one of " + NOTIFICATIONS.keySet()
                + ", charging_fail, mode MODE, disconnect REASON, remain_captures N, remain_seconds N, battery N)";
        Map<String, String> tags = new LinkedHashMap<>();
        switch (a[0]) {
            case "mode":
                set("cf2_mode_switch", "mode", a[1]);
                tags.put("target_mode", a[1]);
                for (String tag : new String[]{"liveview_enable", "photo_type", "video_type"}) {
                    tags.put(tag, setting("cf2_mode_switch", tag));
                }
                return event(0x20, tags);
            case "disconnect": {
                tags.put("reason", a[1]);
                String sent = event(0x0, tags);
                // The camera turns its access point off once the phone has had the event.
                http.afterEvents(this::leave);
                return sent;
            }
        }
        long value = Long.parseLong(a[1]);
        switch (a[0]) {
            case "remain_captures":
                remainCaptures = value;
                tags.put("remain_number", String.valueOf(value));
                return event(0x74, tags);
            case "remain_seconds":
                remainSeconds = value;
                tags.put("remain_time", String.valueOf(value));
                return event(0x75, tags);
            case "battery":
                battery = (int) value;
                return "battery level " + value;
            default:
                return "unknown camera event: " + line;
        }
    }

    /** Sends an event on the open event stream, or else (general notifications) as a BLE indication. */
    String event(int index, Map<String, String> tags) {
        if (http.push(index, tags)) return "event " + Integer.toHexString(index) + " on the event port";
        if (NOTIFICATIONS.containsValue(index) && ble.indicate(index)) return "event " + index + " over BLE";
        return "no phone connected: event " + Integer.toHexString(index) + " dropped";
    }

    public String describe() {
        return name + " (BLE " + bluetoothAddress + ", RSSI " + rssi + ", Wi-Fi " + ssid() + ", HTTP on 127.0.0.1, card "
                + card + ": " + media().size() + " media files)";
    }
}
