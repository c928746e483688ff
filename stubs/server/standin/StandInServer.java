/*
 * Stand-in for the servers that the app fetches from, which can't be reached here: the sermon
 * podcast (podcast-feed.example), the blog (posts.example), Google Calendar and Sheets
 * (www.googleapis.com, spreadsheets.google.com), the licence server (renewals.example, which always
 * refuses) and the files that their feeds link to. The app's JVM is pointed at it by
 * -Djdk.net.hosts.file=stubs/hosts and trusts it by -Djavax.net.ssl.trustStore=stubs/stand-in.jks
 * (password stand-in), the same key store that this server shows. Each answer is built from the
 * request and from the data files in stubs/data/; a feed is one route below, a method and a file.
 * Start it with StandInServer.start(), or run: java stubs/server/standin/StandInServer.java
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
	static final Path STUBS = Paths.get("stubs");
	static final Path DATA = STUBS.resolve("data");
	static final ZoneId ORLANDO = ZoneId.of("America/New_York");
	// Robolectric loads this class once per sandbox, so the running servers are kept JVM-wide.
	static final String RUNNING = "standin.servers";

	/** Answers a request whose "host/path" begins with the route's key; rest is what follows it. */
	interface Route {
		void answer(HttpExchange exchange, String rest) throws IOException;
	}

	static final Map<String, Route> ROUTES = new LinkedHashMap<>();
	static {
		ROUTES.put("podcast-feed.example/podcast.php", StandInServer::podcast);
		ROUTES.put("posts.example/feeds/posts/default", StandInServer::blog);
		ROUTES.put("notifications.example/feeds/posts/default", StandInServer::notifications);
		ROUTES.put("www.googleapis.com/calendar/v3/calendars/", StandInServer::calendar);
		ROUTES.put("spreadsheets.google.com/feeds/list/", StandInServer::sheet);
		ROUTES.put("renewals.example/info/renew_check.php", StandInServer::renewal);
		ROUTES.put("api.twitter.com/oauth/request_token", StandInServer::twitterRequestToken);
		ROUTES.put("api.twitter.com/oauth/authorize", StandInServer::twitterAuthorize);
		ROUTES.put("api.twitter.com/oauth/access_token", StandInServer::twitterAccessToken);
		ROUTES.put("api.twitter.com/1.1/statuses/home_timeline.json", StandInServer::twitterTimeline);
		ROUTES.put("sermon-notes.example/", StandInServer::sermonNotes);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-in server on 127.0.0.1:80 and 127.0.0.1:443, data from " + DATA.toAbsolutePath());
	}

	/** Starts the HTTP server on 127.0.0.1:80 and the HTTPS one on 127.0.0.1:443, once per JVM. */
	public static synchronized void start() throws Exception {
		if (System.getProperties().get(RUNNING) != null) {
			return;
		}
		char[] password = "stand-in".toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(STUBS.resolve("stand-in.jks").toFile(), password), password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		HttpServer[] servers = { HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https };
		for (HttpServer server : servers) {
			server.createContext("/", StandInServer::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.getProperties().put(RUNNING, servers);
	}

	public static synchronized void stop() {
		HttpServer[] servers = (HttpServer[]) System.getProperties().remove(RUNNING);
		if (servers != null) {
			for (HttpServer server : servers) {
				server.stop(0);
				((ExecutorService) server.getExecutor()).shutdown();
			}
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		String target = (host == null ? "localhost" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT))
				+ exchange.getRequestURI().getPath();
		try {
			for (Map.Entry<String, Route> route : ROUTES.entrySet()) {
				if (target.startsWith(route.getKey())) {
					route.getValue().answer(exchange, target.substring(route.getKey().length()));
					return;
				}
			}
			Path file = DATA.resolve("files").resolve(target);
			if (!Files.isRegularFile(file)) {
				throw new NoSuchFileException(target);
			}
			String type = URLConnection.guessContentTypeFromName(target);
			send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
		} catch (NoSuchFileException e) {
			send(exchange, 404, "text/plain", "Not found: " + target + "\n");
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", "Bad request: " + e + "\n");
		} finally {
			exchange.close();
		}
	}

	/** The sermon podcast: the first block of podcast.txt is the channel, each other one a sermon. */
	static void podcast(HttpExchange exchange, String rest) throws IOException {
		List<Map<String, String>> feed = blocks("podcast.txt");
		StringBuilder xml = channel(feed.get(0), "xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"");
		for (Map<String, String> sermon : feed.subList(1, feed.size())) {
			// The app finds the series, its artwork, the notes and the video in bracketed tags.
			String description = sermon.get("summary");
			for (String tag : new String[] { "Series", "Artwork", "Notes", "Remix" }) {
				if (sermon.containsKey(tag.toLowerCase(Locale.ROOT))) {
					description += "\n[" + tag + ": " + sermon.get(tag.toLowerCase(Locale.ROOT)) + "]";
				}
			}
			xml.append("<item>").append(element("title", sermon.get("title")))
					.append(element("itunes:author", sermon.get("speaker")))
					.append(element("itunes:duration", sermon.get("length")))
					.append(element("itunes:keywords", sermon.get("keywords")))
					.append(element("pubDate", rfc822(sermon.get("date"))))
					.append("<enclosure url=\"").append(escape(sermon.get("audio"))).append("\" length=\"")
					.append(size(sermon.get("audio"))).append("\" type=\"audio/mpeg\"/>")
					.append(element("guid", sermon.get("audio")))
					.append(element("description", description)).append("</item>\n");
		}
		send(exchange, 200, "application/rss+xml; charset=UTF-8", xml.append("</channel></rss>\n"));
	}

	/** The blog, as RSS: the first block of blog.txt is the channel, each other one a post. */
	static void blog(HttpExchange exchange, String rest) throws IOException {
		List<Map<String, String>> feed = blocks("blog.txt");
		StringBuilder xml = channel(feed.get(0),
				"xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"");
		for (Map<String, String> post : feed.subList(1, feed.size())) {
			xml.append("<item>").append(element("guid", post.get("link")))
					.append(element("pubDate", rfc822(post.get("date"))))
					.append(element("title", post.get("title")))
					.append(element("description", post.get("text")))
					.append(element("link", post.get("link")))
					.append(element("dc:creator", post.get("author")));
			if (post.containsKey("image")) {
				xml.append("<media:thumbnail url=\"").append(escape(post.get("image")))
						.append("\" height=\"72\" width=\"72\"/>");
			}
			xml.append("</item>\n");
		}
		send(exchange, 200, "application/rss+xml; charset=UTF-8", xml.append("</channel></rss>\n"));
	}

	/** The church's messages for the bell, as RSS: the first block of notifications.txt is the channel. */
	static void notifications(HttpExchange exchange, String rest) throws IOException {
		List<Map<String, String>> feed = blocks("notifications.txt");
		StringBuilder xml = channel(feed.get(0), "");
		for (Map<String, String> message : feed.subList(1, feed.size())) {
			xml.append("<item>").append(element("title", message.get("message")))
					.append(element("pubDate", rfc822(message.get("date"))))
					.append(element("link", message.get("link"))).append("</item>\n");
		}
		send(exchange, 200, "application/rss+xml; charset=UTF-8", xml.append("</channel></rss>\n"));
	}

	record Event(Instant start, Instant end, String json) {
	}

	/**
	 * Calendar v3 events.list of calendars/ID.txt: the events that end after timeMin, by start,
	 * at most maxResults. Times are RFC 3339 with their offset, as the API writes them.
	 */
	static void calendar(HttpExchange exchange, String rest) throws IOException {
		String id = rest.substring(0, rest.indexOf("/events"));
		Map<String, String> query = query(exchange);
		// timeMin is read as the API reads it: form-decoded (a bare "+" is a space), then RFC 3339.
		Matcher min = Pattern.compile("(?:^|&)timeMin=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
		Instant timeMin = min.find() ? OffsetDateTime.parse(URLDecoder.decode(min.group(1), StandardCharsets.UTF_8))
				.toInstant() : Instant.MIN;
		LocalDate today = LocalDate.now(ORLANDO);
		DateTimeFormatter dateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
		List<Event> events = new ArrayList<>();
		for (Map<String, String> event : blocks("calendars/" + id + ".txt")) {
			LocalDate date = day(today, event.get("day"));
			String json = "{\"kind\":\"calendar#event\",\"id\":\"" + date.toString().replace("-", "") + events.size()
					+ "\",\"status\":\"confirmed\",\"summary\":" + json(event.get("summary"))
					+ (event.containsKey("description") ? ",\"description\":" + json(event.get("description")) : "");
			if (event.containsKey("time")) {
				String[] time = event.get("time").split("-");
				ZonedDateTime start = date.atTime(LocalTime.parse(time[0])).atZone(ORLANDO);
				ZonedDateTime end = date.atTime(LocalTime.parse(time[1])).atZone(ORLANDO);
				events.add(new Event(start.toInstant(), end.toInstant(), json
						+ ",\"start\":{\"dateTime\":\"" + start.format(dateTime) + "\",\"timeZone\":\"" + ORLANDO + "\"}"
						+ ",\"end\":{\"dateTime\":\"" + end.format(dateTime) + "\",\"timeZone\":\"" + ORLANDO + "\"}}"));
			} else {
				LocalDate last = date.plusDays(Long.parseLong(event.getOrDefault("days", "1")));
				events.add(new Event(date.atStartOfDay(ORLANDO).toInstant(), last.atStartOfDay(ORLANDO).toInstant(),
						json + ",\"start\":{\"date\":\"" + date + "\"},\"end\":{\"date\":\"" + last + "\"}}"));
			}
		}
		String items = events.stream().filter(event -> event.end().isAfter(timeMin))
				.sorted(Comparator.comparing(Event::start))
				.limit(Long.parseLong(query.getOrDefault("maxResults", "250")))
				.map(Event::json).collect(Collectors.joining(",\n"));
		send(exchange, 200, "application/json; charset=UTF-8", "{\"kind\":\"calendar#events\",\"summary\":" + json(id)
				+ ",\"timeZone\":\"" + ORLANDO + "\",\"items\":[\n" + items + "]}\n");
	}

	/** A data file's day: days from today ("-3"), or a weekday's next date ("sunday"), plus days ("sunday+7"). */
	static LocalDate day(LocalDate today, String day) {
		String[] parts = day.split("\\+");
		LocalDate date = parts[0].matches("-?\\d+") ? today.plusDays(Long.parseLong(parts[0]))
				: today.with(TemporalAdjusters.nextOrSame(DayOfWeek.valueOf(parts[0].toUpperCase(Locale.ROOT))));
		return date.plusDays(parts.length > 1 ? Long.parseLong(parts[1]) : 0);
	}

	/** Sheets list feed of sheets/KEY.txt: an Atom entry per block, a gsx: element per cell. */
	static void sheet(HttpExchange exchange, String rest) throws IOException {
		String key = rest.substring(0, rest.indexOf('/'));
		List<Map<String, String>> rows = blocks("sheets/" + key + ".txt");
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
				+ "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:gsx='http://schemas.google.com/spreadsheets/2006/extended'>")
				.append(element("id", exchange.getRequestURI().getPath())).append("\n");
		for (int row = 0; row < rows.size(); row++) {
			xml.append("<entry>").append(element("id", exchange.getRequestURI().getPath() + "/" + (row + 1)));
			for (Map.Entry<String, String> cell : rows.get(row).entrySet()) {
				// A column's element is its header in lower case, without spaces or other signs.
				xml.append(element("gsx:" + cell.getKey().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9.-]", ""),
						cell.getValue()));
			}
			xml.append("</entry>\n");
		}
		send(exchange, 200, "application/atom+xml; charset=UTF-8", xml.append("</feed>\n"));
	}

	/** The licence server refuses every key: the key asked about, then the refusal line. */
	static void renewal(HttpExchange exchange, String rest) throws IOException {
		send(exchange, 200, "text/plain; charset=UTF-8", query(exchange).getOrDefault("renewal_key", "") + "\n"
				+ blocks("renewals.txt").get(0).get("refusal") + "\n");
	}

	/** The request tokens that the Twitter stand-in made and that no access token has used yet, with their callbacks. */
	static final Map<String, String> TWITTER_CALLBACKS = new ConcurrentHashMap<>();

	/** Twitter's OAuth step 1: a request token made for this request, kept with the callback it names. */
	static void twitterRequestToken(HttpExchange exchange, String rest) throws IOException {
		String token = "request-" + UUID.randomUUID();
		TWITTER_CALLBACKS.put(token, oauth(exchange).get("oauth_callback"));
		send(exchange, 200, "application/x-www-form-urlencoded", "oauth_token=" + token + "&oauth_token_secret="
				+ UUID.randomUUID() + "&oauth_callback_confirmed=true");
	}

	/** Step 2, the page that the browser opens: the user allows the app and is sent on to its callback. */
	static void twitterAuthorize(HttpExchange exchange, String rest) throws IOException {
		String token = query(exchange).getOrDefault("oauth_token", "");
		if (!TWITTER_CALLBACKS.containsKey(token)) {
			send(exchange, 401, "text/plain", "Unknown request token\n");
			return;
		}
		exchange.getResponseHeaders().set("Location", TWITTER_CALLBACKS.get(token) + "?oauth_token=" + token
				+ "&oauth_verifier=" + UUID.randomUUID());
		send(exchange, 302, "text/plain", "");
	}

	/** Step 3: an allowed request token, with its verifier, buys an access token of the account in twitter.txt. */
	static void twitterAccessToken(HttpExchange exchange, String rest) throws IOException {
		Map<String, String> oauth = oauth(exchange);
		if (!oauth.containsKey("oauth_verifier") || TWITTER_CALLBACKS.remove(oauth.getOrDefault("oauth_token", "")) == null) {
			send(exchange, 401, "text/plain", "Invalid request token\n");
			return;
		}
		Map<String, String> account = blocks("twitter.txt").get(0);
		send(exchange, 200, "application/x-www-form-urlencoded", "oauth_token=" + account.get("id") + "-" + UUID.randomUUID()
				+ "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=" + account.get("id") + "&screen_name=" + account.get("screen_name"));
	}

	/** The account's home timeline from twitter.txt, for requests signed with an access token of it. */
	static void twitterTimeline(HttpExchange exchange, String rest) throws IOException {
		List<Map<String, String>> feed = blocks("twitter.txt");
		if (!oauth(exchange).getOrDefault("oauth_token", "").startsWith(feed.get(0).get("id") + "-")) {
			send(exchange, 401, "application/json; charset=UTF-8", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}\n");
			return;
		}
		List<String> tweets = new ArrayList<>();
		for (Map<String, String> tweet : feed.subList(1, feed.size())) {
			ZonedDateTime date = LocalDateTime.parse(tweet.get("date").replace(' ', 'T')).atZone(ORLANDO);
			tweets.add("{\"created_at\":\"" + date.withZoneSameInstant(ZoneOffset.UTC)
					.format(DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)) + "\",\"id_str\":\""
					+ date.toEpochSecond() + "\",\"text\":" + json(tweet.get("text")) + ",\"user\":{\"name\":"
					+ json(tweet.get("name")) + ",\"screen_name\":" + json(tweet.get("screen_name")) + "}}");
		}
		send(exchange, 200, "application/json; charset=UTF-8", "[" + String.join(",\n", tweets) + "]\n");
	}

	/** The parameters of a request's "Authorization: OAuth name="value", ..." header, decoded. */
	static Map<String, String> oauth(HttpExchange exchange) {
		Map<String, String> oauth = new HashMap<>();
		Matcher pair = Pattern.compile("(\\w+)=\"([^\"]*)\"")
				.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
		while (pair.find()) {
			oauth.put(pair.group(1), URLDecoder.decode(pair.group(2), StandardCharsets.UTF_8));
		}
		return oauth;
	}

	/**
	 * The live sermon notes, from sermon-notes.txt. live.php: RSS whose channel links the notes
	 * page and whose one item, when the first block's day falls in the coming week, links that
	 * sermon's notes; notes.php: that sermon's rows, an item per other block.
	 */
	static void sermonNotes(HttpExchange exchange, String rest) throws IOException {
		List<Map<String, String>> feed = blocks("sermon-notes.txt");
		Map<String, String> sermon = feed.get(0);
		StringBuilder xml = channel(sermon, "").append(element("link", sermon.get("page")));
		LocalDate today = LocalDate.now(ORLANDO);
		LocalDate date = day(today, sermon.get("day"));
		if (rest.startsWith("notes.php")) {
			for (Map<String, String> row : feed.subList(1, feed.size())) {
				xml.append("<item>").append(element("category", row.get("type")))
						.append(element("description", row.getOrDefault("text", "")))
						.append(element("title", row.get("label"))).append(element("link", row.get("image")))
						.append("</item>\n");
			}
		} else if (!rest.startsWith("live.php")) {
			throw new NoSuchFileException(rest);
		} else if (!date.isBefore(today) && date.isBefore(today.plusDays(7))) {
			xml.append("<item>").append(element("title", sermon.get("title")))
					.append(element("link", sermon.get("notes"))).append("</item>\n");
		}
		send(exchange, 200, "application/rss+xml; charset=UTF-8", xml.append("</channel></rss>\n"));
	}

	/** A data file's blocks, parted by blank lines; each line is "key: value", # begins a comment. */
	static List<Map<String, String>> blocks(String name) throws IOException {
		List<Map<String, String>> blocks = new ArrayList<>();
		Map<String, String> block = new LinkedHashMap<>();
		for (String line : Files.readAllLines(DATA.resolve(name))) {
			if (line.isBlank() && !block.isEmpty()) {
				blocks.add(block);
				block = new LinkedHashMap<>();
			} else if (!line.isBlank() && !line.startsWith("#")) {
				block.put(line.substring(0, line.indexOf(':')).trim(), line.substring(line.indexOf(':') + 1).trim());
			}
		}
		if (!block.isEmpty()) {
			blocks.add(block);
		}
		return blocks;
	}

	static StringBuilder channel(Map<String, String> channel, String namespaces) {
		return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" " + namespaces
				+ ">\n<channel>").append(element("title", channel.get("title")))
				.append(element("description", channel.get("description"))).append("\n");
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			if (pair.indexOf('=') > 0) {
				query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		return query;
	}

	/** "2025-06-01 10:30", Orlando time, as RSS writes dates: "Sun, 01 Jun 2025 10:30:00 -0400". */
	static String rfc822(String date) {
		return LocalDateTime.parse(date.replace(' ', 'T')).atZone(ORLANDO)
				.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US));
	}

	/** The byte size of the file that this server answers for a link, 0 if it has none. */
	static long size(String link) throws IOException {
		Path file = DATA.resolve("files").resolve(link.replaceFirst("^https?://", ""));
		return Files.isRegularFile(file) ? Files.size(file) : 0;
	}

	static String element(String name, String value) {
		return value == null ? "" : "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String json(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, String type, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
	}
}
