// Stand-in for the app's backend: the shared look-ups many screens call (dictionaries by type, provinces and
// cities, departments, position titles), following (collect), the single-file upload and the files under /static/
// (the uploads, and the pictures the data names as placeholders of one solid colour each).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class CommonApi implements StubServer.Api {

	private State state;
	private String baseUrl;
	/** Uploaded files by the URL handed back for them. */
	final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

	@Override
	public void register(StubServer s) {
		state = s.state();
		baseUrl = s.baseUrl();
		s.on("/shangpin/common/dict/list.do", this::dictList);
		s.on("/shangpin/common/getProvinceCityList.do", this::provinces);
		s.on("/shangpin/api/common/getDepartmentList.do", this::departments);
		s.on("/shangpin/api/common/getPositionTitle.do", this::positionTitles);
		s.auth("/shangpin/common/fileupload/single.do", this::upload);
		s.on("/shangpin/common/my/collect.do", r -> collect(r, true));
		s.on("/shangpin/common/my/cancelCollect.do", r -> collect(r, false));
		s.on("/static/*", this::file);
	}

	/** Whether the account of baseId follows object objectId of kind favoriteType (list "favorites"). */
	static boolean follows(State state, int baseId, int favoriteType, int objectId) {
		for (JsonElement e : state.list("favorites")) {
			JsonObject f = e.getAsJsonObject();
			if (State.intOf(f, "baseId") == baseId && State.intOf(f, "favoriteType") == favoriteType
					&& State.intOf(f, "objectId") == objectId) {
				return true;
			}
		}
		return false;
	}

	/** Follows (or unfollows) objectId of kind favoriteType; the caller's token comes as tokenId or token. */
	private StubServer.Reply collect(StubServer.Req r, boolean follow) {
		JsonObject account = r.account != null ? r.account : state.accountByToken(r.p("token"));
		if (account == null) {
			return fail(StubServer.NOT_LOGGED_IN, "登录已失效，请重新登录");
		}
		int baseId = State.baseId(account);
		int type = r.i("favoriteType", 0);
		int objectId = r.i("objectId", 0);
		if (type == 0 || objectId == 0) {
			return fail("10001", "参数错误");
		}
		boolean now = follows(state, baseId, type, objectId);
		if (follow == now) {
			return fail("10001", follow ? "已关注" : "尚未关注");
		}
		if (follow) {
			JsonObject f = new JsonObject();
			f.addProperty("baseId", baseId);
			f.addProperty("favoriteType", type);
			f.addProperty("objectId", objectId);
			f.addProperty("createdAt", State.now());
			state.list("favorites").add(f);
		} else {
			JsonArray all = state.list("favorites");
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject f = all.get(i).getAsJsonObject();
				if (State.intOf(f, "baseId") == baseId && State.intOf(f, "favoriteType") == type
						&& State.intOf(f, "objectId") == objectId) {
					all.remove(i);
				}
			}
		}
		return ok();
	}

	/** The dictionary entries of one type (list "dicts", field "type"). */
	private StubServer.Reply dictList(StubServer.Req r) {
		String type = r.p("type", "");
		JsonArray out = new JsonArray();
		for (JsonElement e : state.list("dicts")) {
			if (type.equals(State.str(e.getAsJsonObject(), "type"))) {
				out.add(e.deepCopy());
			}
		}
		return out.size() == 0 ? fail(StubServer.NO_DATA, "暂无数据") : ok(out);
	}

	/** Provinces (areas with parentId 0), each with its cities: [{marea, cityList}]. */
	private StubServer.Reply provinces(StubServer.Req r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : state.list("areas")) {
			JsonObject p = e.getAsJsonObject();
			if (State.intOf(p, "parentId") != 0) {
				continue;
			}
			JsonArray cities = new JsonArray();
			for (JsonElement c : state.list("areas")) {
				if (State.intOf(c.getAsJsonObject(), "parentId") == State.intOf(p, "areaId")) {
					cities.add(c.deepCopy());
				}
			}
			JsonObject o = new JsonObject();
			o.add("marea", p.deepCopy());
			o.add("cityList", cities);
			out.add(o);
		}
		return ok(out);
	}

	/** Top departments (parentId 0), each with its children: [{mDepartment, childDepartmentList}]. */
	private StubServer.Reply departments(StubServer.Req r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : state.list("departments")) {
			JsonObject d = e.getAsJsonObject();
			if (State.intOf(d, "parentId") != 0) {
				continue;
			}
			JsonArray children = new JsonArray();
			for (JsonElement c : state.list("departments")) {
				if (State.intOf(c.getAsJsonObject(), "parentId") == State.intOf(d, "departmentId")) {
					children.add(c.deepCopy());
				}
			}
			JsonObject o = new JsonObject();
			o.add("mDepartment", d.deepCopy());
			o.add("childDepartmentList", children);
			out.add(o);
		}
		return ok(out);
	}

	private StubServer.Reply positionTitles(StubServer.Req r) {
		return ok(state.list("positionTitles").deepCopy());
	}

	/** Keeps the file "file" and answers its URL as the result. */
	private StubServer.Reply upload(StubServer.Req r) {
		StubServer.Upload f = r.files.get("file");
		if (f == null || f.data.length == 0) {
			return fail("10001", "请选择文件");
		}
		String name = f.fileName == null ? "" : f.fileName;
		String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String url = baseUrl + "/static/upload/" + (uploads.size() + 1) + ext;
		uploads.put(url, f.data);
		return ok(new JsonPrimitive(url));
	}

	/** An uploaded file with its bytes; a picture the data names as a placeholder of one solid colour (from its path). */
	private StubServer.Reply file(StubServer.Req r) throws IOException {
		byte[] data = uploads.get(baseUrl + r.path);
		if (data != null) {
			return StubServer.file(URLConnection.guessContentTypeFromName(r.path), data);
		}
		if (!state.data.toString().contains(r.path)) {
			return StubServer.raw(404, "文件不存在：" + r.path);
		}
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, r.path.hashCode() & 0xffffff);
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		return png(image);
	}

	static StubServer.Reply png(BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return StubServer.file("image/png", out.toByteArray());
	}
}
