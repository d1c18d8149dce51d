// Stand-in for the hospital's server: answers the app's form POSTs from a JSON data file and
// serves the images that it names. Usage: HospitalServer PORT [DATA_FILE]
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalServer {
	public static final String DATA = "stubs/server/data.json";
	private final File root;
	private final JSONObject data;
	private final HttpServer server;

	public HospitalServer(int port, String dataFile) throws IOException {
		File file = new File(dataFile);
		root = file.getAbsoluteFile().getParentFile();
		data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new HospitalServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		File image = new File(root, path);
		byte[] body;
		if (path.startsWith("img/") && image.isFile()) {
			body = Files.readAllBytes(image.toPath());
		} else {
			Map<String, String> p = new HashMap<String, String>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2)
					p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			body = answer(path, p).toJSONString().getBytes("UTF-8");
		}
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	JSONObject answer(String path, Map<String, String> p) {
		JSONObject hospital = data.getJSONObject("hospital");
		boolean known = hospital.getString("id").equals(p.get("hid"));
		switch (path) {
		case "doctorList":
			return known ? page(rows("doctors", null, null), p) : fail("医院不存在");
		case "rollAd":
			return known ? page(rows("rollAds", null, null), p) : fail("医院不存在");
		case "articleList":
			if (!known)
				return fail("医院不存在");
			List<JSONObject> list = new ArrayList<JSONObject>();
			String word = p.get("search_name");
			for (JSONObject a : rows("articles", "type", p.get("type"))) {
				a = withAuthor(a, hospital);
				if (word == null || a.getString("name").contains(word))
					list.add(a);
			}
			return page(list, p);
		case "articleDetail":
			for (JSONObject a : rows("articles", "id", p.get("aid"))) {
				if (a.getString("type").equals(p.get("type")))
					return ok(withAuthor(a, hospital));
			}
			return fail("文章不存在");
		case "doctorTimes":
			return ok(rows("times", "doctor_id", p.get("did")));
		default:
			return fail("没有这个接口");
		}
	}

	/** rows of a table whose key holds value, all when key is null; a table's first row names its columns */
	private List<JSONObject> rows(String table, String key, String value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray rows = data.getJSONArray(table);
		for (int i = 1; rows != null && i < rows.size(); i++) {
			JSONObject row = new JSONObject();
			for (int c = 0; c < rows.getJSONArray(0).size(); c++)
				row.put(rows.getJSONArray(0).getString(c), rows.getJSONArray(i).get(c));
			if (key == null || String.valueOf(row.get(key)).equals(value))
				list.add(row);
		}
		return list;
	}

	/** an article with its author's name, position and head: its doctor, else the hospital */
	private JSONObject withAuthor(JSONObject a, JSONObject hospital) {
		List<JSONObject> doctor = rows("doctors", "id", a.getString("doctor_id"));
		if (doctor.isEmpty()) {
			a.put("name", hospital.getString("hospital_name"));
		} else {
			a.put("name", doctor.get(0).getString("doctor_name"));
			a.put("position", doctor.get(0).getString("position"));
			a.put("doctor_head", doctor.get(0).getString("head"));
		}
		return a;
	}

	private static JSONObject page(List<JSONObject> list, Map<String, String> p) {
		int page = Integer.parseInt(p.getOrDefault("page", "1"));
		int num = Integer.parseInt(p.getOrDefault("num", String.valueOf(Math.max(1, list.size()))));
		int from = Math.min(list.size(), Math.max(0, page - 1) * num);
		JSONObject answer = ok(list.subList(from, Math.min(list.size(), from + num)));
		answer.put("all_num", list.size());
		return answer;
	}

	private static JSONObject ok(Object info) {
		JSONObject answer = new JSONObject();
		answer.put("result", 1);
		answer.put("info", info);
		return answer;
	}

	private static JSONObject fail(String msg) {
		JSONObject answer = new JSONObject();
		answer.put("result", 0);
		answer.put("msg", msg);
		return answer;
	}
}
