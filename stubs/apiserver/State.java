/*
 * None of its methods lock; ApiServer calls them while it holds the lock on this object. Users are
 * reached through access tokens (Grant) that expire after the catalog's tokenSeconds, and logins
 * map a lowercased e-mail or a provider:token key to a user id. A playlist session (Station) keeps
 * a shuffled queue of song ids and a cursor, and each continuation hands out up to tracksPerCall
 * songs that skip disliked ones. Saving a session flags it, so it is listed among the user's
 * moods. Liked songs feed the recommended moods and the My Hits and My News counts, and errors are
 * thrown as ApiServer.Fail.
 */
package apiserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Part of the API server stand-in: its in-memory state (the catalog read from catalog.json, users,
 * access tokens, playlist sessions and saved moods) and what each endpoint does with it. Answers
 * are maps that the server writes as JSON, keyed as the app's io.model classes read them.
 */
final class State {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    private static final Set<String> PROVIDERS = Set.of("facebook", "google-jwt");

    /** The data file's shape. */
    static final class Catalog {
        int tokenSeconds, premiumDays, myHitsLikes, myNewsLikes, tracksPerCall;
        List<Named> genres, artists, categories;
        List<Song> songs;
        List<Mood> moods, personalMoods;
        List<Voucher> vouchers = new ArrayList<>();
        List<Ad> ads;
        List<Map<String, Object>> notifications;
    }

    static final class Named {
        long id;
        String name, flag;
        Long parent;
        int genre;
    }

    static final class Song {
        int id, artist, seconds;
        String title, album;
    }

    static final class Mood {
        String id, name, description, tempo, flag;
        long category;
        Map<String, String[]> entities;
    }

    static final class Voucher {
        String code;
        int days;
    }

    static final class Ad {
        int id, seconds;
        String type, link;
    }

    static final class User {
        long id;
        String email, password, name, avatarType, recovery;
        byte[] avatar;
        int avatarVersion;
        Instant validity, created = Instant.now();
        boolean genresSelected;
        List<Long> genres = new ArrayList<>();
        Set<Integer> likes = new LinkedHashSet<>(), dislikes = new HashSet<>(), read = new HashSet<>();
        List<Map<String, Object>> events = new ArrayList<>();
    }

    /** An access token's user and expiry. */
    static final class Grant {
        long user;
        Instant expires;
    }

    /** A playlist session; saved, it is also one of its owner's moods (same token). */
    static final class Station {
        String token = newToken(), publicToken = newToken(), name, cover;
        long owner;
        boolean saved;
        String[] artists, moods, songs;
        List<Integer> queue;
        int cursor;
    }

    private final Catalog catalog;
    private final String url;
    private final Random random = new Random();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Long> logins = new HashMap<>();
    private final Map<String, Grant> tokens = new HashMap<>();
    private final Map<String, Station> stations = new LinkedHashMap<>();
    private final Map<String, Set<Long>> moodListeners = new HashMap<>();
    private final Map<String, Integer> moodPlays = new HashMap<>();
    private final List<Map<String, Object>> logs = new ArrayList<>();
    private long nextUserId = 1;

    State(Catalog catalog, String url) {
        this.catalog = catalog;
        this.url = url;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok() {
        return obj("message", "OK");
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static ApiServer.Fail fail(int status, String message) {
        return new ApiServer.Fail(status, message);
    }

    // ---- users and tokens

    Map<String, Object> register(String email, String password) {
        if (empty(email) || empty(password)) throw fail(400, "email and password required");
        if (logins.containsKey(email.toLowerCase())) throw fail(409, "email already registered");
        User u = newUser(email.toLowerCase());
        u.password = password;
        return grant(u);
    }

    Map<String, Object> login(String username, String password) {
        if (empty(username)) throw fail(400, "username required");
        User u;
        if ("anonymous".equals(username) && "anonymous".equals(password)) {
            u = newUser(null);
        } else if (PROVIDERS.contains(username)) {
            if (empty(password)) throw fail(401, "provider token required");
            Long id = logins.get(username + ":" + password);
            u = id != null ? users.get(id) : newUser(username + ":" + password);
        } else {
            Long id = logins.get(username.toLowerCase());
            if (id == null) throw fail(404, "unknown user");
            u = users.get(id);
            if (!u.password.equals(password)) throw fail(401, "wrong password");
        }
        return grant(u);
    }

    private User newUser(String login) {
        User u = new User();
        u.id = nextUserId++;
        users.put(u.id, u);
        if (login != null) {
            logins.put(login, u.id);
            if (login.contains("@")) u.email = login;
        }
        return u;
    }

    private Map<String, Object> grant(User u) {
        String token = newToken();
        Grant grant = new Grant();
        grant.user = u.id;
        grant.expires = Instant.now().plusSeconds(catalog.tokenSeconds);
        tokens.put(token, grant);
        return obj("access_token", token, "token_type", "Bearer", "user_id", u.id, "expires_in", catalog.tokenSeconds);
    }

    /** The user of a bearer token: 401 when it is missing, unknown, revoked or expired. */
    User user(String token) {
        Grant grant = token == null ? null : tokens.get(token);
        if (grant == null || Instant.now().isAfter(grant.expires) || !users.containsKey(grant.user)) {
            throw fail(401, "invalid or expired token");
        }
        return users.get(grant.user);
    }

    Map<String, Object> logout(String token) {
        user(token);
        tokens.remove(token);
        return ok();
    }

    Map<String, Object> recoverPassword(String email) {
        Long id = email == null ? null : logins.get(email.toLowerCase());
        if (id == null) throw fail(404, "unknown user");
        users.get(id).recovery = newToken();
        return ok();
    }

    Map<String, Object> userView(User u) {
        return obj("id", u.id, "email", u.email, "name", u.name,
                "avatar", u.avatar == null ? null : url + "/v2/avatars/" + u.id + "?v=" + u.avatarVersion,
                "service", premium(u) ? "premium" : "free",
                "service_validity", u.validity == null ? null : DATE.format(u.validity),
                "preferred_genres_selected", u.genresSelected,
                "created", obj("date", DATE.format(u.created), "timezone_type", 3, "timezone", ZoneId.systemDefault().getId()));
    }

    /** PUT /v2/users: deactivation, or an edit of name and avatar. */
    Map<String, Object> editUser(User u, String deactivate, String name, String avatarBase64, String avatarType) {
        if ("1".equals(deactivate)) {
            users.remove(u.id);
            logins.values().removeIf(id -> id == u.id);
            return ok();
        }
        if (name != null) u.name = name;
        if (avatarBase64 != null) {
            try {
                u.avatar = Base64.getMimeDecoder().decode(avatarBase64);
            } catch (IllegalArgumentException e) {
                throw fail(400, "bad avatar");
            }
            u.avatarType = empty(avatarType) ? "png" : avatarType;
            u.avatarVersion++;
        }
        return obj("message", "OK", "user", userView(u));
    }

    byte[] avatar(long userId) {
        User u = users.get(userId);
        if (u == null || u.avatar == null) throw fail(404, "no avatar");
        return u.avatar;
    }

    String avatarType(long userId) {
        return "image/" + users.get(userId).avatarType;
    }

    Map<String, Object> userGenres(User u) {
        return obj("genres", catalog.genres.stream().map(this::genreView).collect(Collectors.toList()), "selected", u.genres);
    }

    Map<String, Object> saveGenres(User u, String[] ids) {
        List<Long> genres = new ArrayList<>();
        for (String id : ids) {
            Named g = find(catalog.genres, id);
            if (g == null) throw fail(400, "unknown genre " + id);
            genres.add(g.id);
        }
        u.genres = genres;
        u.genresSelected = true;
        return ok();
    }

    // ---- premium

    private boolean premium(User u) {
        return u.validity != null && u.validity.isAfter(Instant.now());
    }

    private void extendPremium(User u, int days) {
        Instant from = premium(u) ? u.validity : Instant.now();
        u.validity = from.plusSeconds(days * 86400L);
    }

    void addVoucher(String code, int days) {
        Voucher voucher = new Voucher();
        voucher.code = code;
        voucher.days = days;
        catalog.vouchers.add(voucher);
    }

    Map<String, Object> applyVoucher(User u, String code) {
        if (empty(code)) throw fail(400, "voucher code required");
        Voucher voucher = catalog.vouchers.stream().filter(v -> v.code.equalsIgnoreCase(code)).findFirst()
                .orElseThrow(() -> fail(404, "unknown voucher"));
        boolean existed = premium(u);
        extendPremium(u, voucher.days);
        return obj("subscription_exists", existed, "message", "OK", "service", "premium", "service_validity", DATE.format(u.validity));
    }

    /** Payment tokens the store has confirmed as paid: none, unless a test's own call adds one. */
    final Set<String> paidTokens = new HashSet<>();

    Map<String, Object> addPaymentInstrument(User u, String provider, String token, String service) {
        if (empty(provider) || empty(token) || !"premium".equals(service)) throw fail(400, "provider, token and service=premium required");
        if (!paidTokens.contains(token)) throw fail(402, "payment not confirmed");
        extendPremium(u, catalog.premiumDays);
        return obj("message", "Created");
    }

    Map<String, Object> ad(User u, String type) {
        if (!"preroll".equals(type) && !"midroll".equals(type)) throw fail(404, "unknown ad type");
        Ad ad = premium(u) ? null : catalog.ads.stream().filter(a -> a.type.equals(type)).findFirst().orElse(null);
        if (ad == null) return obj("status", "none");
        return obj("status", "ok", "banner", obj("url", cover("ad-" + ad.id), "type", "image/png", "link", ad.link),
                "media", obj("url", url + "/v2/audio/ad-" + ad.id, "type", "audio/wav"));
    }

    // ---- moods home data and categories

    Map<String, Object> moodData(User u, int limitSaved, int limitRecommended, int limitPopular, int limitGenres, int limitAll) {
        Set<String> taste = new HashSet<>();
        u.genres.forEach(id -> taste.add("g" + id));
        u.likes.forEach(id -> {
            Song s = song(id);
            taste.add("a" + s.artist);
            taste.add("g" + genreOf(s));
        });
        // My Hits and My News (genre ids "myhits" and "mynews") once the user has liked enough songs for them.
        Map<String, Object> remaining = remaining(u);
        List<Mood> recommended = catalog.personalMoods.stream().filter(m -> remaining.get(m.entities.get("moods")[0]).equals(0)).collect(Collectors.toList());
        recommended.addAll(catalog.moods.stream().filter(m -> list(m.entities.get("moods")).stream().anyMatch(g -> taste.contains("g" + g))
                || list(m.entities.get("artists")).stream().anyMatch(a -> taste.contains("a" + a))).collect(Collectors.toList()));
        List<Mood> popular = new ArrayList<>(catalog.moods);
        popular.sort((a, b) -> moodPlays.getOrDefault(b.id, 0) - moodPlays.getOrDefault(a.id, 0));
        List<Station> saved = saved(u);
        List<Named> categories = catalog.categories.stream().filter(c -> c.parent == null).collect(Collectors.toList());
        return obj("categories", categories.stream().map(this::categoryView).collect(Collectors.toList()),
                "popular", moodViews(popular, limitPopular),
                "recommended", moodViews(recommended, limitRecommended),
                "saved", saved.stream().limit(limitSaved).map(this::userMoodView).collect(Collectors.toList()),
                "all", moodViews(catalog.moods, limitAll),
                "genres", catalog.genres.stream().limit(limitGenres).map(this::genreMoodView).collect(Collectors.toList()),
                "counts", counts(u, catalog.moods.size(), recommended.size(), saved.size(), popular.size(), categories.size(), catalog.genres.size()));
    }

    /** A category: its subcategories when it has some, else its moods. */
    Map<String, Object> categoryData(User u, String categoryId) {
        Named category = find(catalog.categories, categoryId);
        if (category == null) throw fail(404, "unknown category");
        List<Named> children = catalog.categories.stream().filter(c -> c.parent != null && c.parent == category.id).collect(Collectors.toList());
        List<Mood> moods = children.isEmpty() ? catalog.moods.stream().filter(m -> m.category == category.id).collect(Collectors.toList()) : List.of();
        return obj("categories", children.stream().map(this::categoryView).collect(Collectors.toList()),
                "all", moodViews(moods, moods.size()),
                "counts", counts(u, moods.size(), 0, saved(u).size(), 0, children.size(), 0));
    }

    private Map<String, Object> counts(User u, int all, int recommended, int saved, int popular, int categories, int genres) {
        long sessions = stations.values().stream().filter(s -> s.owner == u.id && !s.saved).count();
        return obj("all", all, "recommended", recommended, "saved", saved, "popular", popular, "last", sessions,
                "categories", categories, "genres", genres, "remaining", remaining(u));
    }

    /** The likes the user still needs for My Hits and My News. */
    private Map<String, Object> remaining(User u) {
        return obj("myhits", Math.max(0, catalog.myHitsLikes - u.likes.size()), "mynews", Math.max(0, catalog.myNewsLikes - u.likes.size()));
    }

    private List<Station> saved(User u) {
        return stations.values().stream().filter(s -> s.saved && s.owner == u.id).collect(Collectors.toList());
    }

    // ---- playlist sessions and saved moods

    /** POST /v2/playlist: a new named saved mood (save=1), else a session started or continued. */
    Map<String, Object> playlist(User u, String[] artists, String[] moods, String[] songs, String save, String name, String token, String publicToken) {
        if ("1".equals(save)) {
            if (empty(name)) throw fail(400, "name required");
            Station st = newStation(u, artists, moods, songs);
            st.name = name;
            st.saved = true;
            return obj("saved", List.of(userMoodView(st)));
        }
        Station st;
        if (!empty(token)) {
            st = stations.get(token);
            if (st == null) throw fail(404, "unknown session");
        } else if (!empty(publicToken)) {
            Station shared = stations.values().stream().filter(s -> s.publicToken.equals(publicToken)).findFirst()
                    .orElseThrow(() -> fail(404, "unknown public token"));
            st = newStation(u, shared.artists, shared.moods, shared.songs);
            st.name = shared.name;
        } else {
            st = newStation(u, artists, moods, songs);
        }
        List<Map<String, Object>> tracks = new ArrayList<>();
        for (int i = 0; i < st.queue.size() && tracks.size() < catalog.tracksPerCall; i++) {
            int id = st.queue.get(st.cursor++ % st.queue.size());
            if (!u.dislikes.contains(id)) tracks.add(trackView(song(id)));
        }
        if (tracks.isEmpty()) tracks.add(trackView(song(st.queue.get(st.cursor++ % st.queue.size()))));
        boolean ads = !premium(u) && !catalog.ads.isEmpty();
        return obj("root", obj("playlist", obj("track", tracks), "SessionToken", st.token, "publicToken", st.publicToken,
                "advert", ads, "profileName", st.name, "profileCover", st.cover, "profileSaved", st.saved && st.owner == u.id));
    }

    private Station newStation(User u, String[] artists, String[] moods, String[] songs) {
        if (list(artists).isEmpty() && list(moods).isEmpty() && list(songs).isEmpty()) throw fail(400, "artist_id[], mood_id[], song_id[], token or public_token required");
        Station st = new Station();
        st.owner = u.id;
        fill(st, u, artists, moods, songs);
        stations.put(st.token, st);
        return st;
    }

    /** Picks the session's songs from the ids, names it and counts a play of the catalog mood it matches. */
    private void fill(Station st, User u, String[] artists, String[] moods, String[] songs) {
        st.artists = artists;
        st.moods = moods;
        st.songs = songs;
        List<String> a = list(artists), g = list(moods), s = list(songs);
        Set<Integer> likedArtists = u.likes.stream().map(id -> song(id).artist).collect(Collectors.toSet());
        LinkedHashSet<Integer> queue = new LinkedHashSet<>();
        s.forEach(id -> { Song x = find(catalog.songs, id); if (x != null) queue.add(x.id); });
        List<Integer> rest = new ArrayList<>();
        for (Song x : catalog.songs) {
            if (a.contains("" + x.artist) || g.contains("" + genreOf(x)) || g.contains("myhits") && u.likes.contains(x.id)
                    || g.contains("mynews") && likedArtists.contains(x.artist) && !u.likes.contains(x.id)) {
                rest.add(x.id);
            }
        }
        if (queue.isEmpty() && rest.isEmpty()) catalog.songs.forEach(x -> rest.add(x.id));
        Collections.shuffle(rest, random);
        queue.addAll(rest);
        st.queue = new ArrayList<>(queue);
        st.cursor = 0;
        Mood mood = catalog.moods.stream().filter(m -> same(m.entities.get("moods"), moods) && same(m.entities.get("artists"), artists)
                && same(m.entities.get("songs"), songs)).findFirst().orElse(null);
        if (mood != null) {
            moodPlays.merge(mood.id, 1, Integer::sum);
            moodListeners.computeIfAbsent(mood.id, k -> new HashSet<>()).add(u.id);
            st.name = mood.name;
            st.cover = cover("mood-" + mood.id);
            return;
        }
        List<String> names = new ArrayList<>();
        g.forEach(id -> { Named x = find(catalog.genres, id); names.add(x != null ? x.name : "myhits".equals(id) ? "My Hits" : "mynews".equals(id) ? "My News" : null); });
        a.forEach(id -> { Named x = find(catalog.artists, id); names.add(x == null ? null : x.name); });
        s.forEach(id -> { Song x = find(catalog.songs, id); names.add(x == null ? null : x.title); });
        names.removeIf(n -> n == null);
        st.name = names.isEmpty() ? "Radio" : String.join(", ", names);
        Named genre = g.isEmpty() ? null : find(catalog.genres, g.get(0));
        Named artist = a.isEmpty() ? null : find(catalog.artists, a.get(0));
        st.cover = genre != null ? cover("genre-" + genre.id) : artist != null ? cover("artist-" + artist.id) : cover("song-" + st.queue.get(0));
    }

    /** A saved mood of the user, by its token or public token. */
    private Station ownMood(User u, String token, boolean mustBeSaved) {
        return stations.values().stream().filter(s -> s.owner == u.id && (!mustBeSaved || s.saved)
                && (s.token.equals(token) || s.publicToken.equals(token))).findFirst().orElseThrow(() -> fail(404, "unknown mood"));
    }

    Map<String, Object> saveSession(User u, String token) {
        Station st = ownMood(u, token, false);
        st.saved = true;
        return obj("saved", List.of(userMoodView(st)));
    }

    Map<String, Object> editMood(User u, String token, String[] artists, String[] moods, String[] songs, String name) {
        Station st = ownMood(u, token, true);
        if (list(artists).isEmpty() && list(moods).isEmpty() && list(songs).isEmpty()) throw fail(400, "artist_id[], mood_id[] or song_id[] required");
        fill(st, u, artists, moods, songs);
        if (!empty(name)) st.name = name;
        return obj("saved", List.of(userMoodView(st)));
    }

    Map<String, Object> deleteMood(User u, String token) {
        ownMood(u, token, true).saved = false;
        return ok();
    }

    // ---- search, events, logs, notifications

    Map<String, Object> autocomplete(User u, String query, int limit, String contains) {
        List<Named> artists, genres;
        List<Song> songs;
        if (contains != null && contains.contains("recommendation")) {
            Set<Long> likedArtists = u.likes.stream().map(id -> (long) song(id).artist).collect(Collectors.toSet());
            Set<Long> likedGenres = u.likes.stream().map(id -> (long) genreOf(song(id))).collect(Collectors.toSet());
            likedGenres.addAll(u.genres);
            boolean none = likedArtists.isEmpty() && likedGenres.isEmpty();
            artists = catalog.artists.stream().filter(x -> none || likedArtists.contains(x.id) || likedGenres.contains((long) x.genre)).collect(Collectors.toList());
            genres = catalog.genres.stream().filter(x -> none || likedGenres.contains(x.id)).collect(Collectors.toList());
            songs = List.of();
        } else {
            String q = query == null ? "" : query.toLowerCase();
            artists = catalog.artists.stream().filter(x -> x.name.toLowerCase().contains(q)).collect(Collectors.toList());
            genres = catalog.genres.stream().filter(x -> x.name.toLowerCase().contains(q)).collect(Collectors.toList());
            songs = catalog.songs.stream().filter(x -> x.title.toLowerCase().contains(q)).collect(Collectors.toList());
        }
        List<Map<String, Object>> all = new ArrayList<>();
        artists.forEach(x -> all.add(obj("id", x.id, "name", x.name, "motive", cover("artist-" + x.id), "type", "artist")));
        genres.forEach(x -> all.add(obj("id", x.id, "name", x.name, "motive", cover("genre-" + x.id), "type", "genre")));
        songs.forEach(x -> all.add(obj("id", x.id, "name", x.title, "motive", cover("song-" + x.id), "type", "song")));
        return obj("artists", artists.stream().limit(limit).map(this::artistView).collect(Collectors.toList()),
                "genres", genres.stream().limit(limit).map(this::genreView).collect(Collectors.toList()),
                "all", all.subList(0, Math.min(limit, all.size())));
    }

    Map<String, Object> event(User u, String event, String moodToken, String songId, String playedTime, String source) {
        if (empty(event)) throw fail(400, "event required");
        Song song = find(catalog.songs, songId);
        if ("like".equals(event) && song != null) {
            u.likes.add(song.id);
            u.dislikes.remove(song.id);
        } else if ("dislike".equals(event) && song != null) {
            u.dislikes.add(song.id);
            u.likes.remove(song.id);
        }
        u.events.add(obj("event", event, "mood_token", moodToken, "song_id", songId, "played_time", playedTime, "play_source", source,
                "date", DATE.format(Instant.now())));
        return ok();
    }

    Map<String, Object> log(User u, String type, String entityId) {
        logs.add(obj("type", type, "entity_id", entityId, "user", u.id, "date", DATE.format(Instant.now())));
        return ok();
    }

    List<String> sent(User u) {
        List<String> sent = new ArrayList<>();
        u.events.forEach(e -> sent.add(e.get("event") + " " + e.get("song_id")));
        logs.stream().filter(l -> l.get("user").equals(u.id)).forEach(l -> sent.add(l.get("type") + " " + l.get("entity_id")));
        return sent;
    }

    /** A page of notifications, newest first; the ones handed out are read from then on. */
    Map<String, Object> notifications(User u, int page, int onPage, int languageId) {
        if (page < 1 || onPage < 1) throw fail(400, "page and on_page must be positive");
        List<Map<String, Object>> all = catalog.notifications;
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * onPage; i < Math.min(all.size(), page * onPage); i++) {
            Map<String, Object> item = new LinkedHashMap<>(all.get(i));
            item.put("id", ((Number) item.get("id")).intValue());
            item.put("readed", !u.read.add((Integer) item.get("id")));
            items.add(item);
        }
        String next = page * onPage < all.size()
                ? url + "/v2/notifications/mobile?page=" + (page + 1) + "&on_page=" + onPage + "&language_id=" + languageId : null;
        return obj("items", items, "next", next);
    }

    Map<String, Object> notificationCount(User u, String status) {
        long count = catalog.notifications.stream().filter(n -> !"unreaded".equals(status)
                || !u.read.contains(((Number) n.get("id")).intValue())).count();
        return obj("count", count);
    }

    // ---- media

    /** Audio length in seconds for a key of /v2/audio/{key}, or 404. */
    int audioSeconds(String key) {
        Song song = key.startsWith("song-") ? find(catalog.songs, key.substring(5)) : null;
        if (song != null) return song.seconds;
        if (key.startsWith("ad-")) {
            for (Ad ad : catalog.ads) if (key.equals("ad-" + ad.id)) return ad.seconds;
        }
        throw fail(404, "no audio " + key);
    }

    /** Checks that a key of /v2/covers/{key} names something of the catalog, else 404. */
    void checkCover(String key) {
        String[] kind = key.split("-", 2);
        List<?> items = kind.length < 2 ? null : Map.of("song", catalog.songs, "artist", catalog.artists, "genre", catalog.genres,
                "mood", Stream.concat(catalog.moods.stream(), catalog.personalMoods.stream()).collect(Collectors.toList()), "category", catalog.categories, "ad", catalog.ads).get(kind[0]);
        if (items == null || items.stream().noneMatch(x -> kind[1].equals(idOf(x)))) throw fail(404, "no cover " + key);
    }

    // ---- views and look-ups

    private String cover(String key) {
        return url + "/v2/covers/" + key + "?width=300";
    }

    private Map<String, Object> trackView(Song s) {
        return obj("trackID", s.id, "title", s.title, "artist", find(catalog.artists, "" + s.artist).name, "album", s.album,
                "duration", s.seconds, "size", Media.wavSize(s.seconds), "coverId", "song-" + s.id, "coverUrl", cover("song-" + s.id),
                "trackerLink", url + "/v2/audio/song-" + s.id, "skip", true);
    }

    private List<Map<String, Object>> moodViews(List<Mood> moods, int limit) {
        return moods.stream().limit(limit).map(m -> obj("id", m.id, "name", m.name, "description", m.description,
                "motive", cover("mood-" + m.id), "cover_url", cover("mood-" + m.id), "flag", m.flag,
                "played", moodPlays.getOrDefault(m.id, 0), "listeners", moodListeners.getOrDefault(m.id, Set.of()).size(),
                "tempo", m.tempo, "entities", m.entities)).collect(Collectors.toList());
    }

    private Map<String, Object> genreMoodView(Named g) {
        return obj("id", "" + g.id, "name", g.name, "motive", cover("genre-" + g.id), "cover_url", cover("genre-" + g.id),
                "entities", obj("moods", new String[]{"" + g.id}));
    }

    private Map<String, Object> categoryView(Named c) {
        long count = catalog.moods.stream().filter(m -> m.category == c.id
                || catalog.categories.stream().anyMatch(k -> k.id == m.category && k.parent != null && k.parent == c.id)).count();
        return obj("id", c.id, "name", c.name, "type", "category", "moods_count", count, "cover_url", cover("category-" + c.id), "flag", c.flag);
    }

    private Map<String, Object> artistView(Named a) {
        return obj("id", a.id, "name", a.name, "motive", cover("artist-" + a.id));
    }

    private Map<String, Object> genreView(Named g) {
        return obj("id", g.id, "name", g.name, "motive", cover("genre-" + g.id));
    }

    private Map<String, Object> userMoodView(Station st) {
        List<Object> artists = new ArrayList<>(), moods = new ArrayList<>(), songs = new ArrayList<>();
        list(st.artists).forEach(id -> { Named a = find(catalog.artists, id); if (a != null) artists.add(artistView(a)); });
        list(st.moods).forEach(id -> { Named g = find(catalog.genres, id); if (g != null) moods.add(genreMoodView(g)); });
        list(st.songs).forEach(id -> {
            Song s = find(catalog.songs, id);
            if (s != null) songs.add(obj("id", s.id, "name", s.title, "motive", cover("song-" + s.id)));
        });
        return obj("name", st.name, "editable", true, "token", st.token, "public_token", st.publicToken, "cover_url", st.cover,
                "entities", obj("artists", artists, "moods", moods, "songs", songs));
    }

    private Song song(int id) {
        return find(catalog.songs, "" + id);
    }

    private int genreOf(Song s) {
        return find(catalog.artists, "" + s.artist).genre;
    }

    private static String idOf(Object x) {
        return x instanceof Named ? "" + ((Named) x).id : x instanceof Song ? "" + ((Song) x).id
                : x instanceof Mood ? ((Mood) x).id : "" + ((Ad) x).id;
    }

    private static <T> T find(List<T> items, String id) {
        return items.stream().filter(x -> idOf(x).equals(id)).findFirst().orElse(null);
    }

    private static List<String> list(String[] ids) {
        return ids == null ? List.of() : Arrays.asList(ids);
    }

    private static boolean same(String[] a, String[] b) {
        return new HashSet<>(list(a)).equals(new HashSet<>(list(b)));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
