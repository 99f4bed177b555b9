/*
 * Stand-in for the Spotify Web API (the calls of media/spotify/playlistsresponse/SpotifyApi), served by StubServer
 * under /spotify/v1/ and /v1/. The user, playlists, devices and the starting player state come from
 * <stub.data>/data/spotify.json; play, pause, transfer and volume change the player state it keeps. Any
 * "Authorization: Bearer <token>" header is accepted (the token comes from the sign-in, which this stub cannot check).
 */
package com.cysatro.stubserver;

import static com.cysatro.stubserver.StubServer.arr;
import static com.cysatro.stubserver.StubServer.json;
import static com.cysatro.stubserver.StubServer.obj;
import static com.cysatro.stubserver.StubServer.str;

import com.cysatro.stubserver.StubServer.Reply;
import com.cysatro.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpotifyStub {

    private final JsonObject user;
    private final Map<String, JsonObject> playlists = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, Integer> volumes = new LinkedHashMap<>();
    private String deviceId, playlistId, repeat;
    private int track;
    private long progress, since = System.currentTimeMillis();
    private boolean playing, shuffle;

    SpotifyStub(JsonObject data) {
        user = data.getAsJsonObject("user");
        data.getAsJsonArray("playlists").forEach(e -> playlists.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        data.getAsJsonArray("devices").forEach(e -> {
            JsonObject d = e.getAsJsonObject();
            devices.put(str(d, "id"), d);
            volumes.put(str(d, "id"), d.get("volume_percent").getAsInt());
        });
        JsonObject p = data.getAsJsonObject("player");
        deviceId = str(p, "device_id");
        playlistId = str(p, "playlist_id");
        track = p.get("track").getAsInt();
        progress = p.get("progress_ms").getAsLong();
        playing = p.get("is_playing").getAsBoolean();
        shuffle = p.get("shuffle_state").getAsBoolean();
        repeat = str(p, "repeat_state");
    }

    private static Reply error(int code, String message) {
        return json(code, obj("error", obj("status", code, "message", message)));
    }

    private static final Reply DONE = json(200, new com.google.gson.JsonPrimitive(true));

    synchronized Reply handle(Req r, String sub, String base) {
        if (r.bearer() == null) return error(401, "No token provided");
        settle();
        String[] p = sub.substring(1).split("/");
        String route = r.method + " " + sub;
        switch (route) {
            case "GET /me": return json(200, user);
            case "GET /me/player": return deviceId == null ? new Reply(204, "application/json", null) : json(200, state(base));
            case "GET /me/player/devices": {
                List<JsonElement> list = new ArrayList<>();
                devices.keySet().forEach(id -> list.add(device(id)));
                return json(200, obj("devices", arr(list)));
            }
            case "PUT /me/player": return transfer(r);
            case "PUT /me/player/play": return play(r);
            case "PUT /me/player/pause": {
                Reply no = target(r);
                if (no != null) return no;
                playing = false;
                return DONE;
            }
            case "PUT /me/player/volume": return volume(r);
            default:
        }
        if (r.method.equals("GET") && p.length == 3 && p[0].equals("users") && p[2].equals("playlists")) {
            List<JsonElement> list = new ArrayList<>();
            // Only playlists whose owner is the requested user are listed, all on one page
            // reported as limit 20 and offset 0 whatever the query asks. The Web API also lists
            // the playlists a user follows, and it pages by the limit and offset it is given.
            playlists.values().stream().filter(pl -> str(pl, "owner").equals(p[1])).forEach(pl -> list.add(playlist(pl, base, false)));
            if (!p[1].equals(str(user, "id")) && list.isEmpty()) return error(404, "No such user");
            return json(200, obj("href", base + "/v1/users/" + p[1] + "/playlists", "items", arr(list), "limit", 20,
                    "offset", 0, "total", list.size(), "next", null, "previous", null));
        }
        if (r.method.equals("GET") && p.length == 2 && p[0].equals("playlists")) {
            JsonObject pl = playlists.get(p[1]);
            return pl == null ? error(404, "Invalid playlist Id") : json(200, playlist(pl, base, true));
        }
        return error(404, "Service not found");
    }

    /** Brings the progress up to now, moving on through the playlist (repeating it) while playing. */
    private void settle() {
        long now = System.currentTimeMillis();
        if (playing && playlistId != null) {
            progress += now - since;
            JsonArray tracks = playlists.get(playlistId).getAsJsonArray("tracks");
            long d;
            while (progress >= (d = tracks.get(track).getAsJsonObject().get("duration_ms").getAsLong())) {
                progress -= d;
                track = (track + 1) % tracks.size();
            }
        }
        since = now;
    }

    /** Null when ?device_id= (or the active device) can take the command, else the error reply; selects that device. */
    private Reply target(Req r) {
        String id = r.get("device_id");
        if (id != null && !devices.containsKey(id)) return error(404, "Device not found");
        if (id == null && deviceId == null) return error(404, "Player command failed: No active device found");
        if (id != null) deviceId = id;
        return null;
    }

    private Reply transfer(Req r) {
        JsonObject body;
        try {
            body = JsonParser.parseString(r.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "Malformed json");
        }
        JsonArray ids = body.getAsJsonArray("device_ids");
        if (ids == null || ids.size() != 1) return error(400, "Exactly one device id is required");
        if (!devices.containsKey(ids.get(0).getAsString())) return error(404, "Device not found");
        deviceId = ids.get(0).getAsString();
        if (body.has("play") && body.get("play").getAsBoolean()) playing = true;
        return DONE;
    }

    /** Resumes, or with a body starts the playlist of context_uri at offset.position and position_ms. */
    private Reply play(Req r) {
        Reply no = target(r);
        if (no != null) return no;
        if (!r.body.isBlank()) {
            JsonObject body;
            try {
                body = JsonParser.parseString(r.body).getAsJsonObject();
            } catch (RuntimeException e) {
                return error(400, "Malformed json");
            }
            String uri = str(body, "context_uri");
            if (uri != null) {
                JsonObject pl = playlists.get(uri.substring(uri.lastIndexOf(':') + 1));
                if (!uri.startsWith("spotify:playlist:") || pl == null) return error(404, "Context not found: " + uri);
                int at = body.has("offset") ? body.getAsJsonObject("offset").get("position").getAsInt() : 0;
                if (at < 0 || at >= pl.getAsJsonArray("tracks").size()) return error(400, "Offset out of range");
                playlistId = str(pl, "id");
                track = at;
                progress = body.has("position_ms") ? body.get("position_ms").getAsLong() : 0;
            }
        }
        if (playlistId == null) return error(404, "Nothing to play");
        playing = true;
        settle();
        return json(200, new JsonObject());
    }

    private Reply volume(Req r) {
        int v;
        try {
            v = Integer.parseInt(r.get("volume_percent"));
        } catch (NumberFormatException e) {
            return error(400, "volume_percent is required");
        }
        if (v < 0 || v > 100) return error(400, "volume_percent must be between 0 and 100");
        String id = r.get("device_id") != null ? r.get("device_id") : deviceId;
        if (id == null) return error(404, "Player command failed: No active device found");
        if (!devices.containsKey(id)) return error(404, "Device not found");
        volumes.put(id, v);
        return DONE;
    }

    private JsonObject device(String id) {
        JsonObject d = devices.get(id);
        return obj("id", id, "is_active", id.equals(deviceId), "is_private_session", false, "is_restricted", false,
                "name", str(d, "name"), "type", str(d, "type"), "volume_percent", volumes.get(id));
    }

    private JsonObject state(String base) {
        JsonObject s = obj("device", device(deviceId), "repeat_state", repeat, "shuffle_state", shuffle,
                "timestamp", System.currentTimeMillis(), "progress_ms", progress, "is_playing", playing,
                "currently_playing_type", "track", "context", null, "item", null);
        if (playlistId != null) {
            s.add("context", obj("type", "playlist", "uri", "spotify:playlist:" + playlistId,
                    "href", base + "/v1/playlists/" + playlistId, "external_urls", obj("spotify", base + "/v1/playlists/" + playlistId)));
            s.add("item", trackJson(playlists.get(playlistId), track, base));
        }
        return s;
    }

    private static JsonObject trackJson(JsonObject pl, int i, String base) {
        JsonObject t = pl.getAsJsonArray("tracks").get(i).getAsJsonObject();
        // Track ids are built from the playlist id and the index, and handle serves no /v1/tracks/
        // path, so the track hrefs built here answer 404, unlike those of the Web API.
        String id = str(pl, "id") + "-" + i;
        JsonArray artists = arr(List.of(obj("id", str(t, "artist").replace(' ', '-'), "name", str(t, "artist"), "type", "artist",
                "uri", "spotify:artist:" + str(t, "artist").replace(' ', '-'), "href", null)));
        return obj("id", id, "name", str(t, "name"), "type", "track", "uri", "spotify:track:" + id,
                "href", base + "/v1/tracks/" + id, "track_number", i + 1, "disc_number", 1, "explicit", false,
                "duration_ms", t.get("duration_ms"), "artists", artists,
                "album", obj("album_type", "album", "name", str(t, "album"), "type", "album", "artists", artists,
                        "images", arr(List.of(obj("url", str(pl, "image"), "height", 180, "width", 320)))));
    }

    private JsonObject playlist(JsonObject pl, String base, boolean withTracks) {
        String id = str(pl, "id"), href = base + "/v1/playlists/" + id, owner = str(pl, "owner");
        int n = pl.getAsJsonArray("tracks").size();
        JsonObject tracks = obj("href", href + "/tracks", "total", n);
        if (withTracks) {
            List<JsonElement> list = new ArrayList<>();
            for (int i = 0; i < n; i++) list.add(obj("added_at", "2025-01-01T00:00:00Z", "is_local", false, "track", trackJson(pl, i, base)));
            tracks.add("items", arr(list));
        }
        return obj("collaborative", false, "description", str(pl, "description"), "external_urls", obj("spotify", href),
                "followers", obj("href", null, "total", 0), "href", href, "id", id,
                "images", arr(List.of(obj("url", str(pl, "image"), "height", 180, "width", 320))), "name", str(pl, "name"),
                "owner", obj("display_name", owner.equals(str(user, "id")) ? str(user, "display_name") : owner,
                        "external_urls", obj("spotify", base + "/v1/users/" + owner), "href", base + "/v1/users/" + owner,
                        "id", owner, "type", "user", "uri", "spotify:user:" + owner),
                "public", true, "snapshot_id", "stub-" + n, "uri", "spotify:playlist:" + id, "primary_color", null,
                "type", "playlist", "tracks", tracks);
    }
}
