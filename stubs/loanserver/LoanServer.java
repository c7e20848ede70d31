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
	private List<JSONObject> products;
	private double topScore;

	/**
	 * Told (tradeNo, amount in cents) of each recharge order left for a payment page to pay, e.g. the
	 * payment gateway stand-in's order(); its payment comes back through payOrder.
	 */
	public java.util.function.BiConsumer<String, String> onOrder;
	/**
	 * Asked (tradeNo, amount in cents) to debit the card of a recharge confirmed by SMS code, e.g. the
	 * payment gateway stand-in's debit(); answers whether the debit was taken.
	 */
	public java.util.function.BiPredicate<String, String> onDebit;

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

	/** The feedback texts received, oldest first. */
	public synchronized List<String> feedback() {
		List<String> texts = new ArrayList<String>();
		for (JSONObject f : feedback) {
			texts.add(f.optString("customerId") + ":" + f.optString("suggest"));
		}
		return texts;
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
					data = path.startsWith("/img/") ? png(null, 0x3f7fbf) : files.get(path.substring(7));
				}
				if (data == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				out = data;
				type = "image/png";
			} else if (path.startsWith("/esb/")) {
				JSONObject answer;
				synchronized (this) {
					try {
						answer = dispatch(path.substring(5), p, parts);
					} catch (Refused r) {
						answer = envelope(false, r.getMessage(), r.attr);
					} catch (Exception e) {
						e.printStackTrace();
						answer = envelope(false, "请求参数错误: " + e.getMessage(), null);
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
		if (path.startsWith("loan/")) {
			return loan(path.substring(5), p);
		}
		switch (path) {
			case "yltpp/credit/bankcardbind":
				return bindCard(p);
			case "yltpp/credit/repay":
				return repay(p);
			case "tpp/bank/info/new":
				return banks(p);
			case "rcm/mail/authorize": {
				JSONObject u = user(p);
				if (!get(p, "mailAcco").matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+") || get(p, "password").length() == 0) {
					throw refuse("邮箱账号或密码不正确", "status", "0");
				}
				u.put("mail", get(p, "mailAcco"));
				return ok("邮箱授权成功", "status", "1");
			}
		}
		if (path.startsWith("fortune/")) {
			return fortune(path.substring(8), p);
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

	/** "Sends" a new SMS code: kept for lastSmsCode and printed to the server's log. */
	private String sms(String mobile) {
		String code = digits(6);
		smsCodes.put(mobile, code);
		System.out.println("[loanserver] SMS code for " + mobile + ": " + code);
		return code;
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
				sms(mobile);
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
						"contacts", new JSONArray(), "mail", "", "servicePassword", "", "paidVersion", "1");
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
				return ok("登录成功", "customerInfo", customerInfo(u), "creditInfo", credit(currentLoan(u)));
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

	/**
	 * The customer as the app reads it (CustomerInfo). No contacts yet: null, which BasicInfoTabFragment
	 * reads as the unfilled section to go on to (an unfilled work or house section parses to an empty
	 * object either way, so it stays {}).
	 */
	private JSONObject customerInfo(JSONObject u) throws Exception {
		return obj("id", u.optString("id"), "mobile", u.optString("mobile"), "workInfo", u.get("workInfo"),
				"houseInfo", u.get("houseInfo"), "cardinfo", u.get("cardinfo"),
				"contacts", u.getJSONArray("contacts").length() > 0 ? u.get("contacts") : JSONObject.NULL,
				"bankInfos", cardList(u));
	}

	private JSONArray cardList(JSONObject u) {
		return new JSONArray(of(cards, u));
	}

	// ------------------------------------------------------------------ customer data

	private JSONObject customer(String path, Map<String, String> p, Map<String, byte[]> parts) throws Exception {
		if (path.equals("attachment/del")) {
			JSONObject att = find(attachments, "id", get(p, "attId"));
			if (att == null) {
				throw refuse("附件不存在");
			}
			attachments.remove(att);
			return ok("删除成功");
		}
		if (!p.containsKey("customerId") && p.containsKey("cList[0].customerId")) {
			p.put("customerId", p.get("cList[0].customerId"));
		}
		JSONObject u = user(p);
		JSONObject card = u.getJSONObject("cardinfo");
		switch (path) {
			case "info":
				return ok("", "customerInfo", customerInfo(u), "creditInfo", credit(currentLoan(u)),
						"creditReportUrls", urls(u, "00150004"), "workProveUrls", urls(u, "00150005"),
						"incomeProveUrls", urls(u, "00150006"));
			case "ismodify": {
				boolean basic = u.getJSONObject("workInfo").length() > 0 && u.getJSONObject("houseInfo").length() > 0
						&& u.getJSONArray("contacts").length() > 0;
				boolean verified = "1".equals(card.optString("status"));
				boolean hasCard = !of(cards, u).isEmpty();
				boolean credit = u.optString("mail").length() > 0 || !uploads(u, "00150004").isEmpty();
				boolean supplement = false;
				for (JSONObject att : of(attachments, u)) {
					supplement |= att.optString("type").compareTo("00150004") > 0 && att.optString("type").compareTo("00150100") < 0;
				}
				boolean phoneBill = u.optString("servicePassword").length() > 0 || !uploads(u, "00150009").isEmpty();
				boolean[] done = {basic, verified, hasCard, credit, supplement, phoneBill};
				JSONObject info = new JSONObject();
				int count = 0;
				for (int i = 0; i < done.length; i++) {
					count += done[i] ? 1 : 0;
					// -1: locked (ID verified; withdrawal card held by an open loan).
					boolean locked = i == 1 && verified || i == 2 && currentLoan(u) != null;
					info.put("000" + (i + 1), obj("modify", locked ? -1 : done[i] ? 1 : 0,
							"status", done[i] ? "1" : "0", "name", i == 1 ? card.optString("name") : "",
							"cardId", i == 1 ? card.optString("cardId") : ""));
				}
				return ok("", "modify", count, "modifyInfo", info);
			}
			case "cardInfo/save": {
				String name = required(p, "name", "请输入真实姓名");
				String cardId = get(p, "cardId").toUpperCase();
				if (!cardId.matches("\\d{17}[\\dX]")) {
					throw refuse("身份证号码格式不正确");
				}
				for (JSONObject other : users.values()) {
					if (other != u && cardId.equals(other.getJSONObject("cardinfo").optString("cardId"))) {
						throw refuse("该身份证已被其他用户认证");
					}
				}
				String[] keys = {"file", "file1", "file2"};
				String[] urls = {"foreUrl", "backUrl", "handUrl"};
				for (int i = 0; i < 3; i++) {
					if (parts.containsKey(keys[i])) {
						JSONObject att = upload(u, "0015000" + (i + 1), parts.get(keys[i]), true);
						card.put(urls[i], att.optString("filePath"));
					} else if (card.optString(urls[i]).length() == 0) {
						throw refuse("请上传身份证照片");
					}
				}
				card.put("name", name).put("cardId", cardId).put("status", "1");
				return ok("身份信息提交成功");
			}
			case "cardInfo/audit": {
				JSONArray a = new JSONArray();
				for (int i = 1; i <= 3; i++) {
					for (JSONObject att : uploads(u, "0015000" + i)) {
						a.put(att);
					}
				}
				return ok("", "files", a, "name", card.optString("name"), "cardId", card.optString("cardId"),
						"status", card.optString("status"));
			}
			case "workInfo/save":
			case "houseInfo/save": {
				String[] need = path.startsWith("work") ? new String[]{"job", "organization", "pro", "city", "addrDetial"}
						: new String[]{"houseStatus", "pro", "city", "addrDetial"};
				for (String key : need) {
					required(p, key, "请填写完整信息");
				}
				JSONObject info = new JSONObject();
				for (Map.Entry<String, String> e : p.entrySet()) {
					if (!e.getKey().equals("customerId")) {
						info.put(e.getKey(), get(p, e.getKey()));
					}
				}
				if (path.startsWith("house")) {
					// The house's address, as the basic info summary reads it.
					info.put("adress", get(p, "addrDetial"));
				}
				u.put(path.startsWith("work") ? "workInfo" : "houseInfo", info);
				return ok("保存成功");
			}
			case "contactInfo/save": {
				JSONArray contacts = new JSONArray();
				for (int i = 0; p.containsKey("cList[" + i + "].cnName"); i++) {
					String pre = "cList[" + i + "].";
					String mobile = required(p, pre + "mobile", "请填写联系人手机号");
					if (mobile.equals(u.optString("mobile"))) {
						throw refuse("联系人手机号不能是本人手机号");
					}
					contacts.put(obj("id", String.valueOf(i + 1), "cnName", required(p, pre + "cnName", "请填写联系人姓名"),
							"relation", get(p, pre + "relation"), "mobile", mobile));
				}
				if (contacts.length() == 0) {
					throw refuse("请填写联系人");
				}
				u.put("contacts", contacts);
				return ok("保存成功");
			}
			case "attachment/save": {
				if (!parts.containsKey("file")) {
					throw refuse("请选择文件");
				}
				JSONObject old = find(attachments, "id", get(p, "attId"));
				if (old != null) {
					attachments.remove(old);
				}
				upload(u, required(p, "type", "缺少附件类型"), parts.get("file"), "00150100".equals(get(p, "type")));
				return ok("上传成功");
			}
			case "attachment/download": {
				List<JSONObject> list = get(p, "type").length() == 0 ? of(attachments, u) : uploads(u, get(p, "type"));
				return ok("", "att", new JSONArray(list));
			}
			case "getUnReadMessage": {
				JSONArray a = new JSONArray();
				for (JSONObject m : of(messages, u)) {
					if (!m.optBoolean("delivered")) {
						m.put("delivered", true);
						a.put(obj("content", m.optString("content"), "sendTime", m.optString("sendTime")));
					}
				}
				return ok("", "messages", a);
			}
			case "getUserClass":
				return ok("", "userClass", userClass(u), "interestlist", seed.getJSONArray("interestlist"));
			case "accountinfo": {
				JSONObject loan = currentLoan(u);
				return ok("", "claim", money(loan == null ? 0 : remaining(loan)), "avlbal", money(u.optDouble("balance")),
						"unReadMsgCount", unread(u), "flowId", loan == null ? "" : loan.optString("flowId"));
			}
		}
		return cards(path, p, u);
	}

	/** Stores an uploaded file for the customer; a single kind replaces the customer's earlier one. */
	private JSONObject upload(JSONObject u, String type, byte[] data, boolean single) throws Exception {
		if (single) {
			attachments.removeAll(uploads(u, type));
		}
		String id = newId();
		files.put(id, data);
		JSONObject att = obj("id", id, "type", type, "customerId", u.optString("id"),
				"filePath", "http://" + host() + "/files/" + id);
		attachments.add(att);
		return att;
	}

	private List<JSONObject> uploads(JSONObject u, String type) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject att : of(attachments, u)) {
			if (att.optString("type").equals(type)) {
				list.add(att);
			}
		}
		return list;
	}

	private JSONArray urls(JSONObject u, String type) {
		JSONArray a = new JSONArray();
		for (JSONObject att : uploads(u, type)) {
			a.put(att.optString("filePath"));
		}
		return a;
	}

	private int unread(JSONObject u) {
		int n = 0;
		for (JSONObject m : of(messages, u)) {
			n += m.optBoolean("delivered") ? 0 : 1;
		}
		return n;
	}

	/** V0001 for a new customer, one level up for each loan repaid in full, up to V0006. */
	private String userClass(JSONObject u) {
		int settled = 0;
		for (JSONObject loan : of(loans, u)) {
			settled += "06".equals(loan.optString("flowId")) ? 1 : 0;
		}
		return "V000" + Math.min(6, 1 + settled);
	}

	// ------------------------------------------------------------------ cards and pay password

	private JSONObject cards(String path, Map<String, String> p, JSONObject u) throws Exception {
		switch (path) {
			case "bankInfo/list":
				return ok("", "banks", cardList(u));
			case "bankInfo/select": {
				JSONObject card = card(u, get(p, "bankId"));
				for (JSONObject c : of(cards, u)) {
					c.put("application", c == card ? "00430001" : "");
				}
				return ok("设置成功", "banks", cardList(u));
			}
			case "bankInfo/delete": {
				JSONObject card = card(u, get(p, "bankId"));
				JSONObject loan = currentLoan(u);
				if (loan != null && card.optString("id").equals(loan.optString("cardId"))) {
					throw refuse("该银行卡有未结清的借款,不能删除");
				}
				cards.remove(card);
				List<JSONObject> left = of(cards, u);
				if ("00430001".equals(card.optString("application")) && !left.isEmpty()) {
					left.get(0).put("application", "00430001");
				}
				return ok("删除成功", "banks", cardList(u));
			}
			case "getPayPasswordStatus":
				return ok("", "status", u.optString("payPassword").length() > 0 ? 1 : 0);
			case "changePayPassword": {
				// The customer proves who he is with his ID number (or a bound card's number).
				String sent = get(p, "cardNo");
				boolean known = sent.length() > 0 && sent.equalsIgnoreCase(u.getJSONObject("cardinfo").optString("cardId"));
				for (JSONObject c : of(cards, u)) {
					known |= sent.equalsIgnoreCase(c.optString("idNo")) || sent.equals(c.optString("accNo"));
				}
				if (!known) {
					throw refuse("身份证号码不正确");
				}
				setPayPassword(u, get(p, "payPassword"));
				return ok("支付密码修改成功");
			}
			case "pre":
				return share(p, u);
		}
		throw refuse("未知接口: account/customer/" + path);
	}

	/** The customer's card by its id, sent plain or encrypted. */
	private JSONObject card(JSONObject u, String bankId) throws Exception {
		for (JSONObject c : of(cards, u)) {
			if (c.optString("id").equals(bankId) || c.optString("id").equals(ChannelUtils.decrypt(bankId))) {
				return c;
			}
		}
		throw refuse("银行卡不存在");
	}

	private void setPayPassword(JSONObject u, String sent) throws Exception {
		String plain = ChannelUtils.decrypt(sent);
		if (plain.length() < 6 || plain.length() > 20) {
			throw refuse("支付密码须为6-20位");
		}
		u.put("payPassword", plain);
	}

	/** Checks the pay password, sent encrypted or as its digest. */
	private void checkPayPassword(JSONObject u, String sent) throws Exception {
		String pwd = u.optString("payPassword");
		if (pwd.length() == 0) {
			throw refuse("请先设置支付密码", "status", 3);
		}
		if (!pwd.equals(ChannelUtils.decrypt(sent)) && !ChannelUtils.digest(pwd).equals(sent)) {
			throw refuse("支付密码错误", "status", 1);
		}
	}

	/** yltpp/credit/bankcardbind: "$init" sends the SMS code; then the code binds the card. */
	private JSONObject bindCard(Map<String, String> p) throws Exception {
		JSONObject u = user(p);
		String cardNo = get(p, "bankCardNo").replace(" ", "");
		String mobile = get(p, "mobile");
		String channel = get(p, "channelNo");
		required(p, "customerName", "姓名不能为空");
		if (!cardNo.matches("\\d{12,19}")) {
			throw refuse("银行卡号不正确");
		}
		if (!mobile.matches("1\\d{10}")) {
			throw refuse("手机号码格式不正确");
		}
		if (!get(p, "cardNo").toUpperCase().matches("\\d{17}[\\dX]")) {
			throw refuse("身份证号码格式不正确");
		}
		String idNo = u.getJSONObject("cardinfo").optString("cardId");
		if (idNo.length() > 0 && !idNo.equalsIgnoreCase(get(p, "cardNo"))) {
			throw refuse("身份证号码与实名信息不一致");
		}
		for (JSONObject c : cards) {
			if (c.optString("accNo").equals(cardNo)) {
				throw refuse("该银行卡已绑定");
			}
		}
		if ("$init".equals(get(p, "payPassword"))) {
			sms(mobile);
			return ok("验证码已发送至" + mobile, "operatePurpose", ChannelUtils.encrypt("1"));
		}
		// The LianLian card check and the form of 00320001 (AddBankCardFragment2) send no SMS code.
		if (!channel.matches("00320001|00320007")) {
			checkSms(mobile, get(p, "checkCode"));
		}
		if (u.optString("payPassword").length() == 0) {
			setPayPassword(u, get(p, "payPassword"));
		} else if (ChannelUtils.decrypt(get(p, "payPassword")).length() > 0) {
			checkPayPassword(u, get(p, "payPassword"));
		}
		String id = newId();
		String code = get(p, "bankNameCode");
		JSONObject card = obj("id", id, "customerId", u.optString("id"), "bankName", code, "bankCode", code,
				"subbranch", "", "accNo", cardNo, "cardNo", get(p, "cardNo").toUpperCase(), "accName", get(p, "customerName"),
				"idNo", get(p, "cardNo").toUpperCase(), "mobile", mobile, "province", get(p, "province"),
				"city", get(p, "city"), "shortBankName", get(p, "shortBankName"), "verifyChannelNo", channel,
				"authenticate", "00320007".equals(channel) ? "0" : "1", "status", "1",
				"application", of(cards, u).isEmpty() ? "00430001" : "", "imageUrl", "http://" + host() + "/img/" + code,
				"thirdReturnInfo", "", "memo", "00320006".equals(channel) ? seed.optString("cardMemo") : "", "accType", "1");
		cards.add(card);
		// A LianLian card is checked by a small payment through the SDK: authenticated when it is paid.
		String payInfo = "00320007".equals(channel) ? ChannelUtils.encrypt(obj("no_order", "C" + id, "money_order", "0.01", "cardNo", cardNo, "acctName",
				get(p, "customerName"), "idNo", get(p, "cardNo"), "userId", u.optString("id")).toString()) : "";
		return ok("银行卡绑定成功", "operatePurpose", ChannelUtils.encrypt("0"), "encryptStr", payInfo);
	}

	/**
	 * tpp/bank/info/new: the seed banks listed under the channel asked for, each with its own channel
	 * (a bank of the channel 00320001 names the list it shows in).
	 */
	private JSONObject banks(Map<String, String> p) throws Exception {
		JSONArray a = new JSONArray();
		JSONArray all = seed.getJSONArray("banks");
		String channel = get(p, "supportChannel");
		for (int i = 0; i < all.length(); i++) {
			JSONObject b = new JSONObject(all.getJSONObject(i).toString());
			if (channel.length() == 0 || b.optString("listedUnder", b.optString("supportChannel")).equals(channel)) {
				b.put("imageUrl", "http://" + host() + "/img/" + b.optString("bankCode"));
				a.put(b);
			}
		}
		return ok("", "bankList", a);
	}

	// ------------------------------------------------------------------ loans

	/** The customer's loan that is not settled or cancelled; null when none. */
	private JSONObject currentLoan(JSONObject u) throws Exception {
		for (JSONObject loan : of(loans, u)) {
			advance(loan);
			if (loan.optString("flowId").compareTo("06") < 0) {
				return loan;
			}
		}
		return null;
	}

	/**
	 * Moves an applied loan on with time, as the lender's review does: reviewing, approved, then paid
	 * out (stage 05, repaying) after seed.reviewSeconds each. Also marks late periods overdue.
	 */
	private void advance(JSONObject loan) throws Exception {
		long waited = (System.currentTimeMillis() - loan.getLong("appliedAt")) / 1000;
		long step = seed.getLong("reviewSeconds");
		String stage = loan.optString("flowId");
		if (stage.equals("01") && waited >= step) {
			loan.put("flowId", "02");
		}
		if (loan.optString("flowId").equals("02") && waited >= 2 * step) {
			loan.put("flowId", "04");
		}
		if (loan.optString("flowId").equals("04") && waited >= 3 * step) {
			disburse(loan);
		}
		JSONArray plan = loan.getJSONArray("plan");
		for (int i = 0; i < plan.length(); i++) {
			JSONObject item = plan.getJSONObject(i);
			if (!item.optString("status").equals("08000002") && item.optString("dueDate").compareTo(day(0)) < 0) {
				long late = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(item.optString("dueDate")).getTime()) / 86400000L;
				item.put("status", "08000003").put("penalty",
						money(item.getDouble("amount") * seed.getDouble("dailyPenalty") * late));
			}
		}
	}

	/** Test hook: the version the customer's account answer names (PaidVersion; "2" recharges by SMS code). */
	public synchronized void setPaidVersion(String customerId, String version) throws Exception {
		users.get(customerId).put("paidVersion", version);
	}

	/** Test hook: the lender approves and pays out the customer's applied loan at once. */
	public synchronized void disburse(String customerId) throws Exception {
		for (JSONObject loan : loans) {
			if (loan.optString("customerId").equals(customerId) && loan.optString("flowId").compareTo("05") < 0) {
				disburse(loan);
			}
		}
	}

	private void disburse(JSONObject loan) throws Exception {
		JSONObject priced = price(users.get(loan.optString("customerId")), loan.getDouble("askAmount"), loan.getInt("days"));
		loan.put("flowId", "05").put("plan", priced.getJSONArray("plan")).put("payDate", day(0));
		message(users.get(loan.optString("customerId")), "您的借款" + money(loan.getDouble("askAmount")) + "元已放款至尾号"
				+ tail(loan.optString("cardNo")) + "的银行卡");
	}

	private static double cents(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static String tail(String cardNo) {
		return cardNo.substring(Math.max(0, cardNo.length() - 4));
	}

	/**
	 * The price of a loan, as the app's own table shows it: up to 30 days one payment of
	 * P + P x days x daily rate; 60 and 90 days 2 and 3 equal monthly payments at the monthly
	 * rate; level n lends at the rate x 0.9^(n-1). Plan items as DetailItem (rate: what the level
	 * saves on each payment).
	 */
	private JSONObject price(JSONObject u, double amount, int days) throws Exception {
		JSONArray rates = seed.getJSONArray("interestlist");
		String code = days <= 30 ? "7" : String.valueOf(days);
		double rate = 0;
		for (int i = 0; i < rates.length(); i++) {
			JSONObject r = rates.getJSONObject(i);
			if (r.optString("code").equals(code)) {
				rate = Double.parseDouble(r.optString(days <= 30 ? "interestDay" : "interestMonth"));
			}
		}
		int level = userClass(u).charAt(4) - '0';
		double cut = rate * Math.pow(0.9, Math.max(0, level - 1));
		int n = days <= 30 ? 1 : days / 30;
		double base = pay(amount, days, rate, n), pay = pay(amount, days, cut, n);
		JSONArray plan = new JSONArray();
		double left = amount, fee = cents(n * base - amount);
		double charged = 0;
		for (int k = 1; k <= n; k++) {
			double interest = cents(n == 1 ? amount * days * cut : left * cut);
			double principal = k == n ? left : cents(pay - interest);
			left = cents(left - principal);
			charged += interest;
			plan.put(obj("period", String.valueOf(k), "principal", money(principal), "interest", money(interest),
					"amount", money(principal + interest), "paid", "0.00", "penalty", "0.00", "rate", money(base - pay),
					"dueDate", day(n == 1 ? days : 30 * k), "status", "08000001"));
		}
		return obj("fee", fee, "discount", Math.max(0, cents(fee - charged)), "rate", rate, "plan", plan);
	}

	/** One payment: up to 30 days P + P x days x rate, else the equal monthly instalment of n. */
	private static double pay(double amount, int days, double rate, int n) {
		return n == 1 ? amount * (1 + days * rate) : amount * rate * Math.pow(1 + rate, n) / (Math.pow(1 + rate, n) - 1);
	}

	private double remaining(JSONObject loan) throws Exception {
		double sum = 0;
		JSONArray plan = loan.getJSONArray("plan");
		for (int i = 0; i < plan.length(); i++) {
			JSONObject item = plan.getJSONObject(i);
			sum += item.getDouble("amount") + item.getDouble("penalty") - item.getDouble("paid");
		}
		return Math.round(sum * 100) / 100.0;
	}

	/** The loan as CreditInfo2. */
	private JSONObject creditInfo(JSONObject loan, JSONObject priced) throws Exception {
		double fee = priced.getDouble("fee"), discount = priced.getDouble("discount"), amount = loan.getDouble("askAmount");
		return obj("totalNumber", loan.optString("days"), "creditDate", loan.optString("askDate"),
				"totalAmount", money(amount), "servicePay", money(fee), "discountAmount", money(discount),
				"serviceFee", money(discount), "preAmount", money(amount), "realAmount", money(amount),
				"cardNo", loan.optString("cardNo"), "bankName", loan.optString("bankCode"), "realIphone", loan.optString("mobile"));
	}

	/** A loan not yet applied for (or the current one), priced, with the selected card. */
	private JSONObject draft(JSONObject u, String amountText, String daysText) throws Exception {
		double amount;
		int days = num(daysText.replace("天", ""));
		try {
			amount = Double.parseDouble(amountText);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount < seed.getDouble("minAmount") || amount > seed.getDouble("maxAmount") || amount % 100 != 0) {
			throw refuse("借款金额须为" + seed.getInt("minAmount") + "-" + seed.getInt("maxAmount") + "元之间100的整数倍", "code", -1);
		}
		if (days <= 0 || days > 30 && days != 60 && days != 90) {
			throw refuse("借款期限不正确", "code", -1);
		}
		JSONObject card = null;
		for (JSONObject c : of(cards, u)) {
			card = card == null || "00430001".equals(c.optString("application")) ? c : card;
		}
		return obj("customerId", u.optString("id"), "askAmount", amount, "days", days, "askDate", day(0),
				"cardId", card == null ? "" : card.optString("id"), "cardNo", card == null ? "" : card.optString("accNo"),
				"bankCode", card == null ? "" : card.optString("bankCode"), "mobile", u.optString("mobile"));
	}

	/** The loan as CreditInfo / CreditRecord; empty when there is none. */
	private JSONObject credit(JSONObject loan) throws Exception {
		if (loan == null) {
			return new JSONObject();
		}
		JSONArray plan = loan.getJSONArray("plan");
		int late = 0;
		double lateAmount = 0, total = 0, paid = 0;
		JSONObject next = null;
		for (int i = 0; i < plan.length(); i++) {
			JSONObject item = plan.getJSONObject(i);
			total += item.getDouble("amount");
			paid += item.getDouble("paid");
			late += item.optString("status").equals("08000003") ? 1 : 0;
			lateAmount += item.getDouble("penalty");
			next = next == null && !item.optString("status").equals("08000002") ? item : next;
		}
		JSONObject u = users.get(loan.optString("customerId"));
		return obj("creditNo", loan.optString("creditId"), "count", String.valueOf(plan.length()),
				"askAmount", money(loan.getDouble("askAmount")), "verifyAmount", money(loan.getDouble("askAmount")),
				"totalNumber", loan.optString("days"), "askDate", loan.optString("askDate"), "customerId", u.optString("id"),
				"customerCnName", u.getJSONObject("cardinfo").optString("name"),
				"repayType", plan.length() > 1 ? "等额本息" : "一次性还本付息",
				"termShouldAmout", next == null ? "0.00" : next.optString("amount"), "totalShouldPayAmout", money(total),
				"lateNumber", late, "lateAmount", money(lateAmount), "realShouldAmount", money(remaining(loan)),
				"realAmount", money(paid), "payDate", loan.optString("payDate"), "status", loan.optString("flowId"),
				"dtls", plan);
	}

	private JSONObject loan(String path, Map<String, String> p) throws Exception {
		if (path.equals("credit/allcredit")) {
			List<JSONObject> paid = new ArrayList<JSONObject>();
			for (JSONObject loan : loans) {
				advance(loan);
				if (loan.optString("flowId").compareTo("05") >= 0 && loan.optString("flowId").compareTo("07") < 0) {
					paid.add(0, loan);
				}
			}
			JSONArray a = new JSONArray();
			for (int i = 0; i < paid.size() && i < 10; i++) {
				a.put(credit(paid.get(i)));
			}
			return ok("", "count", paid.size(), "credit", a);
		}
		JSONObject u = user(p);
		JSONObject loan = currentLoan(u);
		switch (path) {
			case "credit/count": {
				JSONObject draft = draft(u, get(p, "askAmount"), get(p, "totalNumber"));
				JSONObject priced = price(u, draft.getDouble("askAmount"), draft.getInt("days"));
				return ok("", "creditInfo", creditInfo(draft, priced), "detailList", priced.get("plan"));
			}
			case "borrower": {
				JSONObject modify = customer("ismodify", p, null).getJSONObject("attr").getJSONObject("modifyInfo");
				if (!"1".equals(modify.getJSONObject("0001").optString("status"))
						|| !"1".equals(modify.getJSONObject("0002").optString("status"))) {
					throw refuse("请先完善个人资料和身份认证", "code", 0);
				}
				if (of(cards, u).isEmpty()) {
					throw refuse("请先绑定银行卡", "code", 3);
				}
				if (loan != null) {
					throw refuse("您有一笔借款尚未结清,不能重复申请", "code", 1);
				}
				JSONObject draft = draft(u, get(p, "askAmount"), get(p, "totalNumber"));
				draft.put("creditId", newId()).put("flowId", "01").put("appliedAt", System.currentTimeMillis())
						.put("plan", new JSONArray()).put("repayments", new JSONArray());
				loans.add(draft);
				message(u, "您的借款申请已提交,请等待审核");
				return ok("借款申请已提交,请等待审核");
			}
			case "credit/countagreement":
			case "credit/agreement": {
				JSONObject draft = path.endsWith("countagreement") ? draft(u, get(p, "applyAmout"), get(p, "applyDay")) : null;
				if (draft == null) {
					draft = get(p, "creditId").length() > 0 ? find(of(loans, u), "creditId", get(p, "creditId")) : loan;
					if (draft == null) {
						throw refuse("借款不存在");
					}
				}
				JSONObject priced = price(u, draft.getDouble("askAmount"), draft.getInt("days"));
				JSONArray plan = draft.has("plan") && draft.getJSONArray("plan").length() > 0 ? draft.getJSONArray("plan")
						: priced.getJSONArray("plan");
				double fee = priced.getDouble("fee") - priced.getDouble("discount");
				JSONObject card = u.getJSONObject("cardinfo");
				JSONObject agree = obj("applyAmount", money(draft.getDouble("askAmount")), "interest", money(fee),
						"totalNum", String.valueOf(plan.length()), "startDate", draft.optString("askDate"),
						"endDate", plan.getJSONObject(plan.length() - 1).optString("dueDate"),
						"repayType", plan.length() == 1 ? "00450001" : "00450002", "serviceCharge", priced.optString("rate"),
						"serviceFee", money(fee), "lender", seed.optString("lender"),
						"lendAmount", money(draft.getDouble("askAmount")), "loanName", card.optString("name"),
						"loanCardNo", card.optString("cardId"), "dailyPenalty", seed.optString("dailyPenalty"),
						"isNewAgreement", "1", "cardNumber", draft.optString("cardNo"),
						"repayAmount", money(draft.getDouble("askAmount") + fee), "lenderIncome", money(fee));
				return ok("", "agree", agree, "agreelist", plan);
			}
			case "credit/now":
				return creditNow(u, loan, get(p, "type"));
			case "credit/flow": {
				JSONArray a = new JSONArray();
				for (JSONObject l : of(loans, u)) {
					if (get(p, "creditId").length() == 0 || l.optString("creditId").equals(get(p, "creditId"))) {
						JSONArray r = l.getJSONArray("repayments");
						for (int i = 0; i < r.length(); i++) {
							a.put(r.get(i));
						}
					}
				}
				return ok("", "records", a);
			}
			case "credit/repay": {
				if (loan == null || !"05".equals(loan.optString("flowId"))) {
					throw refuse("没有需要还款的借款");
				}
				String flowNo = required(p, "flowNo", "请输入还款流水号");
				loan.getJSONArray("repayments").put(obj("id", newId(), "flowNo", flowNo, "repayAmount", "0.00",
						"repayType", get(p, "repayType"), "repayDate", now(), "repayStatus", "08000010"));
				return ok("还款信息已提交,请等待确认");
			}
			case "credit/cancel": {
				if (loan == null || loan.optString("flowId").compareTo("02") > 0) {
					throw refuse(loan == null ? "没有可取消的借款申请" : "借款已审核通过,不能取消");
				}
				loan.put("flowId", "07");
				return ok("借款申请已取消");
			}
		}
		throw refuse("未知接口: loan/" + path);
	}

	private JSONObject creditNow(JSONObject u, JSONObject loan, String type) throws Exception {
		if (type.equals("2")) {
			JSONArray a = new JSONArray();
			for (JSONObject l : of(loans, u)) {
				if (l.optString("flowId").compareTo("06") >= 0) {
					JSONArray plan = l.getJSONArray("plan");
					double interest = 0, penalty = 0, repaid = 0;
					for (int i = 0; i < plan.length(); i++) {
						interest += plan.getJSONObject(i).getDouble("amount");
						penalty += plan.getJSONObject(i).getDouble("penalty");
						repaid += plan.getJSONObject(i).getDouble("paid");
					}
					a.put(obj("creditId", l.optString("creditId"), "name", l.optString("askDate"),
							"amount", money(l.getDouble("askAmount")), "contractType", seed.optString("contractType"),
							"detail", obj("principal", money(l.getDouble("askAmount")), "term", l.optString("days"),
									"interest", money(interest), "overdue", money(penalty), "repaid", money(repaid))));
				}
			}
			return ok("", "creditList", a);
		}
		if (loan == null) {
			return ok("暂无借款");
		}
		JSONObject priced = price(u, loan.getDouble("askAmount"), loan.getInt("days"));
		JSONArray planned = loan.getJSONArray("plan").length() > 0 ? loan.getJSONArray("plan") : priced.getJSONArray("plan");
		JSONObject attr = obj("creditId", loan.optString("creditId"), "productType", seed.optString("productType"),
				"contractType", seed.optString("contractType"), "planList", planned);
		if (type.equals("0")) {
			attr.put("creditInfo", creditInfo(loan, priced));
		} else {
			JSONArray plan = loan.getJSONArray("plan");
			int late = 0;
			double fine = 0;
			JSONObject next = null;
			for (int i = 0; i < plan.length(); i++) {
				JSONObject item = plan.getJSONObject(i);
				late += item.optString("status").equals("08000003") ? 1 : 0;
				fine += item.getDouble("penalty");
				if (next == null && !item.optString("status").equals("08000002")) {
					next = item;
				}
			}
			attr.put("overdueTerms", String.valueOf(late)).put("remainAmount", money(remaining(loan)))
					.put("overdueFine", money(fine)).put("dueDate", next == null ? "" : next.optString("dueDate"))
					.put("currentRepayAmount", next == null ? "0.00" : money(next.getDouble("amount")
							+ next.getDouble("penalty") - next.getDouble("paid")));
		}
		return envelope(true, "", attr);
	}

	/**
	 * yltpp/credit/repay: repays the current loan from the customer's card, period by period. On
	 * the channel 00320007 the app pays through the pay SDK with encryptStr: the repayment waits
	 * (08000010) until payOrder(flowNo).
	 */
	private JSONObject repay(Map<String, String> p) throws Exception {
		JSONObject u = user(p);
		JSONObject loan = currentLoan(u);
		if (loan == null || !"05".equals(loan.optString("flowId"))) {
			throw refuse("没有需要还款的借款");
		}
		card(u, get(p, "repayBankId"));
		checkPayPassword(u, get(p, "payPassword"));
		double amount = amount(p, "realRepayAmount");
		if (amount > remaining(loan) + 0.001) {
			throw refuse("还款金额不能大于剩余应还金额" + money(remaining(loan)) + "元");
		}
		JSONObject repayment = obj("id", newId(), "flowNo", "R" + newId(), "repayAmount", money(amount),
				"repayType", "online", "repayDate", now(), "repayStatus", "08000010");
		loan.getJSONArray("repayments").put(repayment);
		if ("00320007".equals(get(p, "channelNo"))) {
			return ok("请完成支付", "encryptStr", ChannelUtils.encrypt(obj("no_order", repayment.optString("flowNo"),
					"money_order", money(amount), "userId", u.optString("id")).toString()));
		}
		repaid(loan, repayment);
		return ok("05".equals(loan.optString("flowId")) ? "还款成功" : "还款成功,借款已结清", "encryptStr", "");
	}

	/** Applies a repayment to the loan's periods in order; the loan is settled when nothing is left. */
	private void repaid(JSONObject loan, JSONObject repayment) throws Exception {
		JSONObject u = users.get(loan.optString("customerId"));
		double amount = repayment.getDouble("repayAmount");
		double left = amount;
		JSONArray plan = loan.getJSONArray("plan");
		for (int i = 0; i < plan.length() && left > 0.001; i++) {
			JSONObject item = plan.getJSONObject(i);
			double owed = item.getDouble("amount") + item.getDouble("penalty") - item.getDouble("paid");
			double part = Math.min(owed, left);
			left -= part;
			item.put("paid", money(item.getDouble("paid") + part));
			if (part > 0) {
				item.put("status", part >= owed - 0.001 ? "08000002" : "08000005");
			}
		}
		repayment.put("repayStatus", "08000009");
		record(u, "还款", amount, "00620000", "借款" + loan.optString("creditId") + "还款");
		boolean settled = remaining(loan) < 0.005;
		if (settled) {
			loan.put("flowId", "06");
		}
		message(u, "您已成功还款" + money(amount) + "元" + (settled ? ",借款已结清" : ""));
	}

	/** Adds a transaction record (OperationRecord). */
	private void record(JSONObject u, String type, double amount, String status, String content) throws Exception {
		records.add(0, obj("id", newId(), "customerId", u.optString("id"), "type", type, "operDate", now(),
				"operDateStr", day(0), "operContent", content, "operAmount", money(amount), "status", status, "operMsg", ""));
	}

	// ------------------------------------------------------------------ wealth, promotions, content

	private JSONObject fortune(String path, Map<String, String> p) throws Exception {
		switch (path) {
			case "products": {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject product : products()) {
					list.add(product(product, null));
				}
				return ok("", "count", list.size(), "isActivity", seed.optString("isActivity"), "list", page(list, p));
			}
			case "product/info": {
				JSONObject product = find(products(), "fortuneProductId", get(p, "fortuneProductId"));
				if (product == null) {
					throw refuse("产品不存在");
				}
				JSONObject u = users.get(get(p, "customerId"));
				return ok("", "avlBal", u == null ? "0.00" : money(u.optDouble("balance")), "fortuneProductVo", product(product, u));
			}
			case "thirtyDays/productInfo": {
				String id = "";
				for (JSONObject product : products()) {
					if (id.length() == 0 && "30".equals(product.optString("timeLimit")) && surplus(product) > 0) {
						id = product.optString("fortuneProductId");
					}
				}
				return ok("", "fortuneProductId", id);
			}
			case "banner/list": {
				JSONArray banners = new JSONArray(seed.getJSONArray("banners").toString());
				for (int i = 0; i < banners.length(); i++) {
					banners.getJSONObject(i).put("url", "http://" + host() + "/img/banner" + i);
				}
				return ok("", "bannerList", banners, "startPage", "http://" + host() + "/img/start", "notices", seed.get("notice"));
			}
			case "guide/list": {
				JSONArray guides = new JSONArray();
				for (int i = 1; i <= seed.getInt("guidePages"); i++) {
					guides.put(obj("url", "http://" + host() + "/img/guide" + i));
				}
				return ok("", "logo", "http://" + host() + "/img/logo", "guideList1", guides);
			}
			case "activity/pre/info": {
				JSONObject a = seed.getJSONObject("activities").optJSONObject(get(p, "preType"));
				if (a == null) {
					a = seed.getJSONObject("activities").getJSONObject("10030003");
				}
				return ok("", "preContentShow", a.optString("preContentShow"), "activityList", a.get("activityList"));
			}
			case "app/topPlay/amount":
				return ok("", "amount", money(topScore));
			case "screen": {
				double score = num(get(p, "money"));
				topScore = Math.max(topScore, score);
				return ok("", "amount", money(topScore));
			}
			case "pre": {
				JSONObject u = users.get(get(p, "customerId"));
				JSONArray shares = new JSONArray(seed.getJSONArray("shares").toString()
						.replace("{recomCode}", u == null ? "" : u.optString("recomCode")));
				return ok("", "preList", shares, "recomCode", u == null ? "" : u.optString("recomCode"),
						"surplusLuckNum", u == null ? "0" : u.optString("luck"));
			}
		}
		JSONObject u = user(p);
		switch (path) {
			case "sendMobilePassword":
				u.put("servicePassword", required(p, "mobilePassword", "请输入服务密码"));
				return ok("服务密码提交成功");
			case "customer/accountinfo/new": {
				JSONObject loan = currentLoan(u);
				double fortune = 0, profit = 0, yesterday = 0, recomProfits = 0;
				for (JSONObject inv : investments(u)) {
					if (!inv.optString("state").equals("2")) {
						fortune += inv.getDouble("amount");
						profit += profit(inv, 0);
						yesterday += profit(inv, 0) - profit(inv, 1);
					}
				}
				int pending = 0, redNum = 0;
				for (JSONObject other : users.values()) {
					if (other.optString("referrerId").equals(u.optString("id"))) {
						recomProfits += recomProfit(other);
					}
				}
				for (JSONObject order : of(orders, u)) {
					pending += order.optString("status").equals("00629999") ? 1 : 0;
				}
				for (JSONObject red : of(reds, u)) {
					redNum += red.optBoolean("used") ? 0 : 1;
				}
				JSONObject next = null;
				for (int i = 0; loan != null && i < loan.getJSONArray("plan").length() && next == null; i++) {
					JSONObject item = loan.getJSONArray("plan").getJSONObject(i);
					next = item.optString("status").equals("08000002") ? null : item;
				}
				JSONObject vo = obj("mobile", u.optString("mobile"), "cnName", u.getJSONObject("cardinfo").optString("name"),
						"recomCode", u.optString("recomCode"), "credAmount", money(loan == null ? 0 : loan.getDouble("askAmount")),
						"currPay", next == null ? "0.00" : next.optString("amount"), "fortuneAmount", money(fortune),
						"currProfit", money(profit), "yesterdayIncome", money(yesterday), "avlBal", money(u.optDouble("balance")),
						"redNum", String.valueOf(redNum), "recomProfits", money(recomProfits),
						"myRecomPerson", users.containsKey(u.optString("referrerId"))
								? users.get(u.optString("referrerId")).optString("mobile") : "", "allNotRepayAmt", money(loan == null ? 0 : remaining(loan)),
						"creditStatus", loan == null ? "0" : "05".equals(loan.optString("flowId")) ? "2" : "1",
						"status", pending, "userClass", userClass(u));
				return ok("", "unReadMsgCount", unread(u), "surplusLuckNum", u.optString("luck"), "PaidVersion", u.optString("paidVersion"),
						"bindBankNum", String.valueOf(of(cards, u).size()), "customerAccVo", vo);
			}
			case "customer/account/recharge":
				return recharge(p, u);
			case "customer/account/withdrawals": {
				JSONObject card = card(u, get(p, "bankId"));
				checkPayPassword(u, get(p, "payPassword"));
				double amount = amount(p, "amount");
				double fee = seed.getDouble("withdrawFee");
				if (amount > seed.getDouble("withdrawLimit")) {
					throw refuse("单笔提现不能超过" + money(seed.getDouble("withdrawLimit")) + "元");
				}
				if (amount + fee > u.optDouble("balance") + 0.001) {
					throw refuse("可用余额不足(提现手续费" + money(fee) + "元)");
				}
				u.put("balance", u.optDouble("balance") - amount - fee);
				record(u, "提现", amount, "00629999", "提现至尾号" + tail(card.optString("accNo")) + "的银行卡,手续费" + money(fee) + "元");
				return ok("提现申请已提交");
			}
			case "customer/account/withdrawals/amt": {
				double limit = Math.max(0, Math.min(seed.getDouble("withdrawLimit"), u.optDouble("balance") - seed.getDouble("withdrawFee")));
				return ok("", "withdrawLimit", "单笔限额" + money(seed.getDouble("withdrawLimit")) + "元,手续费"
						+ money(seed.getDouble("withdrawFee")) + "元", "limitAmount", String.valueOf((long) limit));
			}
			case "customer/transaction/records": {
				String type = seed.getJSONObject("recordFlags").optString(get(p, "flag"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject r : of(records, u)) {
					if ("00629999".equals(r.optString("status")) && "提现".equals(r.optString("type"))
							&& !r.optString("operDate").substring(0, 10).equals(day(0))) {
						r.put("status", "00620000");
					}
					if (type.length() == 0 || type.equals(r.optString("type"))) {
						list.add(r);
					}
				}
				return ok("", "count", list.size(), "recodList", page(list, p));
			}
			case "customer/produdct/purchase":
				return purchase(p, u);
			case "customer/fortune/info": {
				String flag = get(p, "flag");
				List<JSONObject> list = new ArrayList<JSONObject>();
				double principal = 0, expected = 0, profits = 0, all = 0;
				for (JSONObject inv : investments(u)) {
					all += inv.getDouble("amount");
					if (inv.optString("state").equals(flag.length() == 0 ? "0" : flag)) {
						principal += inv.getDouble("amount");
						expected += inv.getDouble("exprofit");
						profits += inv.getDouble("profit") + (flag.equals("2") ? 0 : profit(inv, 0));
						list.add(invest(inv));
					}
				}
				return ok("", "count", list.size(), "isShow", list.isEmpty() ? "0" : "1", "accumulatedInvest", money(all),
						"investList", page(list, p), "prinCollected", money(principal), "finaAssets", money(principal + profits),
						"revCollected", money(expected), "totalProfits", money(profits));
			}
			case "customer/early/redampInfo":
			case "customer/early/redamption": {
				JSONObject inv = find(investments(u), "investId", get(p, "investId"));
				if (inv == null || inv.optString("state").equals("2")) {
					throw refuse("该投资不能赎回");
				}
				JSONObject product = find(products(), "fortuneProductId", inv.optString("fortuneProductId"));
				double amount = inv.getDouble("amount");
				double fee = amount * product.optDouble("earlyExitRate");
				double profit = profit(inv, 0);
				double back = inv.optBoolean("exp") ? profit : amount - fee + profit;
				if (path.endsWith("Info")) {
					return ok("", "investInfoVo", obj("investName", inv.optString("investName"),
							"planAmount", product.optString("planAmount"), "investAmount", money(amount),
							"timeLimit", product.optString("timeLimit"), "annualRate", money(product.getDouble("annualRate") * 100),
							"fee", money(fee), "canDrawal", money(back), "releaseDataStr", inv.optString("start"),
							"redempData", inv.optString("dueDate"), "profit", money(profit),
							"isFortuneRedPackageExp", inv.optBoolean("exp") ? "1" : "0"));
				}
				inv.put("state", "2").put("profit", profit).put("dueDate", day(0));
				u.put("balance", u.optDouble("balance") + back);
				record(u, "赎回", back, "00620000", inv.optString("investName") + "提前赎回,手续费" + money(fee) + "元");
				return ok("赎回成功,资金已转入账户余额");
			}
			case "customer/red/package": {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject red : of(reds, u)) {
					if (!red.optBoolean("used")) {
						list.add(red);
					}
				}
				boolean recharged = find(of(records, u), "type", "充值") != null;
				return ok("", "count", list.size(), "whetherRecharge", recharged ? "1" : "0", "redList", page(list, p));
			}
			case "customer/red/package/active":
				if (!seed.optString("campaignCode").equals(get(p, "activeCode"))) {
					throw refuse("活动已结束", "code", "");
				}
				return ok("", "code", "004");
			case "customer/red/package/activeSave": {
				// A seed code gives experience money (red packet type 2), invested with isFortuneRedPackageExp.
				JSONObject codes = seed.getJSONObject("redCodes");
				String code = get(p, "activeNum").toUpperCase();
				if (!seed.optString("campaignCode").equals(get(p, "activeCode")) || !codes.has(code)) {
					throw refuse("加息码错误", "code", "");
				}
				if (find(of(reds, u), "activeNum", code) != null) {
					throw refuse("该加息码已使用", "code", "");
				}
				reds.add(obj("redPackageId", newId(), "customerId", u.optString("id"), "type", 2,
						"redAmt", codes.getString(code), "redPeriod", day(30), "isForever", "0", "activeNum", code));
				return ok("激活成功", "code", "004");
			}
			case "get/recomCode":
				return ok("", "recomCode", u.optString("recomCode"));
			case "customer/add/recominfo": {
				if (u.optString("referrerId").length() > 0) {
					throw refuse("您已有推荐人", "status", 3);
				}
				String code = get(p, "recomCodeOrMobile");
				JSONObject referrer = find(new ArrayList<JSONObject>(users.values()), code.length() == 11 ? "mobile" : "recomCode", code);
				if (referrer == null || referrer == u) {
					throw refuse("推荐人不存在", "status", 1);
				}
				u.put("referrerId", referrer.optString("id"));
				referrer.put("luck", referrer.optInt("luck") + 1);
				return ok("推荐人添加成功", "status", 0);
			}
			case "customer/recominfo": {
				List<JSONObject> list = new ArrayList<JSONObject>();
				double total = 0;
				for (JSONObject other : users.values()) {
					if (other.optString("referrerId").equals(u.optString("id"))) {
						String m = other.optString("mobile");
						total += recomProfit(other);
						list.add(obj("recoMobile", m.substring(0, 3) + "****" + m.substring(7), "recomProfit", money(recomProfit(other)),
								"orderNum", String.valueOf(investments(other).size())));
					}
				}
				return ok("", "count", list.size(), "recomNum", String.valueOf(list.size()), "recomProfits", money(total),
						"recomProList", page(list, p));
			}
			case "lucky/times":
				return ok("", "surplusLuckNum", u.optString("luck"));
			case "lucky/draw":
			case "lucky/draw/new":
				return draw(u);
			case "lucky/times/new": {
				JSONArray recom = new JSONArray();
				for (JSONObject other : users.values()) {
					int n = 0;
					for (JSONObject x : users.values()) {
						n += x.optString("referrerId").equals(other.optString("id")) ? 1 : 0;
					}
					if (n > 0) {
						String m = other.optString("mobile");
						recom.put(obj("mobile", m.substring(0, 3) + "****" + m.substring(7), "num", String.valueOf(n)));
					}
				}
				JSONArray list = new JSONArray();
				for (int i = 0; i < wins.size() && i < 10; i++) {
					list.put(wins.get(i));
				}
				return ok("", "surplusLuckNum", u.optString("luck"), "winTimes", String.valueOf(of(wins, u).size()),
						"recomList", recom, "winList", list);
			}
		}
		throw refuse("未知接口: fortune/" + path);
	}

	/** The products, with their release dates fixed when first asked for. */
	private List<JSONObject> products() throws Exception {
		if (products == null) {
			products = new ArrayList<JSONObject>();
			JSONArray a = seed.getJSONArray("products");
			for (int i = 0; i < a.length(); i++) {
				JSONObject product = a.getJSONObject(i);
				product.put("releaseDate", day(product.getInt("releaseInDays")));
				products.add(product);
			}
		}
		return products;
	}

	private double invested(JSONObject product, JSONObject u) {
		double sum = 0;
		for (JSONObject inv : investments) {
			if (inv.optString("fortuneProductId").equals(product.optString("fortuneProductId")) && !inv.optBoolean("exp")
					&& (u == null || inv.optString("customerId").equals(u.optString("id")))) {
				sum += inv.optDouble("amount");
			}
		}
		return sum;
	}

	private double surplus(JSONObject product) {
		return product.optDouble("planAmount") - invested(product, null);
	}

	/** The product as FortuneSummary / FortuneProduct, with its live sales figures. */
	private JSONObject product(JSONObject product, JSONObject u) throws Exception {
		JSONObject o = new JSONObject(product.toString());
		double surplus = surplus(product);
		String release = product.optString("releaseDate");
		o.put("releaseDateStr", release).put("surplus", money(surplus)).put("isfull", surplus <= 0 ? "1" : "0")
				.put("schedual", Math.round(10000 * (1 - surplus / product.optDouble("planAmount"))) / 10000.0)
				.put("redempData", day(product.getInt("releaseInDays") + product.getInt("timeLimit")))
				.put("status", surplus <= 0 ? 2 : 1);
		o.put("redempDataStr", o.optString("redempData"));
		if (u != null && product.has("activityLimit")) {
			// activityLimit counts ten thousands (万), as the app's quota message reads it.
			o.put("customerSurplus", money(product.optDouble("activityLimit") * 10000 - invested(product, u)));
		}
		return o;
	}

	/** The customer's investments, moved on by date: 1 waiting for release, 0 holding, 2 finished (paid back). */
	private List<JSONObject> investments(JSONObject u) throws Exception {
		List<JSONObject> list = of(investments, u);
		for (JSONObject inv : list) {
			String today = day(0);
			if (inv.optString("state").equals("2")) {
				continue;
			}
			inv.put("state", today.compareTo(inv.optString("start")) < 0 ? "1" : "0");
			if (today.compareTo(inv.optString("dueDate")) >= 0) {
				double profit = inv.getDouble("exprofit");
				inv.put("state", "2").put("profit", profit);
				double back = (inv.optBoolean("exp") ? 0 : inv.getDouble("amount")) + profit;
				u.put("balance", u.optDouble("balance") + back);
				record(u, "回款", back, "00620000", inv.optString("investName") + "到期回款");
			}
		}
		return list;
	}

	/** The profit earned up to daysAgo days before today. */
	private static double profit(JSONObject inv, int daysAgo) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		long days = (f.parse(day(-daysAgo)).getTime() - f.parse(inv.optString("start")).getTime()) / 86400000L;
		double rate = inv.getDouble("rate") / 360;
		return Math.max(0, Math.min(days, inv.getInt("timeLimit"))) * rate * inv.getDouble("amount");
	}

	private JSONObject invest(JSONObject inv) throws Exception {
		return obj("investId", inv.optString("investId"), "investName", inv.optString("investName"),
				"transData", inv.optString("time"), "transDataStr", inv.optString("time").substring(0, 10),
				"orderNo", inv.optString("orderNo"), "fortuneProductId", inv.optString("fortuneProductId"),
				"exprofit", money(inv.getDouble("exprofit")), "dueDate", inv.optString("dueDate"),
				"investAmount", money(inv.getDouble("amount")),
				"profit", money(inv.optString("state").equals("2") ? inv.getDouble("profit") : profit(inv, 0)),
				"isFortuneRedPackageExp", inv.optBoolean("exp") ? "1" : "0");
	}

	/** What a referrer earns on the referred customer's investments. */
	private double recomProfit(JSONObject referred) throws Exception {
		double sum = 0;
		for (JSONObject inv : of(investments, referred)) {
			sum += inv.optBoolean("exp") ? 0 : inv.getDouble("amount") * seed.getDouble("recomRate");
		}
		return sum;
	}

	private JSONObject purchase(Map<String, String> p, JSONObject u) throws Exception {
		JSONObject product = find(products(), "fortuneProductId", get(p, "fortuneProductId"));
		if (product == null) {
			throw refuse("产品不存在", "status", 4);
		}
		checkPayPassword(u, get(p, "payPassword"));
		boolean exp = "1".equals(get(p, "isFortuneRedPackageExp"));
		JSONObject red = null;
		if (get(p, "redPackageId").length() > 0) {
			red = find(of(reds, u), "redPackageId", get(p, "redPackageId"));
			if (red == null || red.optBoolean("used") || red.optString("redPeriod").compareTo(day(0)) < 0) {
				throw refuse("红包不可用", "status", 1);
			}
		}
		double amount = exp && red != null ? red.getDouble("redAmt") : amount(p, "amount");
		double pay = exp ? 0 : amount - (red == null ? 0 : red.getDouble("redAmt"));
		if (!exp && amount < seed.getDouble("minInvest")) {
			throw refuse("起投金额为" + money(seed.getDouble("minInvest")) + "元", "status", 1);
		}
		if (!exp && amount > surplus(product) + 0.001) {
			throw refuse(surplus(product) <= 0 ? "该产品已售罄" : "剩余可投金额为" + money(surplus(product)) + "元",
					"status", surplus(product) <= 0 ? 4 : 1);
		}
		if (pay > u.optDouble("balance") + 0.001) {
			throw refuse("账户余额不足,请先充值", "status", 1);
		}
		u.put("balance", u.optDouble("balance") - pay);
		if (red != null) {
			red.put("used", true);
		}
		String start = product.optString("releaseDate").compareTo(day(0)) > 0 ? product.optString("releaseDate") : day(0);
		int limit = product.getInt("timeLimit");
		double rate = product.getDouble("annualRate") + product.optDouble("rewadRate", 0);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar due = Calendar.getInstance();
		due.setTime(f.parse(start));
		due.add(Calendar.DAY_OF_MONTH, limit);
		JSONObject inv = obj("investId", newId(), "customerId", u.optString("id"),
				"fortuneProductId", product.optString("fortuneProductId"), "investName", product.optString("investName"),
				"amount", amount, "exp", exp, "time", now(), "orderNo", "F" + newId(), "start", start,
				"dueDate", f.format(due.getTime()), "timeLimit", limit, "rate", rate, "profit", 0.0,
				"exprofit", amount * rate / 360 * limit, "state", "1");
		investments.add(inv);
		if (pay > 0) {
			record(u, "投资", pay, "00620000", "投资" + product.optString("investName"));
		}
		message(u, "您已成功投资" + product.optString("investName") + money(amount) + "元");
		return ok("投资成功", "status", 0);
	}

	/**
	 * fortune/customer/account/recharge. Without a pay password: an order whose SMS code goes to the
	 * card's phone (status "1"); then the same call with the orderId as cardNo, the code as
	 * bankName and the pay password has the card debited through the gateway (onDebit): credited
	 * when the debit is taken, refused while it is not. With a pay password: an unpaid order
	 * (orderId, tradeNo) for the payment page or the LianLian SDK, credited by payOrder. Its
	 * encryptStr is plain: RechargeWithdrawalFragment hands it to the SDK as it comes,
	 * RechargeConfirmFragment decrypts it first, which leaves plain text as it is.
	 */
	private JSONObject recharge(Map<String, String> p, JSONObject u) throws Exception {
		JSONObject pending = find(of(orders, u), "orderId", get(p, "cardNo"));
		if (pending != null && "00629999".equals(pending.optString("status")) && pending.has("sms")) {
			checkPayPassword(u, get(p, "payPassword"));
			if (!pending.optString("sms").equals(get(p, "bankName"))) {
				throw refuse("短信验证码错误");
			}
			if (onDebit == null || !onDebit.test(pending.optString("tradeNo"),
					String.valueOf(Math.round(pending.getDouble("amount") * 100)))) {
				throw refuse("支付未完成，订单未支付");
			}
			pending.remove("sms");
			paid(pending);
			return ok("充值成功", "orderId", pending.optString("orderId"), "status", "0");
		}
		JSONObject card = card(u, get(p, "bankId"));
		double amount = amount(p, "rechageAmount");
		if (amount < seed.getDouble("minRecharge")) {
			throw refuse("充值金额不能少于" + money(seed.getDouble("minRecharge")) + "元");
		}
		JSONObject order = obj("orderId", newId(), "tradeNo", "T" + System.currentTimeMillis() + random.nextInt(10),
				"customerId", u.optString("id"), "cardId", card.optString("id"), "amount", amount,
				"channel", get(p, "channelNo"), "status", "00629999", "time", now());
		if (get(p, "payPassword").length() == 0) {
			order.put("sms", sms(card.optString("mobile")));
			orders.add(order);
			return ok("验证码已发送至" + card.optString("mobile"), "orderId", order.optString("orderId"), "status", "1");
		}
		checkPayPassword(u, get(p, "payPassword"));
		orders.add(order);
		if (onOrder != null) {
			onOrder.accept(order.optString("tradeNo"), String.valueOf(Math.round(amount * 100)));
		}
		String payInfo = "00320007".equals(get(p, "channelNo")) ? obj("no_order", order.optString("tradeNo"),
				"money_order", money(amount), "cardNo", card.optString("accNo")).toString() : "";
		return ok("订单已创建", "orderId", order.optString("orderId"), "tradeNo", order.optString("tradeNo"),
				"encryptStr", payInfo, "status", "0");
	}

	/**
	 * Test hook (and the callback of the payment stand-ins): the payment of the recharge order with
	 * this orderId or tradeNo, of the SDK repayment with this flowNo, or of a LianLian card's check
	 * went through, so it is credited. Orders, such repayments and checks stay unpaid until then.
	 */
	public synchronized boolean payOrder(String orderIdOrTradeNo) throws Exception {
		for (JSONObject card : cards) {
			if (("C" + card.optString("id")).equals(orderIdOrTradeNo) && "0".equals(card.optString("authenticate"))) {
				card.put("authenticate", "1");
				return true;
			}
		}
		for (JSONObject loan : loans) {
			JSONArray r = loan.getJSONArray("repayments");
			for (int i = 0; i < r.length(); i++) {
				JSONObject repayment = r.getJSONObject(i);
				if (repayment.optString("flowNo").equals(orderIdOrTradeNo) && "05".equals(loan.optString("flowId"))
						&& "08000010".equals(repayment.optString("repayStatus")) && "online".equals(repayment.optString("repayType"))) {
					repaid(loan, repayment);
					return true;
				}
			}
		}
		for (JSONObject order : orders) {
			if ((order.optString("orderId").equals(orderIdOrTradeNo) || order.optString("tradeNo").equals(orderIdOrTradeNo))
					&& "00629999".equals(order.optString("status"))) {
				paid(order);
				return true;
			}
		}
		return false;
	}

	private void paid(JSONObject order) throws Exception {
		JSONObject u = users.get(order.optString("customerId"));
		order.put("status", "00620000");
		u.put("balance", u.optDouble("balance") + order.getDouble("amount"));
		record(u, "充值", order.getDouble("amount"), "00620000", "银行卡充值");
		message(u, "您已成功充值" + money(order.getDouble("amount")) + "元");
	}

	/** A lucky draw: uses one chance; the prize, drawn by the seed weights, is credited to the balance. */
	private JSONObject draw(JSONObject u) throws Exception {
		if (u.optInt("luck") <= 0) {
			throw refuse("您的抽奖次数已用完", "surplusLuckNum", "0", "isLucky", "0");
		}
		u.put("luck", u.optInt("luck") - 1);
		JSONArray prizes = seed.getJSONArray("prizes");
		int total = 0;
		for (int i = 0; i < prizes.length(); i++) {
			total += prizes.getJSONObject(i).getInt("weight");
		}
		int pick = random.nextInt(total);
		JSONObject prize = prizes.getJSONObject(0);
		for (int i = 0; i < prizes.length(); i++) {
			prize = prizes.getJSONObject(i);
			pick -= prize.getInt("weight");
			if (pick < 0) {
				break;
			}
		}
		double amount = prize.getDouble("amount");
		if (amount > 0) {
			u.put("balance", u.optDouble("balance") + amount);
			record(u, "奖励", amount, "00620000", "抽奖奖励:" + prize.optString("name"));
			String m = u.optString("mobile");
			wins.add(0, obj("customerId", u.optString("id"), "winData", m.substring(0, 3) + "****" + m.substring(7),
					"winGrade", prize.optString("grade"), "winName", prize.optString("name")));
		}
		return ok("", "isLucky", amount > 0 ? "1" : "0", "luckyGrade", prize.optString("grade"), "luckyAmount", money(amount),
				"luckyContent", prize.optString("name"), "surplusLuckNum", u.optString("luck"));
	}

	/** account/customer/pre: status "0" records a share (first share per code: one more draw), else lists them. */
	private JSONObject share(Map<String, String> p, JSONObject u) throws Exception {
		String code = get(p, "code");
		if ("0".equals(get(p, "status"))) {
			JSONObject claim = null;
			for (JSONObject c : of(claims, u)) {
				claim = c.optString("reduceMemo").equals(code) ? c : claim;
			}
			if (claim == null) {
				claims.add(obj("reduceRuleId", newId(), "customerId", u.optString("id"), "reduceAmount", 1, "usedAmount", 0,
						"surplusAmount", 1, "reduceStatus", "1", "recommendedId", u.optString("referrerId"),
						"reduceMemo", code, "channel", code, "flowId", newId(), "memo", now()));
				u.put("luck", u.optInt("luck") + 1);
			}
		}
		return ok("", "claims", new JSONArray(of(claims, u)), "surplusLuckNum", u.optString("luck"));
	}
}
