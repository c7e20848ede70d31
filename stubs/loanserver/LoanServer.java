/*
 * Stand-in: replaces the app's loan API server (https://i.loanservice.example/esb/..., which can't
 * be had here). A small working server on a free port of 127.0.0.1 (JDK com.sun.net.httpserver):
 * it keeps its state in memory (users, captcha and SMS codes, cards, loans and their plans, orders,
 * products and investments, red packets, messages, uploads) and answers each endpoint the app
 * calls from that state, in the envelope the app parses: {"success", "message", "attr"}. The app
 * reaches it through ApiUrls.host / ApiUrls.enabled. It sends no SMS: tests read the codes it
 * issued with lastSmsCode / lastCaptcha. Listed seed data (banks, products, banners, share texts,
 * prizes) comes from seed.json beside this file.
 */
package loanserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import qualalio.android.b89.util.ChannelUtils;

public class LoanServer implements HttpHandler {

	/** A refused request: answered success=false with this message and attr. */
	static class Refused extends RuntimeException {
		final JSONObject attr;

		Refused(String message, JSONObject attr) {
			super(message);
			this.attr = attr;
		}
	}

	private final HttpServer http;
	private final JSONObject seed;
	private final Random random = new Random();
	private long nextId = 100001;

	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** captcha key -> code; mobile -> last captcha code; mobile -> last SMS code. */
	private final Map<String, String> captchas = new HashMap<String, String>();
	private final Map<String, String> lastCaptcha = new HashMap<String, String>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final List<JSONObject> cards = new ArrayList<JSONObject>();
	private final List<JSONObject> loans = new ArrayList<JSONObject>();
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final List<JSONObject> records = new ArrayList<JSONObject>();
	private final List<JSONObject> investments = new ArrayList<JSONObject>();
	private final List<JSONObject> reds = new ArrayList<JSONObject>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final List<JSONObject> attachments = new ArrayList<JSONObject>();
	private final List<JSONObject> claims = new ArrayList<JSONObject>();
	private final List<JSONObject> wins = new ArrayList<JSONObject>();
	private final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private double topScore;

	private LoanServer(HttpServer http, JSONObject seed) {
		this.http = http;
		this.seed = seed;
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static LoanServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		JSONObject seed;
		try {
			seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/loanserver/seed.json").toPath()),
					StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IOException("stubs/loanserver/seed.json: " + e, e);
		}
		LoanServer server = new LoanServer(http, seed);
		http.createContext("/", server);
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "127.0.0.1:port", the value for ApiUrls.host. */
	public String host() {
		return "127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** The code of the last picture captcha issued for this mobile; null when none. */
	public synchronized String lastCaptcha(String mobile) {
		return lastCaptcha.get(mobile);
	}

	/** The last SMS code "sent" to this mobile; null when none. */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	// ------------------------------------------------------------------ transport

	@Override
	public void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=UTF-8";
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> parts = new HashMap<String, byte[]>();
			readParams(ex, p, parts);
			if (path.startsWith("/files/") || path.startsWith("/img/")) {
				byte[] data;
				synchronized (this) {
					data = files.get(path.substring(path.lastIndexOf('/') + 1));
				}
				out = data != null ? data : png(null, 0x3f7fbf);
				type = "image/png";
			} else if (path.startsWith("/esb/")) {
				JSONObject answer;
				synchronized (this) {
					try {
						answer = dispatch(path.substring(5), p, parts);
					} catch (Refused r) {
						answer = envelope(false, r.getMessage(), r.attr);
					}
				}
				out = answer.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=UTF-8";
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(500, out.length);
			ex.getResponseBody().write(out);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream body = ex.getResponseBody();
		body.write(out);
		body.close();
	}

	/** Parameters from the query, and from a form or multipart body (file parts go to parts). */
	private static void readParams(HttpExchange ex, Map<String, String> p, Map<String, byte[]> parts)
			throws IOException {
		parseForm(ex.getRequestURI().getRawQuery(), p);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			bytes.write(buf, 0, n);
		}
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/form-data")) {
			String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9);
			String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
			for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head < 0 || name < 0 || name > head) {
					continue;
				}
				String key = part.substring(name + 6, part.indexOf('"', name + 6));
				byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				if (part.substring(0, head).contains("filename=")) {
					parts.put(key, value);
					p.put(key, key);
				} else {
					p.put(key, new String(value, StandardCharsets.UTF_8));
				}
			}
		} else if (bytes.size() > 0) {
			parseForm(bytes.toString("UTF-8"), p);
		}
	}

	private static void parseForm(String form, Map<String, String> p) throws IOException {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static JSONObject envelope(boolean success, String message, JSONObject attr) throws Exception {
		JSONObject o = new JSONObject();
		o.put("success", success);
		o.put("message", message);
		o.put("attr", attr == null ? new JSONObject() : attr);
		return o;
	}

	/** An object of key/value pairs. */
	private static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONObject ok(String message, Object... kv) throws Exception {
		return envelope(true, message, obj(kv));
	}

	private static Refused refuse(String message, Object... kv) throws Exception {
		return new Refused(message, obj(kv));
	}

	// ------------------------------------------------------------------ dispatch

	private JSONObject dispatch(String path, Map<String, String> p, Map<String, byte[]> parts) throws Exception {
		if (path.startsWith("account/customer/")) {
			return customer(path.substring(17), p, parts);
		}
		if (path.startsWith("account/")) {
			return account(path.substring(8), p);
		}
		throw refuse("未知接口: " + path);
	}

	// ------------------------------------------------------------------ helpers

	private String newId() {
		return String.valueOf(nextId++);
	}

	private static String money(double value) {
		return String.format(java.util.Locale.US, "%.2f", value);
	}

	private static String date(Date d, String pattern) {
		return new SimpleDateFormat(pattern).format(d);
	}

	private static String now() {
		return date(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** yyyy-MM-dd, days from today. */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return date(c.getTime(), "yyyy-MM-dd");
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static String get(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || "null".equals(v) ? "" : v.trim();
	}

	private static String required(Map<String, String> p, String key, String message) throws Exception {
		String v = get(p, key);
		if (v.length() == 0) {
			throw refuse(message);
		}
		return v;
	}

	private static int num(String v) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double amount(Map<String, String> p, String key) throws Exception {
		try {
			double v = Double.parseDouble(get(p, key));
			if (v > 0) {
				return v;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw refuse("金额不正确");
	}

	/** The customer named by customerId; refused when there is none. */
	private JSONObject user(Map<String, String> p) throws Exception {
		JSONObject u = users.get(get(p, "customerId"));
		if (u == null) {
			throw refuse("用户不存在,请重新登录");
		}
		return u;
	}

	private JSONObject userByMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (u.optString("mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	private static List<JSONObject> of(List<JSONObject> list, JSONObject u) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject o : list) {
			if (o.optString("customerId").equals(u.optString("id"))) {
				mine.add(o);
			}
		}
		return mine;
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject o : list) {
			if (o.optString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** One page (pageNo from 1) of the list as an array. */
	private static JSONArray page(List<JSONObject> list, Map<String, String> p) {
		int size = Math.max(1, num(get(p, "pageSize")));
		int no = Math.max(1, num(get(p, "pageNo")));
		if (get(p, "pageSize").length() == 0) {
			size = Math.max(1, list.size());
		}
		JSONArray a = new JSONArray();
		for (int i = (no - 1) * size; i < list.size() && i < no * size; i++) {
			a.put(list.get(i));
		}
		return a;
	}

	/** Adds a message for the customer, handed out once by getUnReadMessage. */
	private void message(JSONObject u, String content) throws Exception {
		messages.add(obj("customerId", u.optString("id"), "content", content, "sendTime", now(), "delivered", false));
	}

	/** Checks and uses up the SMS code sent to the mobile. */
	private void checkSms(String mobile, String code) throws Exception {
		String sent = smsCodes.get(mobile);
		if (code.length() == 0 || sent == null || !sent.equals(code)) {
			throw refuse("短信验证码错误");
		}
		smsCodes.remove(mobile);
	}

	/** A PNG: the digits drawn in blocks on a light ground, or a plain block of the colour. */
	private static byte[] png(String text, int rgb) throws IOException {
		String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
				"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111",
				"111101111001111"};
		int w = text == null ? 32 : 8 + text.length() * 16, h = text == null ? 32 : 28;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				img.setRGB(x, y, text == null ? rgb : 0xeeeeee);
			}
		}
		for (int i = 0; text != null && i < text.length(); i++) {
			String glyph = font[text.charAt(i) - '0'];
			for (int k = 0; k < 15; k++) {
				if (glyph.charAt(k) == '1') {
					for (int dx = 0; dx < 3; dx++) {
						for (int dy = 0; dy < 3; dy++) {
							img.setRGB(8 + i * 16 + (k % 3) * 3 + dx, 5 + (k / 3) * 3 + dy + (i % 2), rgb);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ account

	private JSONObject account(String path, Map<String, String> p) throws Exception {
		String mobile = get(p, "mobile");
		JSONObject u = userByMobile(mobile);
		switch (path) {
			case "picture": {
				String code = digits(4);
				String key = "K" + System.nanoTime();
				captchas.put(key, code);
				lastCaptcha.put(mobile, code);
				String image = Base64.getEncoder().encodeToString(png(code, 0x1a3d8f));
				return ok("", "result", image, "key", key);
			}
			case "sendCheckcode": {
				if (!mobile.matches("1\\d{10}")) {
					throw refuse("手机号码格式不正确", "type", 2);
				}
				String code = captchas.get(get(p, "key"));
				if (code == null || !code.equalsIgnoreCase(get(p, "pictureCode"))) {
					throw refuse("图形验证码错误", "type", 1);
				}
				captchas.remove(get(p, "key"));
				String sms = digits(6);
				smsCodes.put(mobile, sms);
				return ok("验证码已发送至" + mobile);
			}
			case "regisiter": {
				if (!mobile.matches("1\\d{10}")) {
					throw refuse("手机号码格式不正确");
				}
				if (u != null) {
					throw refuse("该手机号已注册");
				}
				String password = required(p, "password", "请输入密码");
				String recom = get(p, "recomCode");
				JSONObject referrer = null;
				if (recom.length() > 0) {
					referrer = find(new ArrayList<JSONObject>(users.values()), recom.length() == 11 ? "mobile" : "recomCode", recom);
					if (referrer == null) {
						throw refuse("推荐人不存在");
					}
				}
				checkSms(mobile, get(p, "checkcode"));
				String id = newId();
				u = obj("id", id, "mobile", mobile, "password", password, "payPassword", "",
						"recomCode", Long.toString(Long.parseLong(id) * 7919 % 2176782336L, 36).toUpperCase(),
						"referrerId", referrer == null ? "" : referrer.optString("id"),
						"channelId", get(p, "recommendId"), "createdAt", now(), "balance", 0.0, "luck", 1,
						"workInfo", new JSONObject(), "houseInfo", new JSONObject(), "cardinfo", new JSONObject(),
						"contacts", new JSONArray(), "mail", "", "servicePassword", "");
				users.put(id, u);
				if (referrer != null) {
					referrer.put("luck", referrer.optInt("luck") + 1);
					message(referrer, "您推荐的用户" + mobile + "已注册,获得一次抽奖机会");
				}
				return ok("注册成功");
			}
			case "login": {
				if (u == null) {
					throw refuse("该手机号未注册");
				}
				if (!u.optString("password").equals(get(p, "password"))) {
					throw refuse("密码错误");
				}
				return ok("登录成功", "customerInfo", customerInfo(u));
			}
			case "password/reset": {
				if (u == null) {
					throw refuse("该手机号未注册");
				}
				String password = required(p, "newpassword", "请输入新密码");
				checkSms(mobile, get(p, "checkcode"));
				u.put("password", password);
				return ok("密码重置成功");
			}
			case "password/change": {
				u = user(p);
				if (!u.optString("password").equals(get(p, "password"))) {
					throw refuse("原密码错误");
				}
				u.put("password", required(p, "newpassword", "请输入新密码"));
				return ok("密码修改成功");
			}
			case "feedback/save": {
				u = user(p);
				feedback.add(obj("customerId", u.optString("id"), "suggest", required(p, "suggest", "请输入反馈内容"),
						"time", now()));
				return ok("感谢您的反馈");
			}
		}
		throw refuse("未知接口: account/" + path);
	}

	/** The customer as the app reads it (CustomerInfo). */
	private JSONObject customerInfo(JSONObject u) throws Exception {
		return obj("id", u.optString("id"), "mobile", u.optString("mobile"), "workInfo", u.get("workInfo"),
				"houseInfo", u.get("houseInfo"), "cardinfo", u.get("cardinfo"), "contacts", u.get("contacts"),
				"bankInfos", cardList(u));
	}

	private JSONArray cardList(JSONObject u) {
		return new JSONArray(of(cards, u));
	}

	// ------------------------------------------------------------------ customer data

	private JSONObject customer(String path, Map<String, String> p, Map<String, byte[]> parts) throws Exception {
		JSONObject u = user(p);
		switch (path) {
			case "info":
				return ok("", "customerInfo", customerInfo(u));
		}
		throw refuse("未知接口: account/customer/" + path);
	}
}
