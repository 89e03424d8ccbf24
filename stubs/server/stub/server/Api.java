/*
 * Stand-in for the app's servers, for runs and tests on this machine only. The endpoints: those of the
 * app's Retrofit interfaces (TokenApi, StatusApi, KeyAndSubscriptionApi, MaintenanceApi, ApiService,
 * BookApi, DownloadApi, EnqueteService, AppInfoApi), the campaign list the app reads through
 * ApiManager.fetchList, the login page of AuthUrlBuilder, the signed download files and the web pages the
 * answers link to. Each answer is computed from the server's state and the catalogue.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {

    private static final Pattern BOOK_FILE = Pattern.compile("/files/book/(\\d+)/(\\d+)\\.zip");
    private static final Pattern THUMB_FILE = Pattern.compile("/files/thumb/(\\d+)/(\\d+)\\.zip");
    private static final Pattern OLD_THUMB_FILE = Pattern.compile("/files/thumb/(\\d+)\\.zip");
    private static final Pattern STORY_FILE = Pattern.compile("/files/story/(\\d+)/(\\d+)\\.jpg");
    private static final Pattern COMIC_FILE = Pattern.compile("/files/comic/(\\d+)\\.zip");
    private static final Pattern IMAGE_FILE = Pattern.compile("/files/image/([a-z-]+)/([0-9-]+)\\.png");
    private static final Pattern ENQUETE_PAGE = Pattern.compile("/enquete/(\\d+)/?");
    private static final Pattern AD_PAGE = Pattern.compile("/ad/(\\d+)/?");

    /** A signed download handed out: the file it opens, until when, and for which device. */
    private static final class Grant {
        final String fileId;
        final long expires;
        final String uuid;

        Grant(String fileId, long expires, String uuid) {
            this.fileId = fileId;
            this.expires = expires;
            this.uuid = uuid;
        }
    }

    private static final class StoryPages {
        final List<byte[]> pages;
        final Packager.AesKey key;

        StoryPages(List<byte[]> pages, Packager.AesKey key) {
            this.pages = pages;
            this.key = key;
        }
    }

    private final StubServer stub;
    private final Catalog catalog;
    private final Packager packager;
    private final Map<String, Grant> grants = new HashMap<>();
    private final Map<String, Packager.Built> built = new HashMap<>();
    private final Map<Integer, StoryPages> storyPages = new HashMap<>();
    private final Map<String, Set<Integer>> freeReads = new HashMap<>();
    private final AtomicInteger comicTurn = new AtomicInteger();

    Api(StubServer stub) {
        this.stub = stub;
        this.catalog = stub.catalog;
        this.packager = stub.packager;
    }

    synchronized void reset() {
        grants.clear();
        freeReads.clear();
        comicTurn.set(0);
    }

    void handle(Http.Request request) throws java.io.IOException {
        String path = request.path;
        String base = stub.baseUrl();
        if (path.startsWith("/files/")) {
            file(request);
            return;
        }
        if (path.equals("/v2/auth/authorize/")) {
            authorize(request);
            return;
        }
        if (path.startsWith("/v2/") || path.startsWith("/v5/")) {
            checkClient(request);
            if (path.equals("/v5/maintenance/")) {
                Http.json(request.exchange, 200, maintenance(request));
                return;
            }
            if (stub.inMaintenance(System.currentTimeMillis())) {
                throw Http.fail(503, ErrorCodes.MAINTENANCE, String.valueOf(stub.maintenanceMessage()));
            }
            Http.json(request.exchange, 200, api(request, base));
            return;
        }
        Matcher enquete = ENQUETE_PAGE.matcher(path);
        if (enquete.matches()) {
            enquetePage(request, Integer.parseInt(enquete.group(1)));
            return;
        }
        Matcher ad = AD_PAGE.matcher(path);
        if (ad.matches()) {
            JsonObject source = catalog.imageSource("ad", ad.group(1));
            if (source == null) {
                throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such ad.");
            }
            Http.html(request.exchange, 200, "<html><body><h1>Ad " + ad.group(1) + "</h1>"
                    + "<p>Advertised in book " + Catalog.integer(source, "book_id", 0) + ".</p></body></html>");
            return;
        }
        if (path.equals("/") && (request.param("feed") != null || request.param("p") != null)) {
            news(request, base);
            return;
        }
        throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such endpoint: " + request.method + " " + path);
    }

    // ---- client checks

    private void checkClient(Http.Request request) {
        String expected = Catalog.string(stub.config, "basic_user") + ":" + Catalog.string(stub.config, "basic_password");
        if (!expected.equals(request.basicCredentials())) {
            throw Http.fail(401, ErrorCodes.UNAUTHORIZED, "Basic authentication failed.");
        }
        if (!Catalog.string(stub.config, "api_key").equals(request.param("key"))) {
            throw Http.fail(403, ErrorCodes.INVALID_API_KEY, "the API key is invalid.");
        }
    }

    /** Checks the app token (and the web token when present); the web user, or null. */
    private String session(Http.Request request) {
        stub.tokens.checkAppToken(request.param("app_access_token"));
        return stub.tokens.checkWebToken(request.param("access_token"));
    }

    private static void requirePost(Http.Request request) {
        if (!"POST".equals(request.method)) {
            throw Http.fail(405, ErrorCodes.INVALID_PARAMETER, request.path + " takes POST.");
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        return o;
    }

    // ---- API

    private Object api(Http.Request request, String base) {
        switch (request.path) {
            case "/v2/auth/token/app/":
                requirePost(request);
                return stub.tokens.issueAppToken(request.uuid());
            case "/v2/auth/token/refresh/":
                requirePost(request);
                return stub.tokens.refresh(request.required("refresh_token"), request.required("app_access_token"));
            case "/v2/auth/token/":
                requirePost(request);
                return stub.tokens.exchangeCode(request.required("code"), request.required("app_access_token"));
            case "/v5/enquete/": {
                // The questionnaire list is the same for everyone: tokens are checked only when sent.
                if (request.param("app_access_token") != null) {
                    session(request);
                }
                return enquetes(base);
            }
            default:
                break;
        }
        String user = session(request);
        switch (request.path) {
            case "/v5/user/status/":
                return status();
            case "/v5/crypt/key/":
                return cryptKey(request);
            case "/v5/user/app_subscription/":
                requirePost(request);
                return appSubscription(request, user);
            case "/v5/book/backnumber/":
                return backNumber(request, base);
            case "/v5/book/list/":
                return book(request, base);
            case "/v5/book/contents/":
                return latestBooks(base);
            case "/v5/book/download/":
                return download(request, base);
            case "/v5/book/encrypter/":
                return encrypter(request, "hq", "ob");
            case "/v5/book/thumbnail/download/":
                return thumbnailDownload(request, base);
            case "/v5/book/thumbnail/encrypter/":
                return encrypter(request, "th");
            case "/v5/ad/":
                return ads(request, base);
            case "/v5/waiting_comic/":
                return waitingComic(request, base);
            case "/v5/competition/review/":
                requirePost(request);
                return review(request, user);
            case "/v5/story/series/":
                return storySeries(request, base, user);
            case "/v5/story/series/list/":
                return storySeriesList(request, base, user);
            case "/v5/story/episode/":
                return episode(request, base, user);
            case "/v5/story/episode/fenne/":
                return fenne(request, base, user);
            case "/v5/campaign/list/":
                return campaigns(base);
            case "/v5/campaign/":
                return campaign(request, base);
            default:
                throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such endpoint: " + request.method + " " + request.path);
        }
    }

    private JsonObject maintenance(Http.Request request) {
        long at = System.currentTimeMillis();
        String now = request.param("now");
        if (now != null && !now.isEmpty()) {
            try {
                at = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(now).getTime();
            } catch (ParseException e) {
                throw Http.fail(400, ErrorCodes.INVALID_PARAMETER, "now must be yyyyMMddHHmmss.");
            }
        }
        boolean on = stub.inMaintenance(at);
        JsonObject o = new JsonObject();
        o.addProperty("enabled", on ? 1 : 0);
        o.addProperty("message", on ? stub.maintenanceMessage() : null);
        return o;
    }

    private JsonObject status() {
        JsonArray data = new JsonArray();
        for (int courseId : catalog.courseIds()) {
            JsonObject course = new JsonObject();
            course.addProperty("course_id", courseId);
            course.addProperty("status", stub.statusOf(courseId));
            data.add(course);
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private JsonObject cryptKey(Http.Request request) {
        if (!Catalog.string(stub.config, "app_key").equals(request.param("app_key"))) {
            throw Http.fail(403, ErrorCodes.INVALID_API_KEY, "the app key is invalid.");
        }
        JsonObject o = ok();
        o.addProperty("salt", stub.salt(request.uuid()));
        return o;
    }

    /** The device's purchase is tied to the web account when hash = md5(uuid + salt) (StatusApiDataSource.syncSubscription). */
    private JsonObject appSubscription(Http.Request request, String user) {
        if (user == null) {
            throw Http.fail(401, ErrorCodes.WEB_SESSION_EXPIRED, "login is required.");
        }
        String salt = stub.existingSalt(request.uuid());
        if (salt == null || !md5(request.uuid() + salt).equals(request.required("hash"))) {
            throw Http.fail(400, ErrorCodes.INVALID_PARAMETER, "the hash does not match.");
        }
        stub.linkDevice(user, request.uuid());
        return ok();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- books

    private JsonObject backNumber(Http.Request request, String base) {
        int courseId = request.requiredInt("course_id");
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(0, request.intParam("limit", 20));
        List<JsonObject> books = catalog.publishedBooks().stream()
                .filter(b -> catalog.courseOfType(Catalog.integer(b, "type", 1)) == courseId).toList();
        JsonArray data = new JsonArray();
        books.stream().skip(offset).limit(limit).forEach(b -> data.add(catalog.backNumber(base, b)));
        JsonObject o = ok();
        o.addProperty("count", books.size());
        o.add("data", data);
        return o;
    }

    private JsonObject publishedBook(int bookId) {
        JsonObject book = catalog.book(bookId);
        if (book == null || !catalog.isPublic(book)) {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such book: " + bookId);
        }
        return book;
    }

    private JsonObject book(Http.Request request, String base) {
        JsonObject o = catalog.bookResponse(base, publishedBook(request.requiredInt("book_id")));
        o.addProperty("code", 200);
        return o;
    }

    /** The newest published book of each course. */
    private JsonObject latestBooks(String base) {
        JsonArray data = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (JsonObject book : catalog.publishedBooks()) {
            if (seen.add(catalog.courseOfType(Catalog.integer(book, "type", 1)))) {
                data.add(catalog.bookResponse(base, book));
            }
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private synchronized JsonObject grant(String base, String path, String fileId, String uuid) {
        long expires = System.currentTimeMillis() / 1000 + Catalog.integer(stub.config, "download_url_lifetime", 900);
        String signature = packager.sign(path, expires);
        long now = System.currentTimeMillis() / 1000;
        grants.values().removeIf(g -> g.expires < now);
        grants.put(signature, new Grant(fileId, expires, uuid));
        String keyId = Catalog.string(stub.config, "download_key_id");
        JsonObject o = ok();
        o.addProperty("url", base + path.substring(1) + "?AWSAccessKeyId=" + keyId + "&Expires=" + expires
                + "&Signature=" + signature);
        o.addProperty("AWSAccessKeyId", keyId);
        o.addProperty("Expires", String.valueOf(expires));
        o.addProperty("Signature", signature);
        o.addProperty("original_url", base + path.substring(1));
        return o;
    }

    /** A document key opens its pages (free books, or a course the user is subscribed to); a book key its old-style thumbnails. */
    private JsonObject download(Http.Request request, String base) {
        Catalog.Target target = catalog.target(request.param("access_key"));
        if (target == null) {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "unknown access key.");
        }
        JsonObject book = publishedBook(target.bookId);
        if (target.kind.equals("book")) {
            return grant(base, "/files/thumb/" + target.bookId + ".zip", "ob:" + target.bookId, request.uuid());
        }
        int type = Catalog.integer(book, "type", 1);
        if (!Catalog.isFree(type) && !stub.isActive(catalog.courseOfType(type))) {
            throw Http.fail(403, ErrorCodes.NOT_SUBSCRIBED, "a subscription is required to download this book.");
        }
        return grant(base, "/files/book/" + target.bookId + "/" + target.documentId + ".zip",
                "hq:" + target.bookId + ":" + target.documentId, request.uuid());
    }

    private JsonObject thumbnailDownload(Http.Request request, String base) {
        String accessKey = request.required("access_key");
        String zipKey = request.required("zip_access_key");
        for (JsonObject book : catalog.publishedBooks()) {
            int bookId = Catalog.integer(book, "book_id", 0);
            for (JsonObject document : Catalog.list(book.get("documents"))) {
                int documentId = Catalog.integer(document, "document_id", 0);
                if (!Catalog.flag(book, "old_thumbnail", false)
                        && catalog.thumbnailKey(bookId, documentId).equals(accessKey)
                        && catalog.thumbnailZipKey(bookId, documentId).equals(zipKey)) {
                    return grant(base, "/files/thumb/" + bookId + "/" + documentId + ".zip",
                            "th:" + bookId + ":" + documentId, request.uuid());
                }
            }
        }
        throw Http.fail(404, ErrorCodes.NOT_FOUND, "unknown thumbnail access key.");
    }

    /** The key of a granted download, encrypted with the device's public key. */
    private JsonObject encrypter(Http.Request request, String... kinds) {
        Grant grant;
        synchronized (this) {
            grant = grants.get(request.required("signature"));
        }
        if (grant == null || !List.of(kinds).contains(grant.fileId.substring(0, 2))) {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "unknown signature.");
        }
        if (grant.expires < System.currentTimeMillis() / 1000) {
            throw Http.fail(403, ErrorCodes.DOWNLOAD_EXPIRED, "the download has expired.");
        }
        if (!grant.uuid.equals(request.uuid())) {
            throw Http.fail(403, ErrorCodes.INVALID_SIGNATURE, "the download was granted to another device.");
        }
        JsonObject o = ok();
        o.addProperty("data", encryptFor(request.uuid(), built(grant.fileId).key.text()));
        return o;
    }

    private String encryptFor(String uuid, String keyText) {
        byte[] publicKey = stub.publicKey(uuid);
        if (publicKey == null) {
            throw Http.fail(400, ErrorCodes.NO_PUBLIC_KEY, "no public key registered for this device.");
        }
        return Packager.rsaEncrypt(publicKey, keyText);
    }

    private synchronized Packager.Built built(String fileId) {
        return built.computeIfAbsent(fileId, this::build);
    }

    private Packager.Built build(String fileId) {
        String[] parts = fileId.split(":");
        switch (parts[0]) {
            case "hq": {
                JsonObject document = catalog.document(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                int pages = Catalog.integer(document, "pages", 0);
                Map<String, byte[]> entries = new LinkedHashMap<>();
                for (int page = 1; page <= pages; page++) {
                    entries.put(String.format("%03d.jpg", page), Packager.jpeg(Packager.PAGE_WIDTH, Packager.PAGE_HEIGHT,
                            Catalog.color(document, fileId), page, pages));
                }
                return packager.encryptedZip(fileId, entries);
            }
            case "th": {
                JsonObject document = catalog.document(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                int pages = Catalog.integer(document, "pages", 0);
                Map<String, byte[]> entries = new LinkedHashMap<>();
                for (int page = 1; page <= pages; page++) {
                    entries.put(String.format("%03d.jpg", page), Packager.jpeg(Packager.THUMB_WIDTH, Packager.THUMB_HEIGHT,
                            Catalog.color(document, fileId), page, pages));
                }
                return packager.zipOfEncrypted(fileId, entries);
            }
            case "ob": {
                JsonObject book = catalog.book(Integer.parseInt(parts[1]));
                Map<String, byte[]> entries = new LinkedHashMap<>();
                int index = 0;
                for (JsonObject document : Catalog.list(book.get("documents"))) {
                    int pages = Catalog.integer(document, "pages", 0);
                    for (int page = 1; page <= pages; page++) {
                        entries.put(String.format("thumb/%04d.jpg", ++index), Packager.jpeg(Packager.THUMB_WIDTH,
                                Packager.THUMB_HEIGHT, Catalog.color(document, fileId), page, pages));
                    }
                }
                return packager.encryptedZip(fileId, entries);
            }
            case "wc": {
                JsonObject comic = catalog.comic(Integer.parseInt(parts[1]));
                int frames = Catalog.integer(comic, "frames", 1);
                Map<String, byte[]> entries = new LinkedHashMap<>();
                for (int frame = 1; frame <= frames; frame++) {
                    entries.put(String.format("%02d.png", frame), Packager.png(160, 120, Catalog.color(comic, fileId), frame, frames));
                }
                return new Packager.Built(Packager.zip(entries), null);
            }
            default:
                throw new IllegalArgumentException(fileId);
        }
    }

    private JsonObject ads(Http.Request request, String base) {
        int bookId = request.requiredInt("book_id");
        int deviceType = request.intParam("device_type", 0);
        JsonArray data = new JsonArray();
        catalog.adsFor(bookId).stream().filter(ad -> catalog.deviceMatches(ad, deviceType))
                .forEach(ad -> data.add(catalog.ad(base, ad)));
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** The comics take turns, one per request. */
    private JsonObject waitingComic(Http.Request request, String base) {
        List<JsonObject> comics = catalog.comics();
        if (comics.isEmpty()) {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "no waiting comic.");
        }
        JsonObject comic = comics.get(Math.floorMod(comicTurn.getAndIncrement(), comics.size()));
        int id = Catalog.integer(comic, "comic_id", 0);
        JsonObject signed = grant(base, "/files/comic/" + id + ".zip", "wc:" + id, request.uuid());
        JsonObject c = new JsonObject();
        c.addProperty("comic_id", id);
        c.addProperty("url", signed.get("url").getAsString());
        c.addProperty("Expires", Long.parseLong(signed.get("Expires").getAsString()));
        c.addProperty("comic_title", Catalog.string(comic, "title"));
        c.addProperty("comic_info", Catalog.string(comic, "info"));
        c.addProperty("comic_downloading_message_file", Catalog.image(base, "comic", id + "-1"));
        c.addProperty("comic_sub_message_file", Catalog.image(base, "comic", id + "-2"));
        JsonArray data = new JsonArray();
        data.add(c);
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** Stores a review while the document's competition is open; a reviewer's second review of an entry is refused. */
    private JsonObject review(Http.Request request, String user) {
        int introductionId = request.requiredInt("introduction_id");
        int rating = request.requiredInt("rating");
        String comment = request.param("comment");
        if (comment == null) {
            throw Http.fail(400, ErrorCodes.INVALID_PARAMETER, "comment is required.");
        }
        if (rating < 1 || rating > 5) {
            throw Http.fail(400, ErrorCodes.REVIEW_BAD_RATING, "rating must be 1 to 5.");
        }
        JsonObject[] found = catalog.introduction(introductionId);
        JsonObject competition = found == null ? null : found[1].getAsJsonObject("competition");
        if (competition == null) {
            throw Http.fail(404, ErrorCodes.REVIEW_UNKNOWN_ENTRY, "no competition for introduction " + introductionId);
        }
        if (!catalog.isOpen(competition)) {
            throw Http.fail(403, ErrorCodes.REVIEW_CLOSED, "the competition is closed.");
        }
        Map<String, Object> review = new LinkedHashMap<>();
        review.put("introduction_id", introductionId);
        review.put("competition_id", Catalog.integer(competition, "id", 0));
        review.put("book_id", Catalog.integer(found[0], "book_id", 0));
        review.put("rating", rating);
        review.put("comment", comment);
        review.put("reviewer", user != null ? user : "uuid:" + request.uuid());
        review.put("posted_at", Catalog.format(System.currentTimeMillis(), Catalog.DATE_TIME));
        if (!stub.storeReview(review)) {
            throw Http.fail(409, ErrorCodes.REVIEW_ALREADY_RATED, "this entry has already been rated.");
        }
        JsonObject o = ok();
        o.addProperty("message", "Thank you for your review.");
        return o;
    }

    // ---- stories

    private static String reader(Http.Request request, String user) {
        return user != null ? "user:" + user : "uuid:" + request.uuid();
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private synchronized Set<Integer> reads(String reader, int seriesId) {
        return freeReads.computeIfAbsent(reader + "|" + today() + "|" + seriesId, k -> new HashSet<>());
    }

    private static long endOfToday() {
        return LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1000;
    }

    private JsonObject seriesResponse(String base, JsonObject series, String reader) {
        int seriesId = Catalog.integer(series, "series_id", 0);
        boolean paid = stub.isActive(1);
        Set<Integer> read;
        synchronized (this) {
            read = new HashSet<>(reads(reader, seriesId));
        }
        JsonObject o = ok();
        o.addProperty("series_id", seriesId);
        o.addProperty("series_title", Catalog.string(series, "title"));
        o.addProperty("series_type", Catalog.integer(series, "type", 1));
        o.addProperty("document_id", Catalog.integer(series, "document_id", 0));
        o.addProperty("document_title", Catalog.string(series, "document_title"));
        o.addProperty("series_introduction", Catalog.string(series, "introduction"));
        JsonArray authors = new JsonArray();
        if (series.get("authors") != null) {
            series.getAsJsonArray("authors").forEach(name -> {
                JsonObject author = new JsonObject();
                author.addProperty("author_name", name.getAsString());
                authors.add(author);
            });
        }
        o.add("series_author", authors);
        o.addProperty("series_banner_image_url", Catalog.image(base, "series-header", seriesId));
        o.addProperty("series_image_url", Catalog.image(base, "series", seriesId));
        o.addProperty("series_multi_image_url", Catalog.image(base, "series-multi", seriesId));
        o.addProperty("free_episode_per_day", Catalog.integer(series, "free_per_day", 0));
        o.addProperty("display_finish_datetime", catalog.formatSpec(Catalog.string(series, "display_finish"), Catalog.DATE_TIME));
        o.addProperty("user_status", paid ? 2 : 0);
        o.addProperty("free_episode_read", read.size());
        JsonArray episodes = new JsonArray();
        Catalog.list(series.get("episodes")).stream()
                .sorted(java.util.Comparator.comparingInt(e -> Catalog.integer(e, "episode", 0)))
                .forEach(e -> episodes.add(catalog.episodeResponse(base, series, e,
                        !paid && read.contains(Catalog.integer(e, "episode_id", 0)) ? endOfToday() : null)));
        o.add("data", episodes);
        return o;
    }

    private JsonObject storySeries(Http.Request request, String base, String user) {
        JsonObject series = catalog.series(request.requiredInt("series_id"));
        if (series == null) {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such series.");
        }
        return seriesResponse(base, series, reader(request, user));
    }

    private JsonObject storySeriesList(Http.Request request, String base, String user) {
        JsonArray data = new JsonArray();
        catalog.series().forEach(series -> data.add(seriesResponse(base, series, reader(request, user))));
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private JsonObject episode(Http.Request request, String base, String user) {
        JsonObject[] found = catalog.episode(request.requiredInt("episode_id"));
        if (found == null) {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such episode.");
        }
        int seriesId = Catalog.integer(found[0], "series_id", 0);
        boolean consumed;
        synchronized (this) {
            consumed = reads(reader(request, user), seriesId).contains(Catalog.integer(found[1], "episode_id", 0));
        }
        return catalog.episodeResponse(base, found[0], found[1], consumed && !stub.isActive(1) ? endOfToday() : null);
    }

    /**
     * The pages of an episode. Subscribers read everything published; others read FREE and FREE_FIX episodes,
     * and FREE_CONDITION ones up to the series' free_episode_per_day a day (an episode read today stays open).
     */
    private JsonObject fenne(Http.Request request, String base, String user) {
        Integer episodeId = catalog.episodeByKey(request.required("access_key"));
        if (episodeId == null) {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "unknown access key.");
        }
        JsonObject[] found = catalog.episode(episodeId);
        JsonObject series = found[0];
        JsonObject episode = found[1];
        int status = catalog.status(episode);
        if (status == 1 || status == 6) {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "the episode is not published.");
        }
        if (!stub.isActive(1) && status != 4 && status != 5) {
            if (status == 2) {
                throw Http.fail(403, ErrorCodes.NOT_SUBSCRIBED, "a subscription is required to read this episode.");
            }
            synchronized (this) {
                Set<Integer> read = reads(reader(request, user), Catalog.integer(series, "series_id", 0));
                if (!read.contains(episodeId)) {
                    if (read.size() >= Catalog.integer(series, "free_per_day", 0)) {
                        throw Http.fail(403, ErrorCodes.FREE_LIMIT_REACHED, "today's free episodes are used up.");
                    }
                    read.add(episodeId);
                }
            }
        }
        StoryPages pages = storyPages(series, episode);
        JsonObject o = ok();
        o.addProperty("first_page_position", Catalog.flag(episode, "first_page_left", false) ? 1 : 0);
        o.addProperty("encrypted_key", encryptFor(request.uuid(), pages.key.text()));
        o.add("series_ad_url", com.google.gson.JsonNull.INSTANCE);
        o.add("series_ad_page_image", com.google.gson.JsonNull.INSTANCE);
        o.addProperty("episode_version", Catalog.integer(episode, "version", 1));
        JsonArray data = new JsonArray();
        for (int page = 1; page <= pages.pages.size(); page++) {
            String path = "/files/story/" + episodeId + "/" + page + ".jpg";
            JsonObject signed = grant(base, path, "st:" + episodeId, request.uuid());
            JsonObject p = new JsonObject();
            p.addProperty("page", page);
            p.addProperty("page_url", signed.get("url").getAsString());
            data.add(p);
        }
        o.add("data", data);
        return o;
    }

    private synchronized StoryPages storyPages(JsonObject series, JsonObject episode) {
        int episodeId = Catalog.integer(episode, "episode_id", 0);
        return storyPages.computeIfAbsent(episodeId, id -> {
            int count = Catalog.integer(episode, "pages", 1);
            List<byte[]> plain = new ArrayList<>();
            for (int page = 1; page <= count; page++) {
                plain.add(Packager.jpeg(Packager.PAGE_WIDTH, Packager.PAGE_HEIGHT, Catalog.color(series, id), page, count));
            }
            Packager.AesKey[] key = new Packager.AesKey[1];
            List<byte[]> encrypted = packager.encryptPages("st:" + id + ":v" + Catalog.integer(episode, "version", 1), plain, key);
            return new StoryPages(encrypted, key[0]);
        });
    }

    // ---- campaigns, enquetes, news

    private JsonObject campaigns(String base) {
        JsonArray data = new JsonArray();
        catalog.openCampaigns().forEach(c -> data.add(catalog.campaign(base, c)));
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private JsonObject campaign(Http.Request request, String base) {
        int id = request.requiredInt("campaign_id");
        JsonObject campaign = catalog.openCampaigns().stream()
                .filter(c -> Catalog.integer(c, "campaign_id", 0) == id).findFirst()
                .orElseThrow(() -> Http.fail(404, ErrorCodes.NOT_FOUND, "no such campaign."));
        JsonObject o = catalog.campaign(base, campaign);
        o.addProperty("code", 200);
        return o;
    }

    private JsonObject enquetes(String base) {
        JsonArray data = new JsonArray();
        catalog.openEnquetes().forEach(e -> data.add(catalog.enqueteResponse(base, e)));
        JsonObject o = ok();
        o.addProperty("enquete_loop_number", catalog.enqueteLoopNumber());
        o.add("data", data);
        return o;
    }

    private void enquetePage(Http.Request request, int id) throws java.io.IOException {
        JsonObject enquete = catalog.enquete(id);
        if (enquete == null || !catalog.openEnquetes().contains(enquete)) {
            Http.html(request.exchange, 404, "<html><body><p>This questionnaire is closed.</p></body></html>");
            return;
        }
        List<String> questions = new ArrayList<>();
        if (enquete.get("questions") != null) {
            enquete.getAsJsonArray("questions").forEach(q -> questions.add(q.getAsString()));
        }
        if ("POST".equals(request.method)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("enquete_id", id);
            Map<String, String> answers = new LinkedHashMap<>();
            for (int i = 0; i < questions.size(); i++) {
                answers.put(questions.get(i), request.param("q" + (i + 1)));
            }
            answer.put("answers", answers);
            answer.put("answered_at", Catalog.format(System.currentTimeMillis(), Catalog.DATE_TIME));
            stub.storeEnqueteAnswer(answer);
            // The app's questionnaire screen closes on a link to morningenquete://enquete.example/completion.
            Http.html(request.exchange, 200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                    + "morningenquete://enquete.example/completion\"></head><body><h1>" + Http.escape(Catalog.string(enquete, "title"))
                    + "</h1><p>Thank you for answering.</p></body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>")
                .append(Http.escape(Catalog.string(enquete, "title"))).append("</h1><p>")
                .append(Http.escape(Catalog.string(enquete, "description"))).append("</p><form method=\"post\">");
        for (int i = 0; i < questions.size(); i++) {
            html.append("<p><label>").append(Http.escape(questions.get(i))).append("<br><textarea name=\"q")
                    .append(i + 1).append("\"></textarea></label></p>");
        }
        html.append("<p><button type=\"submit\">Send</button></p></form></body></html>");
        Http.html(request.exchange, 200, html.toString());
    }

    /** The news host: ?feed=json&tag=.. lists the news, ?p=ID&feed=print is one item's page. */
    private void news(Http.Request request, String base) throws java.io.IOException {
        String expected = Catalog.string(stub.config, "news_user") + ":" + Catalog.string(stub.config, "news_password");
        if (!expected.equals(request.basicCredentials())) {
            throw Http.fail(401, ErrorCodes.UNAUTHORIZED, "Basic authentication failed.");
        }
        if (request.param("p") != null) {
            JsonObject item = catalog.newsItem(request.requiredInt("p"));
            if (item == null) {
                throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such news.");
            }
            Http.html(request.exchange, 200, "<html><body><h1>" + Http.escape(Catalog.string(item, "title")) + "</h1><p>"
                    + catalog.formatSpec(Catalog.string(item, "date"), Catalog.DATE_MINUTES) + "</p>"
                    + Catalog.string(item, "body") + "</body></html>");
            return;
        }
        if (!"json".equals(request.param("feed"))) {
            throw Http.fail(400, ErrorCodes.INVALID_PARAMETER, "feed must be json or print.");
        }
        JsonArray posts = new JsonArray();
        for (JsonObject item : catalog.news(request.param("tag"))) {
            JsonObject post = new JsonObject();
            int id = Catalog.integer(item, "id", 0);
            post.addProperty("id", id);
            post.addProperty("title", Catalog.string(item, "title"));
            post.addProperty("permalink", base + "?p=" + id);
            post.addProperty("date", catalog.formatSpec(Catalog.string(item, "date"), Catalog.DATE_MINUTES));
            posts.add(post);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", posts.size());
        o.add("post", posts);
        Http.json(request.exchange, 200, o);
    }

    /** The login page of AuthUrlBuilder: pick a user, and the browser goes to redirect_uri?code=... */
    private void authorize(Http.Request request) throws java.io.IOException {
        if (!Catalog.string(stub.config, "client_id").equals(request.param("client_id"))) {
            Http.html(request.exchange, 400, "<html><body><p>Unknown client.</p></body></html>");
            return;
        }
        String redirect = request.param("redirect_uri");
        if (redirect == null || redirect.isEmpty()) {
            Http.html(request.exchange, 400, "<html><body><p>redirect_uri is required.</p></body></html>");
            return;
        }
        String user = request.param("user");
        if (user != null && stub.hasUser(user)) {
            Http.redirect(request.exchange, redirect + (redirect.contains("?") ? "&" : "?") + "code="
                    + java.net.URLEncoder.encode(stub.issueAuthCode(user), StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Log in</h1><ul>");
        for (JsonObject u : Catalog.list(stub.config.get("users"))) {
            String id = Catalog.string(u, "id");
            html.append("<li><a href=\"/v2/auth/authorize/?client_id=")
                    .append(java.net.URLEncoder.encode(request.param("client_id"), StandardCharsets.UTF_8))
                    .append("&amp;redirect_uri=").append(java.net.URLEncoder.encode(redirect, StandardCharsets.UTF_8))
                    .append("&amp;user=").append(java.net.URLEncoder.encode(id, StandardCharsets.UTF_8)).append("\">")
                    .append(Http.escape(Catalog.string(u, "name"))).append("</a></li>");
        }
        html.append("</ul></body></html>");
        Http.html(request.exchange, 200, html.toString());
    }

    // ---- files

    private void file(Http.Request request) throws java.io.IOException {
        String path = request.path;
        Matcher image = IMAGE_FILE.matcher(path);
        if (image.matches()) {
            String kind = image.group(1);
            JsonObject source = catalog.imageSource(kind, image.group(2));
            boolean wide = kind.contains("banner") || kind.contains("header") || kind.contains("multi") || kind.equals("ad")
                    || kind.equals("comic");
            boolean small = kind.contains("thumb") || kind.equals("episode") || kind.equals("enquete");
            int width = wide ? 320 : small ? 75 : 150;
            int height = wide ? 100 : small ? 106 : 212;
            Http.bytes(request.exchange, "image/png", Packager.png(width, height, Catalog.color(source, path), 0, 0));
            return;
        }
        checkSignature(request);
        Matcher m;
        if ((m = BOOK_FILE.matcher(path)).matches()) {
            Http.bytes(request.exchange, "application/octet-stream", built("hq:" + m.group(1) + ":" + m.group(2)).bytes);
        } else if ((m = THUMB_FILE.matcher(path)).matches()) {
            Http.bytes(request.exchange, "application/zip", built("th:" + m.group(1) + ":" + m.group(2)).bytes);
        } else if ((m = OLD_THUMB_FILE.matcher(path)).matches()) {
            Http.bytes(request.exchange, "application/octet-stream", built("ob:" + m.group(1)).bytes);
        } else if ((m = COMIC_FILE.matcher(path)).matches()) {
            Http.bytes(request.exchange, "application/zip", built("wc:" + m.group(1)).bytes);
        } else if ((m = STORY_FILE.matcher(path)).matches()) {
            int episodeId = Integer.parseInt(m.group(1));
            int page = Integer.parseInt(m.group(2));
            JsonObject[] found = catalog.episode(episodeId);
            StoryPages pages = found == null ? null : storyPages(found[0], found[1]);
            if (pages == null || page < 1 || page > pages.pages.size()) {
                throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such page.");
            }
            Http.bytes(request.exchange, "application/octet-stream", pages.pages.get(page - 1));
        } else {
            throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such file.");
        }
    }

    /** Download files need the Expires and Signature the download answer gave. */
    private void checkSignature(Http.Request request) {
        String expires = request.param("Expires");
        String signature = request.param("Signature");
        if (expires == null || signature == null || !packager.sign(request.path, parseLong(expires)).equals(signature)) {
            throw Http.fail(403, ErrorCodes.INVALID_SIGNATURE, "the signature does not match.");
        }
        if (parseLong(expires) < System.currentTimeMillis() / 1000) {
            throw Http.fail(403, ErrorCodes.DOWNLOAD_EXPIRED, "the download has expired.");
        }
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
