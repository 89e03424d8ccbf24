/*
 * Stand-in for the app's servers, for runs and tests on this machine only. The catalogue: it reads the
 * data files (stubs/server/data/*.json) and turns them into the JSON the app's response classes read
 * (Gson @SerializedName names). Times in the data are absolute ("2024-05-01 10:00:00") or relative to the
 * hour the server started ("now-7d", "now+2h", "now-30m"), so the data never goes stale.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalog {

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DATE_MINUTES = "yyyy-MM-dd HH:mm";

    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-])(\\d+)([dhm]))?");
    /** book_type values that are free to read (jp.co.brimeren.book.entity.Book.isFree). */
    private static final int[] FREE_TYPES = {3, 6, 12, 14};

    /** What an access key opens. */
    static final class Target {
        final String kind;
        final int bookId;
        final int documentId;

        Target(String kind, int bookId, int documentId) {
            this.kind = kind;
            this.bookId = bookId;
            this.documentId = documentId;
        }
    }

    final JsonObject config;
    final long baseTime;
    private final Packager packager;
    private final List<JsonObject> courses;
    private final List<JsonObject> books;
    private final List<JsonObject> ads;
    private final List<JsonObject> campaigns;
    private final List<JsonObject> stories;
    private final JsonObject enquetes;
    private final List<JsonObject> news;
    private final List<JsonObject> comics;
    private final Map<String, Target> targets = new HashMap<>();
    private final Map<String, Integer> episodeKeys = new HashMap<>();

    Catalog(Path dir, Packager packager, JsonObject config) {
        this.config = config;
        this.packager = packager;
        long hour = 3_600_000L;
        this.baseTime = System.currentTimeMillis() / hour * hour;
        courses = list(read(dir, "courses.json"));
        books = list(read(dir, "books.json"));
        ads = list(read(dir, "ads.json"));
        campaigns = list(read(dir, "campaigns.json"));
        stories = list(read(dir, "stories.json"));
        enquetes = read(dir, "enquetes.json").getAsJsonObject();
        news = list(read(dir, "news.json"));
        comics = list(read(dir, "comics.json"));
        for (JsonObject book : books) {
            int bookId = integer(book, "book_id", 0);
            targets.put(bookKey(bookId), new Target("book", bookId, 0));
            for (JsonObject document : list(book.get("documents"))) {
                int documentId = integer(document, "document_id", 0);
                targets.put(documentKey(bookId, documentId), new Target("document", bookId, documentId));
            }
        }
        for (JsonObject series : stories) {
            for (JsonObject episode : list(series.get("episodes"))) {
                int episodeId = integer(episode, "episode_id", 0);
                episodeKeys.put(episodeKey(episodeId), episodeId);
            }
        }
    }

    static JsonElement read(Path dir, String name) {
        try {
            return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in data file missing: " + dir.resolve(name), e);
        }
    }

    static List<JsonObject> list(JsonElement element) {
        List<JsonObject> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            element.getAsJsonArray().forEach(item -> list.add(item.getAsJsonObject()));
        }
        return list;
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int integer(JsonObject object, String name, int fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    static boolean flag(JsonObject object, String name, boolean fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }

    // ---- time

    /** Epoch millis of a data time, or null. */
    Long time(String spec) {
        if (spec == null || spec.isEmpty()) {
            return null;
        }
        Matcher m = RELATIVE.matcher(spec.trim());
        if (m.matches()) {
            if (m.group(1) == null) {
                return baseTime;
            }
            long amount = Long.parseLong(m.group(2));
            long unit = switch (m.group(3)) {
                case "d" -> 86_400_000L;
                case "h" -> 3_600_000L;
                default -> 60_000L;
            };
            return baseTime + ("-".equals(m.group(1)) ? -amount : amount) * unit;
        }
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(spec).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in stand-in data: " + spec);
        }
    }

    static String format(Long millis, String pattern) {
        return millis == null ? null : new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    String formatSpec(String spec, String pattern) {
        return format(time(spec), pattern);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private boolean started(String spec) {
        Long time = time(spec);
        return time == null || time <= now();
    }

    private boolean notEnded(String spec) {
        Long time = time(spec);
        return time == null || time > now();
    }

    // ---- keys

    String bookKey(int bookId) {
        return packager.stableKey("bk", String.valueOf(bookId));
    }

    String documentKey(int bookId, int documentId) {
        return packager.stableKey("dk", bookId + ":" + documentId);
    }

    String thumbnailKey(int bookId, int documentId) {
        return packager.stableKey("tk", bookId + ":" + documentId);
    }

    String thumbnailZipKey(int bookId, int documentId) {
        return packager.stableKey("tz", bookId + ":" + documentId);
    }

    String episodeKey(int episodeId) {
        return packager.stableKey("ek", String.valueOf(episodeId));
    }

    Target target(String accessKey) {
        return accessKey == null ? null : targets.get(accessKey);
    }

    Integer episodeByKey(String accessKey) {
        return accessKey == null ? null : episodeKeys.get(accessKey);
    }

    // ---- courses and books

    int courseOfType(int type) {
        for (JsonObject course : courses) {
            for (JsonElement bookType : course.getAsJsonArray("book_types")) {
                if (bookType.getAsInt() == type) {
                    return integer(course, "course_id", 0);
                }
            }
        }
        return 0;
    }

    List<Integer> courseIds() {
        return courses.stream().map(c -> integer(c, "course_id", 0)).toList();
    }

    static boolean isFree(int type) {
        for (int free : FREE_TYPES) {
            if (free == type) {
                return true;
            }
        }
        return false;
    }

    JsonObject book(int bookId) {
        return books.stream().filter(b -> integer(b, "book_id", 0) == bookId).findFirst().orElse(null);
    }

    JsonObject document(int bookId, int documentId) {
        JsonObject book = book(bookId);
        if (book == null) {
            return null;
        }
        return list(book.get("documents")).stream()
                .filter(d -> integer(d, "document_id", 0) == documentId).findFirst().orElse(null);
    }

    boolean isPublic(JsonObject book) {
        return started(string(book, "public_time"));
    }

    /** Published books, newest first. */
    List<JsonObject> publishedBooks() {
        return books.stream().filter(this::isPublic)
                .sorted(Comparator.comparing((JsonObject b) -> time(string(b, "public_time"))).reversed())
                .toList();
    }

    static Color color(JsonObject object, Object fallbackSeed) {
        String text = object == null ? null : string(object, "color");
        if (text != null) {
            return Color.decode(text);
        }
        int hash = fallbackSeed.hashCode() * 0x9E3779B1;
        return new Color(0x40 + (hash & 0x7f), 0x40 + ((hash >> 8) & 0x7f), 0x40 + ((hash >> 16) & 0x7f));
    }

    static String image(String base, String kind, Object id) {
        return base + "files/image/" + kind + "/" + id + ".png";
    }

    JsonObject backNumber(String base, JsonObject book) {
        int bookId = integer(book, "book_id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("book_id", bookId);
        o.addProperty("original_book_id", integer(book, "original_book_id", bookId));
        o.addProperty("book_title", string(book, "title"));
        o.addProperty("book_type", integer(book, "type", 1));
        o.addProperty("book_public_time", formatSpec(string(book, "public_time"), DATE_MINUTES));
        o.addProperty("book_image_url", image(base, "book", bookId));
        o.addProperty("book_thumb_url", image(base, "book-thumb", bookId));
        return o;
    }

    JsonObject bookResponse(String base, JsonObject book) {
        int bookId = integer(book, "book_id", 0);
        boolean oldThumbnail = flag(book, "old_thumbnail", false);
        JsonObject o = new JsonObject();
        o.addProperty("book_id", bookId);
        o.addProperty("book_sub_id", string(book, "sub_id"));
        o.addProperty("book_title", string(book, "title"));
        o.addProperty("book_type", integer(book, "type", 1));
        o.addProperty("book_news", string(book, "news"));
        o.addProperty("book_lp_news", string(book, "lp_news"));
        o.addProperty("book_image_url", image(base, "book", bookId));
        o.addProperty("book_release_time", formatSpec(string(book, "release_time"), DATE_TIME));
        o.addProperty("book_public_time", formatSpec(string(book, "public_time"), DATE_TIME));
        o.addProperty("book_version", integer(book, "version", 1));
        o.addProperty("zip_version", integer(book, "zip_version", 1));
        o.addProperty("access_key", bookKey(bookId));
        JsonArray documents = new JsonArray();
        int pages = 0;
        for (JsonObject document : list(book.get("documents"))) {
            int documentId = integer(document, "document_id", 0);
            boolean enabled = flag(document, "enabled", true);
            if (enabled) {
                pages += integer(document, "pages", 0);
            }
            List<String> authors = new ArrayList<>();
            JsonElement names = document.get("authors");
            if (names != null && names.isJsonArray()) {
                names.getAsJsonArray().forEach(name -> authors.add(name.getAsString()));
            }
            JsonObject d = new JsonObject();
            d.addProperty("document_id", documentId);
            d.addProperty("document_sub_id", string(document, "sub_id"));
            d.addProperty("document_title", string(document, "title"));
            for (int i = 0; i < 3; i++) {
                d.addProperty("document_author_" + (i + 1), i < authors.size() ? authors.get(i) : "");
            }
            d.addProperty("document_image_url", image(base, "document", bookId + "-" + documentId));
            d.addProperty("document_url", string(document, "url"));
            d.addProperty("document_story_url", string(document, "story_url"));
            d.addProperty("document_rss", string(document, "rss"));
            d.addProperty("document_version", integer(document, "version", 1));
            d.addProperty("introduction_id", integer(document, "introduction_id", documentId));
            d.addProperty("introduction_catch", string(document, "catch"));
            d.addProperty("introduction_page_num", integer(document, "pages", 0));
            d.addProperty("display_page_num", flag(document, "left_start", false) ? 1 : 0);
            d.addProperty("introduction_status", integer(document, "status", 1));
            d.addProperty("introduction_version", integer(document, "version", 1));
            d.addProperty("access_key", documentKey(bookId, documentId));
            d.addProperty("zip_version", integer(document, "zip_version", 1));
            d.addProperty("document_introduction_flag", integer(document, "introduction_flag", 0));
            d.addProperty("is_share", flag(document, "share", true) ? 1 : 0);
            d.addProperty("document_ebook_url", string(document, "ebook_url"));
            d.addProperty("introduction_is_enabled", enabled ? 1 : 0);
            d.addProperty("thumbnail_access_key", oldThumbnail ? "" : thumbnailKey(bookId, documentId));
            d.addProperty("thumbnail_zip_access_key", oldThumbnail ? "" : thumbnailZipKey(bookId, documentId));
            d.addProperty("is_enabled_book_ad", adsFor(bookId).stream()
                    .anyMatch(ad -> integer(ad, "document_id", 0) == documentId) ? 1 : 0);
            d.addProperty("book_ad_url", string(document, "book_ad_url"));
            JsonObject competition = document.getAsJsonObject("competition");
            if (competition != null) {
                int competitionId = integer(competition, "id", 0);
                d.addProperty("competition_id", competitionId);
                d.addProperty("competition_lastpage_image", image(base, "competition", competitionId));
                d.addProperty("competition_start_datetime", formatSpec(string(competition, "start"), DATE_TIME));
                d.addProperty("competition_end_datetime", formatSpec(string(competition, "end"), DATE_TIME));
                d.addProperty("competition_is_enabled", flag(competition, "enabled", true) ? 1 : 0);
            } else {
                d.add("competition_id", JsonNull.INSTANCE);
                d.addProperty("competition_lastpage_image", "");
                d.addProperty("competition_start_datetime", "");
                d.addProperty("competition_end_datetime", "");
                d.addProperty("competition_is_enabled", 0);
            }
            documents.add(d);
        }
        o.addProperty("all_introduction_page_num", pages);
        o.add("data", documents);
        return o;
    }

    /** The document with this introduction id and its book, or null. */
    JsonObject[] introduction(int introductionId) {
        for (JsonObject book : books) {
            for (JsonObject document : list(book.get("documents"))) {
                if (integer(document, "introduction_id", integer(document, "document_id", 0)) == introductionId) {
                    return new JsonObject[] {book, document};
                }
            }
        }
        return null;
    }

    boolean isOpen(JsonObject competition) {
        return flag(competition, "enabled", true) && started(string(competition, "start"))
                && notEnded(string(competition, "end"));
    }

    // ---- ads

    /** Ads of a book that have not ended. */
    List<JsonObject> adsFor(int bookId) {
        return ads.stream().filter(ad -> integer(ad, "book_id", 0) == bookId && notEnded(string(ad, "end"))).toList();
    }

    JsonObject ad(String base, JsonObject ad) {
        int adId = integer(ad, "ad_id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("ad_id", adId);
        o.addProperty("ad_image_url", image(base, "ad", adId));
        o.addProperty("transition_url", base + "ad/" + adId + "/");
        o.addProperty("book_id", integer(ad, "book_id", 0));
        o.addProperty("document_id", integer(ad, "document_id", 0));
        o.addProperty("ad_position", integer(ad, "position", 1));
        o.addProperty("end_date_time", formatSpec(string(ad, "end"), DATE_TIME));
        return o;
    }

    boolean deviceMatches(JsonObject ad, int deviceType) {
        JsonElement types = ad.get("device_types");
        if (types == null || !types.isJsonArray()) {
            return true;
        }
        for (JsonElement type : types.getAsJsonArray()) {
            if (type.getAsInt() == deviceType) {
                return true;
            }
        }
        return false;
    }

    // ---- campaigns

    List<JsonObject> openCampaigns() {
        return campaigns.stream()
                .filter(c -> started(string(c, "start_date")) && notEnded(string(c, "end_date"))).toList();
    }

    JsonObject campaign(String base, JsonObject campaign) {
        int id = integer(campaign, "campaign_id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("campaign_id", id);
        o.addProperty("title", string(campaign, "title"));
        o.addProperty("catch", string(campaign, "catch"));
        o.addProperty("description", string(campaign, "description"));
        o.addProperty("notice", string(campaign, "notice"));
        o.addProperty("start_date", formatSpec(string(campaign, "start_date"), DATE_TIME));
        o.addProperty("end_date", formatSpec(string(campaign, "end_date"), DATE_TIME));
        o.addProperty("period", string(campaign, "period"));
        o.addProperty("image_url", image(base, "campaign", id));
        o.addProperty("banner_image_url", image(base, "campaign-banner", id));
        o.addProperty("multi_banner_image_url", image(base, "campaign-multi", id));
        JsonArray years = new JsonArray();
        for (JsonObject year : list(campaign.get("years"))) {
            JsonArray yearBooks = new JsonArray();
            for (JsonElement bookId : year.getAsJsonArray("book_ids")) {
                JsonObject book = book(bookId.getAsInt());
                if (book == null || !isPublic(book)) {
                    continue;
                }
                JsonObject b = new JsonObject();
                b.addProperty("book_id", bookId.getAsInt());
                b.addProperty("title", string(book, "title"));
                b.addProperty("public_date", formatSpec(string(book, "public_time"), DATE_TIME));
                b.addProperty("image_url", image(base, "book", bookId.getAsInt()));
                b.addProperty("thumbnail_url", image(base, "book-thumb", bookId.getAsInt()));
                yearBooks.add(b);
            }
            JsonObject y = new JsonObject();
            y.addProperty("year", integer(year, "year", 0));
            y.add("data", yearBooks);
            years.add(y);
        }
        o.add("data", years);
        return o;
    }

    // ---- stories

    List<JsonObject> series() {
        return stories;
    }

    JsonObject series(int seriesId) {
        return stories.stream().filter(s -> integer(s, "series_id", 0) == seriesId).findFirst().orElse(null);
    }

    /** The series and the episode, or null. */
    JsonObject[] episode(int episodeId) {
        for (JsonObject series : stories) {
            for (JsonObject episode : list(series.get("episodes"))) {
                if (integer(episode, "episode_id", 0) == episodeId) {
                    return new JsonObject[] {series, episode};
                }
            }
        }
        return null;
    }

    /**
     * The episode's public status now (app.story.Story.PublicStatus): not yet started or past its end
     * it is UNPUBLISHED (1) or FINISHED (6); FREE (4) outside its free period falls back to RESTRICTION (2).
     */
    int status(JsonObject episode) {
        if (!started(string(episode, "public_start"))) {
            return 1;
        }
        if (!notEnded(string(episode, "public_finish"))) {
            return 6;
        }
        int status = integer(episode, "status", 2);
        if (status == 4 && !(started(string(episode, "free_start")) && notEnded(string(episode, "free_finish")))) {
            return 2;
        }
        return status;
    }

    JsonObject episodeResponse(String base, JsonObject series, JsonObject episode, Long readUntil) {
        int episodeId = integer(episode, "episode_id", 0);
        List<JsonObject> episodes = new ArrayList<>(list(series.get("episodes")));
        episodes.sort(Comparator.comparingInt(e -> integer(e, "episode", 0)));
        int index = episodes.indexOf(episode);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("series_id", integer(series, "series_id", 0));
        o.addProperty("episode_id", episodeId);
        o.add("next_episode_id", index + 1 < episodes.size()
                ? new com.google.gson.JsonPrimitive(integer(episodes.get(index + 1), "episode_id", 0)) : JsonNull.INSTANCE);
        o.add("prev_episode_id", index > 0
                ? new com.google.gson.JsonPrimitive(integer(episodes.get(index - 1), "episode_id", 0)) : JsonNull.INSTANCE);
        o.addProperty("episode", integer(episode, "episode", 0));
        o.addProperty("episode_title", string(episode, "title"));
        o.addProperty("episode_public_status", status(episode));
        o.addProperty("episode_public_start", formatSpec(string(episode, "public_start"), DATE_TIME));
        o.addProperty("episode_public_finish", formatSpec(string(episode, "public_finish"), DATE_TIME));
        o.addProperty("daily_free_period_start", formatSpec(string(episode, "free_start"), DATE_TIME));
        o.addProperty("daily_free_period_finish", formatSpec(string(episode, "free_finish"), DATE_TIME));
        o.addProperty("episode_icon_url", image(base, "episode", episodeId));
        o.addProperty("access_key", episodeKey(episodeId));
        o.addProperty("episode_read_until_datetime", format(readUntil, DATE_TIME));
        return o;
    }

    // ---- enquetes, news, comics

    int enqueteLoopNumber() {
        return integer(enquetes, "loop_number", 0);
    }

    List<JsonObject> openEnquetes() {
        return list(enquetes.get("data")).stream()
                .filter(e -> started(string(e, "start")) && notEnded(string(e, "end"))).toList();
    }

    JsonObject enquete(int id) {
        return list(enquetes.get("data")).stream()
                .filter(e -> integer(e, "enquete_id", 0) == id).findFirst().orElse(null);
    }

    JsonObject enqueteResponse(String base, JsonObject enquete) {
        int id = integer(enquete, "enquete_id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("enquete_id", id);
        o.addProperty("enquete_title", string(enquete, "title"));
        o.addProperty("enquete_description", string(enquete, "description"));
        o.addProperty("enquete_url", base + "enquete/" + id + "/");
        o.addProperty("enquete_image_url", image(base, "enquete", id));
        o.addProperty("enquete_start_date", formatSpec(string(enquete, "start"), DATE_MINUTES));
        o.addProperty("enquete_end_date", formatSpec(string(enquete, "end"), DATE_MINUTES));
        o.addProperty("is_member", integer(enquete, "member", 0));
        o.addProperty("enquete_view", integer(enquete, "view", 0));
        return o;
    }

    /** Published news with this tag, newest first; "a+b" (as the news host reads it) needs every one of the tags. */
    List<JsonObject> news(String tag) {
        return news.stream()
                .filter(n -> started(string(n, "date")))
                .filter(n -> {
                    JsonElement tags = n.get("tags");
                    if (tag == null || tags == null) {
                        return true;
                    }
                    Set<String> has = new HashSet<>();
                    for (JsonElement t : tags.getAsJsonArray()) {
                        has.add(t.getAsString());
                    }
                    return has.containsAll(Arrays.asList(tag.trim().split("[+\\s]+")));
                })
                .sorted(Comparator.comparing((JsonObject n) -> time(string(n, "date"))).reversed())
                .toList();
    }

    JsonObject newsItem(int id) {
        return news.stream().filter(n -> integer(n, "id", 0) == id && started(string(n, "date")))
                .findFirst().orElse(null);
    }

    List<JsonObject> comics() {
        return comics;
    }

    JsonObject comic(int id) {
        return comics.stream().filter(c -> integer(c, "comic_id", 0) == id).findFirst().orElse(null);
    }

    /** The data entry an image URL names, for its colour; null when there is none. */
    JsonObject imageSource(String kind, String id) {
        try {
            switch (kind) {
                case "book":
                case "book-thumb":
                    return book(Integer.parseInt(id));
                case "document": {
                    String[] parts = id.split("-");
                    return document(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                }
                case "ad":
                    return ads.stream().filter(a -> String.valueOf(integer(a, "ad_id", 0)).equals(id)).findFirst().orElse(null);
                case "campaign":
                case "campaign-banner":
                case "campaign-multi":
                    return campaigns.stream().filter(c -> String.valueOf(integer(c, "campaign_id", 0)).equals(id)).findFirst().orElse(null);
                case "series":
                case "series-header":
                case "series-multi":
                    return series(Integer.parseInt(id));
                case "episode": {
                    JsonObject[] found = episode(Integer.parseInt(id));
                    return found == null ? null : found[0];
                }
                case "enquete":
                    return enquete(Integer.parseInt(id));
                case "comic":
                    return comic(Integer.parseInt(id.split("-")[0]));
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
