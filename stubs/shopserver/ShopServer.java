/*
 * Stand-in for the app's shop API server (the server behind Api.HOST_2, which can't be had).
 * A small HTTPS server on 127.0.0.1 with a self-signed certificate for localhost (localhost.jks,
 * password changeit). It answers the paths the app's Api calls under /api/ with the envelope
 * {"ret", "msg", "data"} that Result reads, computed from stubs/shopserver/shop-data.json
 * (system properties shopserver.data / shopserver.keystore override the paths, relative to the
 * working directory). Verified codes and shipped orders change in memory only. A ticket code's own
 * status is "0" unused, "2" used or "3" expired; the list's status "1" selects the unused ones.
 * Product pictures are the placeholder PNGs beside the data file (named by productImg), served
 * under /api/img/; the order list hands them out as absolute URLs.
 * Point the app at it with Api.HOST_2 = "localhost:<port>/api/".
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer
{
	static class Data { List<Merchant> merchants; List<Courier> couriers; List<Order> orders; List<Code> ticketCodes; Version lastVersion; }
	static class Merchant { String phone, password, nickname, avatar; }
	static class Courier { long id; String name, uname, sn; }
	static class Product { String productImg, productName, productprice; int count; }
	static class Order { long id; String orderSn, shipName, shipMobile, shipAddress, time, status, deliverySn; int daysAgo; Long deliveryCorpId; List<Product> products; transient String createDate; }
	static class Code { String code, phone, productName, status, useTime, endTime; }
	static class Version { int versionCode; String versionName, appId, fileText; }

	private static final int PAGE = 10;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
	private final Set<String> mTokens = ConcurrentHashMap.newKeySet();
	private final Data mData;
	private final Path mDataFile;
	private final HttpsServer mServer;

	private ShopServer(int port) throws Exception
	{
		mDataFile = Paths.get(System.getProperty("shopserver.data", "stubs/shopserver/shop-data.json"));
		mData = mGson.fromJson(new String(Files.readAllBytes(mDataFile), StandardCharsets.UTF_8), Data.class);
		for (Order o : mData.orders)
			o.createDate = LocalDate.now().minusDays(o.daysAgo) + " " + o.time;
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("shopserver.keystore", "stubs/shopserver/localhost.jks")))
		{
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
		mServer.createContext("/api/", this::handle);
		mServer.start();
	}

	/** Starts the server on port (0 = any free port). */
	public static ShopServer start(int port)
	{
		try
		{
			return new ShopServer(port);
		} catch (Exception e)
		{
			throw new IllegalStateException("shop server failed to start", e);
		}
	}

	public int port()
	{
		return mServer.getAddress().getPort();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	public static void main(String[] args)
	{
		ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
		System.out.println("shop server listening on https://localhost:" + s.port() + "/api/");
	}

	private synchronized void handle(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath().substring("/api/".length());
		if (path.startsWith("download/"))
		{
			Version v = mData.lastVersion;
			byte[] body = v.fileText.getBytes(StandardCharsets.UTF_8);
			boolean found = path.equals("download/" + v.versionName);
			send(ex, found ? 200 : 404, found ? body : new byte[0], "text/plain; charset=utf-8");
			return;
		}
		if (path.startsWith("img/"))
		{
			String name = path.substring("img/".length());
			boolean found = !name.isEmpty() && mData.orders.stream().flatMap(o -> o.products.stream()).anyMatch(pr -> name.equals(pr.productImg));
			send(ex, found ? 200 : 404, found ? Files.readAllBytes(mDataFile.resolveSibling(name)) : new byte[0], "image/png");
			return;
		}
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		try (InputStream in = ex.getRequestBody())
		{
			parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
		}
		String token = ex.getRequestHeaders().getFirst("token");
		if (token == null || token.isEmpty())
			token = p.get("token");
		Map<String, Object> r;
		if (path.equals("user/login/seller/loginByPhoneAndPassword"))
			r = login(p);
		else if (path.equals("appVersion/getLastApp"))
			r = version();
		else if (!path.matches("merchant/(ticketCode/(validation|list)\\.action|order/(ship(list|detail|ping|pinglook)\\.action|orderStatistics))"))
			r = result(404, "接口不存在", null);
		else if (token == null || !mTokens.contains(token))
			r = result(2006, "身份验证失败", null);
		else if (path.equals("merchant/ticketCode/validation.action"))
			r = validate(p);
		else if (path.equals("merchant/ticketCode/list.action"))
			r = codeList(p);
		else if (path.equals("merchant/order/shiplist.action"))
			r = orderList(p);
		else if (path.equals("merchant/order/shipping.action"))
			r = ship(p);
		else if (path.equals("merchant/order/orderStatistics"))
			r = statistics(p);
		else
			r = orderDetail(p, path.endsWith("shippinglook.action"));
		send(ex, 200, mGson.toJson(r).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static void parse(String s, Map<String, String> into)
	{
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&"))
		{
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(body);
		}
	}

	private static Map<String, Object> result(int ret, String msg, Map<String, Object> data)
	{
		return map("ret", ret, "msg", msg, "data", data == null ? new HashMap<String, Object>() : data);
	}

	private static Map<String, Object> map(Object... kv)
	{
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static int number(String s)
	{
		try
		{
			return (int) Double.parseDouble(s);
		} catch (RuntimeException e)
		{
			return -1;
		}
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p)
	{
		int from = Math.max(0, number(p.get("iDisplayStart")));
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE));
	}

	private Map<String, Object> login(Map<String, String> p)
	{
		for (Merchant m : mData.merchants)
		{
			if (!m.phone.equals(p.get("phone")))
				continue;
			if (!m.password.equals(p.get("password")))
				return result(2003, "密码错误", null);
			String token = UUID.randomUUID().toString().replace("-", "");
			mTokens.add(token);
			return result(1, "登录成功", map("token", token, "phone", m.phone, "nickname", m.nickname, "avatar", m.avatar));
		}
		return result(2002, "用户不存在", null);
	}

	/** The running server's absolute URL for a path under /api/. */
	private String url(String path)
	{
		return "https://localhost:" + port() + "/api/" + path;
	}

	private Map<String, Object> version()
	{
		Version v = mData.lastVersion;
		return result(1, "成功", map("lastVersionApp", map("versionCode", v.versionCode, "versionName", v.versionName, "filePath", url("download/" + v.versionName), "appId", v.appId)));
	}

	private Map<String, Object> validate(Map<String, String> p)
	{
		String code = p.get("code"), phone = p.get("phone");
		for (Code c : mData.ticketCodes)
		{
			if (!c.code.equals(code))
				continue;
			if (c.phone != null && !c.phone.isEmpty() && !c.phone.equals(phone))
				return result(11013, "手机号与兑换码不匹配", null);
			if ("2".equals(c.status))
				return result(2007, "该兑换码已使用", null);
			if ("3".equals(c.status))
				return result(2008, "该兑换码已过期", null);
			c.status = "2";
			c.useTime = LocalDateTime.now().format(TIME);
			return result(1, "验证成功", map("ticketCode", c));
		}
		return result(11003, "兑换码有误", null);
	}

	private Map<String, Object> codeList(Map<String, String> p)
	{
		String name = p.get("productName");
		List<Code> all = mData.ticketCodes.stream()
				.filter(c -> c.status.equals("1".equals(p.get("status")) ? "0" : p.get("status")) && (name == null || c.productName.contains(name)))
				.sorted(Comparator.comparing((Code c) -> c.useTime == null ? "" : c.useTime).reversed())
				.collect(Collectors.toList());
		return result(1, "成功", map("ticketCodes", page(all, p)));
	}

	private static BigDecimal total(Product pr)
	{
		return new BigDecimal(pr.productprice).multiply(BigDecimal.valueOf(pr.count));
	}

	private static BigDecimal total(Order o)
	{
		return o.products.stream().map(ShopServer::total).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	private Map<String, Object> orderList(Map<String, String> p)
	{
		List<Order> all = mData.orders.stream().filter(o -> o.status.equals(p.get("status")))
				.sorted(Comparator.comparing((Order o) -> o.createDate).reversed()).collect(Collectors.toList());
		List<Object> orders = new ArrayList<Object>();
		for (Order o : page(all, p))
		{
			List<Object> products = new ArrayList<Object>();
			for (Product pr : o.products)
				products.add(map("productImg", pr.productImg.isEmpty() ? "" : url("img/" + pr.productImg), "productName", pr.productName, "productprice", pr.productprice,
						"count", pr.count, "totalproductPrice", total(pr).toPlainString()));
			orders.add(map("id", o.id, "shipName", o.shipName, "createDate", o.createDate, "totalPrice", total(o).toPlainString(), "products", products));
		}
		return result(1, "成功", map("orders", orders));
	}

	private Order order(String id)
	{
		for (Order o : mData.orders)
			if (o.id == number(id))
				return o;
		return null;
	}

	private Courier courier(Long id)
	{
		for (Courier c : mData.couriers)
			if (id != null && c.id == id)
				return c;
		return null;
	}

	private Map<String, Object> orderDetail(Map<String, String> p, boolean shipped)
	{
		Order o = order(p.get("orderId"));
		if (o == null)
			return result(2009, "订单不存在", null);
		List<Object> corps = new ArrayList<Object>();
		for (Courier c : shipped ? Collections.singletonList(courier(o.deliveryCorpId)) : mData.couriers)
			if (c != null)
				corps.add(map("deliveryCorpId", c.id, "deliveryCorpName", c.name, "deliveryCorpUname", c.uname, "deliveryCorpSn", shipped ? o.deliverySn : c.sn));
		return result(1, "成功", map("orderId", o.id, "orderSn", o.orderSn, "shipName", o.shipName, "shipMobile", o.shipMobile,
				"shipAddress", o.shipAddress, "deliveryCorpList", corps));
	}

	private Map<String, Object> ship(Map<String, String> p)
	{
		Order o = order(p.get("orderId"));
		Courier c = courier((long) number(p.get("deliveryCorpId")));
		String sn = p.get("deliverySn");
		if (o == null)
			return result(2009, "订单不存在", null);
		if (c == null)
			return result(2010, "请选择快递公司", null);
		if (sn == null || sn.trim().isEmpty())
			return result(2011, "快递单号不能为空", null);
		if (!"0".equals(o.status))
			return result(2012, "该订单已发货", null);
		o.status = "1";
		o.deliveryCorpId = c.id;
		o.deliverySn = sn.trim();
		return result(1, "发货成功", null);
	}

	private Map<String, Object> statistics(Map<String, String> p)
	{
		String mDate = p.get("mDate");
		YearMonth month;
		try
		{
			month = mDate == null || mDate.isEmpty() ? YearMonth.now() : YearMonth.parse(mDate, DateTimeFormatter.ofPattern("yyyyMM"));
		} catch (RuntimeException e)
		{
			return result(2013, "日期格式错误", null);
		}
		String today = LocalDate.now().toString(), m = month.toString();
		int todaySize = 0, monthSize = 0;
		BigDecimal todayAmount = BigDecimal.ZERO, monthAmount = BigDecimal.ZERO;
		for (Order o : mData.orders)
		{
			if (o.createDate.startsWith(today))
			{
				todaySize++;
				todayAmount = todayAmount.add(total(o));
			}
			if (o.createDate.startsWith(m))
			{
				monthSize++;
				monthAmount = monthAmount.add(total(o));
			}
		}
		return result(1, "成功", map("todaySize", todaySize, "todayTotalAmount", todayAmount.toPlainString(),
				"monthSize", monthSize, "monthTotalAmount", monthAmount.toPlainString()));
	}
}
