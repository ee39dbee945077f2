// Stand-in for the app's backend: the information area (articles) beyond the lists HomeApi serves: columns, an
// article's page and favourite state, its comments, favourites, and academic topics sent in for approval.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class InfoApi implements StubServer.Api {

	private State state;
	private String baseUrl;

	@Override
	public void register(StubServer s) {
		state = s.state();
		baseUrl = s.baseUrl();
		s.on("/shangpin/common/info/getInfoTypeList.do", this::typeList);
		s.on("/shangpin/common/info/getInfoDetail.do", this::detail);
		s.on("/shangpin/common/info/page.do", this::page);
		s.on("/shangpin/common/info/getInfoCommentList.do", this::comments);
		s.auth("/shangpin/common/info/submitInfoComment.do", this::submitComment);
		s.auth("/shangpin/common/info/editFavoriteInfo.do", this::editFavorite);
		s.auth("/shangpin/common/info/submitInfoSubject.do", this::submitSubject);
	}

	/** The columns of a type (1 news, 2 academic) in typeId order. */
	private StubServer.Reply typeList(StubServer.Req r) {
		int type = r.i("type", 1);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("infoTypes")) {
			if (State.intOf(e.getAsJsonObject(), "type") == type) {
				rows.add(e.getAsJsonObject().deepCopy());
			}
		}
		Collections.sort(rows, (a, b) -> State.intOf(a, "typeId") - State.intOf(b, "typeId"));
		JsonArray out = new JsonArray();
		for (JsonObject o : rows) {
			out.add(o);
		}
		return out.size() == 0 ? fail(StubServer.NO_DATA, "暂无栏目") : ok(out);
	}

	/** An article of the type: news by newsId, academic topics by subjectId (a doctor's own topic sent in too). */
	private JsonObject article(int type, int infoId) {
		for (JsonElement e : state.list("articles")) {
			JsonObject a = e.getAsJsonObject();
			if (State.intOf(a, "type") == type && State.intOf(a, type == 2 ? "subjectId" : "newsId") == infoId) {
				return a;
			}
		}
		return type == 2 && infoId != 0 ? state.find("subjects", "subjectId", infoId) : null;
	}

	/** The favourites of the account, kept with its money record (read by MoneyApi's getMyCollectList). */
	private JsonArray favorites(JsonObject account) {
		return MoneyApi.money(state, account).getAsJsonArray("favorites");
	}

	private JsonObject favorite(JsonObject account, int type, int infoId) {
		for (JsonElement e : favorites(account)) {
			JsonObject f = e.getAsJsonObject();
			if (State.intOf(f, "favoriteType") == type && State.intOf(f, "targetId") == infoId) {
				return f;
			}
		}
		return null;
	}

	private StubServer.Reply detail(StubServer.Req r) {
		int type = r.i("type", 1);
		int infoId = r.i("infoId", 0);
		JsonObject a = article(type, infoId);
		if (a == null) {
			return fail(StubServer.NO_DATA, "资讯不存在");
		}
		JsonObject result = new JsonObject();
		result.addProperty("url", baseUrl + "/shangpin/common/info/page.do?type=" + type + "&infoId=" + infoId);
		result.addProperty("title", State.str(a, "title"));
		result.addProperty("isFavorite", r.account != null && favorite(r.account, type, infoId) != null ? "1" : "0");
		return ok(result);
	}

	/** The article as the page the detail screen's WebView shows. */
	private StubServer.Reply page(StubServer.Req r) {
		JsonObject a = article(r.i("type", 1), r.i("infoId", 0));
		if (a == null) {
			return StubServer.raw(404, "<html><body>资讯不存在</body></html>");
		}
		return StubServer.raw(200, "<html><head><meta charset=\"utf-8\"><title>" + State.str(a, "title") + "</title></head><body><h3>"
				+ State.str(a, "title") + "</h3><p>" + State.str(a, "createdAt") + "</p><p>" + State.str(a, a.has("content") ? "content" : "summary") + "</p></body></html>");
	}

	/** Comments of an article, newest first (list "infoComments"). */
	private StubServer.Reply comments(StubServer.Req r) {
		int type = r.i("type", 1);
		int infoId = r.i("infoId", 0);
		if (article(type, infoId) == null) {
			return fail(StubServer.NO_DATA, "资讯不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("infoComments")) {
			JsonObject c = e.getAsJsonObject();
			if (State.intOf(c, "type") == type && State.intOf(c, "infoId") == infoId) {
				rows.add(c.deepCopy());
			}
		}
		Collections.sort(rows, (a, b) -> Long.compare(Long.parseLong(State.str(b, "commentDate")), Long.parseLong(State.str(a, "commentDate"))));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("count", 5), "commentList");
	}

	private StubServer.Reply submitComment(StubServer.Req r) {
		int type = r.i("type", 1);
		int infoId = r.i("infoId", 0);
		String content = r.p("content", "");
		if (article(type, infoId) == null) {
			return fail(StubServer.NO_DATA, "资讯不存在");
		}
		if (content.isEmpty()) {
			return fail(AccountApi.BAD_REQUEST, "评论内容不能为空");
		}
		JsonObject baseUser = r.account.getAsJsonObject("baseUser");
		JsonObject c = new JsonObject();
		c.addProperty("commentId", state.nextId("infoComments", "commentId"));
		c.addProperty("type", type);
		c.addProperty("infoId", infoId);
		c.addProperty("baseId", State.baseId(r.account));
		c.addProperty("actualName", State.str(baseUser, "actualName"));
		c.addProperty("headUrl", State.str(baseUser, "photo"));
		c.addProperty("content", content);
		c.addProperty("commentDate", String.valueOf(System.currentTimeMillis()));
		state.list("infoComments").add(c);
		return ok();
	}

	/** action 1 collects the article, 0 drops it. */
	private StubServer.Reply editFavorite(StubServer.Req r) {
		int type = r.i("type", 1);
		int infoId = r.i("infoId", 0);
		String action = r.p("action", "");
		if (article(type, infoId) == null) {
			return fail(StubServer.NO_DATA, "资讯不存在");
		}
		if (!action.equals("1") && !action.equals("0")) {
			return fail(AccountApi.BAD_REQUEST, "操作不正确");
		}
		JsonObject f = favorite(r.account, type, infoId);
		if (action.equals("1") && f == null) {
			f = new JsonObject();
			f.addProperty("favoriteType", type);
			f.addProperty("targetId", infoId);
			favorites(r.account).add(f);
		} else if (action.equals("0") && f != null) {
			favorites(r.account).remove(f);
		}
		return ok();
	}

	/** An academic topic sent in by a doctor: kept in "subjects" (the author's list) until approved. */
	private StubServer.Reply submitSubject(StubServer.Req r) {
		String title = r.p("title", "");
		String content = r.p("content", "");
		int subjectType = r.i("subjectType", 0);
		if (title.isEmpty() || content.isEmpty()) {
			return fail(AccountApi.BAD_REQUEST, "请填写完整内容");
		}
		JsonObject column = null;
		for (JsonElement e : state.list("infoTypes")) {
			JsonObject t = e.getAsJsonObject();
			if (State.intOf(t, "type") == 2 && State.intOf(t, "typeId") == subjectType) {
				column = t;
			}
		}
		if (column == null) {
			return fail(AccountApi.BAD_REQUEST, "请选择发表栏目");
		}
		if (State.intOf(r.account.getAsJsonObject("authentication"), "doctorAuthStatus") != 2) {
			return fail(AccountApi.BAD_REQUEST, "您还没有进行医护认证，请先进行医护认证");
		}
		String photos = r.p("photos", "");
		JsonObject s = new JsonObject();
		s.addProperty("subjectId", Math.max(state.nextId("subjects", "subjectId"), state.nextId("articles", "subjectId")));
		s.addProperty("baseId", State.baseId(r.account));
		s.addProperty("title", title);
		s.addProperty("summary", content.length() > 30 ? content.substring(0, 30) : content);
		s.addProperty("content", content);
		s.addProperty("subjectType", subjectType);
		s.addProperty("typeName", State.str(column, "name"));
		s.addProperty("photos", photos);
		s.addProperty("thumbnailUrl", photos.isEmpty() ? "" : photos.split(",")[0]);
		s.addProperty("status", 0);
		s.addProperty("createdAt", State.now());
		state.list("subjects").add(s);
		return ok();
	}
}
