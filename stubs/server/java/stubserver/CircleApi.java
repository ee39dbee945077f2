// Stand-in for the app's backend: the health circle (topics, replies, likes, favourites, shares, follows, searches).
// The circles themselves are the list "communities" that HomeApi's user/community/list.do serves.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class CircleApi implements StubServer.Api {

	static final String NOT_FOUND = "11002";
	static final String NOT_ALLOWED = "11003";

	/** my.do types: what the list holds. */
	static final int MY_TOPICS = 1, MY_ADMIRED = 2, MY_SHARED = 3, MY_REPLIED = 4, MY_FAVORITES = 5, FOLLOWED_FEED = 6;

	private static final Pattern TAG = Pattern.compile("#[\u4e00-\u9fa5a-zA-Z0-9]+#");

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.auth("/shangpin/user/community/topic/my.do", this::my);
		s.auth("/shangpin/api/v2/user/community/topic/list.do", this::topicList);
		s.auth("/shangpin/user/community/topic/get.do", this::topicGet);
		s.auth("/shangpin/user/community/topic/userTopic.do", this::userTopics);
		s.auth("/shangpin/user/community/topic/create.do", this::create);
		s.auth("/shangpin/user/community/topic/delete.do", this::delete);
		s.auth("/shangpin/user/community/topic/admire.do", this::admire);
		s.auth("/shangpin/user/community/favorite.do", this::favorite);
		s.auth("/shangpin/user/community/reply/list.do", this::replyList);
		s.auth("/shangpin/user/community/reply/create.do", this::replyCreate);
		s.auth("/shangpin/user/community/followUser.do", this::followUser);
		s.auth("/shangpin/user/community/fansList.do", this::fansList);
		s.auth("/shangpin/user/community/search.do", this::search);
		s.on("/shangpin/user/community/hotKeyword.do", this::hotKeyword);
		s.auth("/shangpin/common/jifen/shareSuccess.do", this::shareSuccess);
	}

	// people

	/** A circle member ({baseId, nickname, photo}): a doctor's baseUser or an entry of "circleUsers". */
	private JsonObject user(int baseId) {
		JsonObject acc = state.accountByBaseId(baseId);
		if (acc != null) {
			return acc.getAsJsonObject("baseUser");
		}
		return state.find("circleUsers", "baseId", baseId);
	}

	private boolean follows(int from, int to) {
		for (JsonElement e : state.list("follows")) {
			JsonObject f = e.getAsJsonObject();
			if (State.intOf(f, "baseId") == from && State.intOf(f, "followBaseId") == to) {
				return true;
			}
		}
		return false;
	}

	/** 0: viewer doesn't follow; 1: viewer follows; 2: both follow each other. */
	private int followState(int viewer, int other) {
		if (!follows(viewer, other)) {
			return 0;
		}
		return follows(other, viewer) ? 2 : 1;
	}

	private int countFollows(String key, int baseId) {
		int n = 0;
		for (JsonElement e : state.list("follows")) {
			n += State.intOf(e.getAsJsonObject(), key) == baseId ? 1 : 0;
		}
		return n;
	}

	private JsonObject basicInfo(int viewer, int baseId) {
		JsonObject u = user(baseId);
		JsonObject info = new JsonObject();
		info.addProperty("baseId", baseId);
		info.addProperty("nickname", State.str(u, "nickname"));
		info.addProperty("photo", State.str(u, "photo"));
		info.addProperty("fansCount", countFollows("followBaseId", baseId));
		info.addProperty("followCount", countFollows("baseId", baseId));
		info.addProperty("isFollowed", followState(viewer, baseId));
		return info;
	}

	// topics

	private JsonObject topic(int topicId) {
		return state.find("topics", "topicId", topicId);
	}

	private static boolean marks(JsonArray list, int topicId, int baseId) {
		for (JsonElement e : list) {
			JsonObject m = e.getAsJsonObject();
			if (State.intOf(m, "topicId") == topicId && State.intOf(m, "baseId") == baseId) {
				return true;
			}
		}
		return false;
	}

	private static int count(JsonArray list, int topicId) {
		int n = 0;
		for (JsonElement e : list) {
			n += State.intOf(e.getAsJsonObject(), "topicId") == topicId ? 1 : 0;
		}
		return n;
	}

	/** A topic as the app reads it, with its counters and the viewer's marks computed from state. */
	private JsonObject row(JsonObject t, int viewer) {
		int topicId = State.intOf(t, "topicId");
		int author = State.intOf(t, "baseId");
		JsonObject u = user(author);
		JsonObject c = state.find("communities", "communityId", State.str(t, "communityId"));
		JsonObject o = new JsonObject();
		o.addProperty("topicId", topicId);
		o.addProperty("baseId", author);
		o.addProperty("nickname", State.str(u, "nickname"));
		o.addProperty("photo", State.str(u, "photo"));
		o.addProperty("createdAt", State.str(t, "createdAt"));
		o.addProperty("address", State.str(t, "address"));
		o.addProperty("content", State.str(t, "content"));
		o.add("picUrls", t.getAsJsonArray("picUrls").deepCopy());
		o.addProperty("shareTimes", count(state.list("shares"), topicId));
		o.addProperty("replyTimes", count(state.list("topicReplies"), topicId));
		o.addProperty("admireTimes", count(state.list("topicAdmires"), topicId));
		o.addProperty("isAdmired", marks(state.list("topicAdmires"), topicId, viewer) ? 1 : 0);
		o.addProperty("isFollowed", followState(viewer, author));
		o.addProperty("isFavorite", marks(state.list("topicFavorites"), topicId, viewer) ? 1 : 0);
		o.addProperty("communityId", State.intOf(t, "communityId"));
		o.addProperty("communityName", State.str(c, "communityName"));
		o.addProperty("shareUrl", "http://www.app-vendor.example/circle/topic.html?topicId=" + topicId);
		return o;
	}

	/** Topics passing the filter, newest first. */
	private List<JsonObject> topics(Predicate<JsonObject> filter) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("topics")) {
			if (filter.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		Collections.sort(out, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		return out;
	}

	private JsonArray rows(List<JsonObject> topics, int viewer) {
		JsonArray all = new JsonArray();
		for (JsonObject t : topics) {
			all.add(row(t, viewer));
		}
		return all;
	}

	/** Like StubServer.page, but an empty list is a normal answer (these screens read more than the list). */
	private static JsonObject pageOf(JsonArray all, int page, int pageSize, String key) {
		StubServer.Reply r = StubServer.page(all, page, pageSize, key);
		if (r.result != null) {
			return r.result.getAsJsonObject();
		}
		JsonObject pagenation = new JsonObject();
		pagenation.addProperty("page", page);
		pagenation.addProperty("pageSize", pageSize);
		pagenation.addProperty("total", 0);
		pagenation.addProperty("totalPage", 0);
		pagenation.addProperty("hasNext", 0);
		JsonObject result = new JsonObject();
		result.add(key, new JsonArray());
		result.add("pagenation", pagenation);
		return result;
	}

	private Set<Integer> topicIdsMarked(String list, int baseId) {
		Set<Integer> ids = new HashSet<Integer>();
		for (JsonElement e : state.list(list)) {
			if (State.intOf(e.getAsJsonObject(), "baseId") == baseId) {
				ids.add(State.intOf(e.getAsJsonObject(), "topicId"));
			}
		}
		return ids;
	}

	private List<JsonObject> myTopics(int type, int me) {
		switch (type) {
		case MY_ADMIRED:
			Set<Integer> admired = topicIdsMarked("topicAdmires", me);
			return topics(t -> admired.contains(State.intOf(t, "topicId")));
		case MY_SHARED:
			Set<Integer> shared = topicIdsMarked("shares", me);
			return topics(t -> shared.contains(State.intOf(t, "topicId")));
		case MY_REPLIED:
			Set<Integer> replied = topicIdsMarked("topicReplies", me);
			return topics(t -> replied.contains(State.intOf(t, "topicId")));
		case MY_FAVORITES:
			Set<Integer> favorites = topicIdsMarked("topicFavorites", me);
			return topics(t -> favorites.contains(State.intOf(t, "topicId")));
		case FOLLOWED_FEED:
			return topics(t -> follows(me, State.intOf(t, "baseId")));
		default:
			return topics(t -> State.intOf(t, "baseId") == me);
		}
	}

	/** The user's own lists (type 1..6, 0 = own topics with the counters), with basicInfo and topicCounts. */
	private StubServer.Reply my(StubServer.Req r) {
		int me = State.baseId(r.account);
		int type = r.i("type", 0);
		if (type < 0 || type > FOLLOWED_FEED) {
			return fail(AccountApi.BAD_REQUEST, "类型不正确");
		}
		JsonObject result = pageOf(rows(myTopics(type, me), me), r.i("page", 1), r.i("pageSize", 10), "topicList");
		result.add("basicInfo", basicInfo(me, me));
		JsonObject counts = new JsonObject();
		counts.addProperty("myTopic", myTopics(MY_TOPICS, me).size());
		counts.addProperty("myAdmire", myTopics(MY_ADMIRED, me).size());
		counts.addProperty("myShare", myTopics(MY_SHARED, me).size());
		counts.addProperty("myReply", myTopics(MY_REPLIED, me).size());
		counts.addProperty("myFavorite", myTopics(MY_FAVORITES, me).size());
		result.add("topicCounts", counts);
		return ok(result);
	}

	/** A circle's topics: type 1 all (newest first), type 2 hot (most likes and replies first). */
	private StubServer.Reply topicList(StubServer.Req r) {
		int me = State.baseId(r.account);
		int communityId = r.i("communityId", 0);
		if (state.find("communities", "communityId", communityId) == null) {
			return fail(NOT_FOUND, "圈子不存在");
		}
		List<JsonObject> list = topics(t -> State.intOf(t, "communityId") == communityId);
		if (r.i("type", 1) == 2) {
			Collections.sort(list, (a, b) -> heat(b) - heat(a));
		}
		return StubServer.page(rows(list, me), r.i("page", 1), r.i("pageSize", 10), "topicList");
	}

	private int heat(JsonObject t) {
		int id = State.intOf(t, "topicId");
		return count(state.list("topicAdmires"), id) + count(state.list("topicReplies"), id);
	}

	private StubServer.Reply topicGet(StubServer.Req r) {
		JsonObject t = topic(r.i("topicId", 0));
		return t == null ? fail(NOT_FOUND, "话题不存在或已删除") : ok(row(t, State.baseId(r.account)));
	}

	/** Another user's topics, newest first, with the user's basicInfo. */
	private StubServer.Reply userTopics(StubServer.Req r) {
		int me = State.baseId(r.account);
		int baseId = r.i("baseId", 0);
		if (user(baseId) == null) {
			return fail(NOT_FOUND, "用户不存在");
		}
		JsonObject result = pageOf(rows(topics(t -> State.intOf(t, "baseId") == baseId), me),
				r.i("page", 1), r.i("pageSize", 10), "topicList");
		result.add("basicInfo", basicInfo(me, baseId));
		return ok(result);
	}

	/** A new topic in a circle; picUrls is the comma-joined list the upload answered. */
	private StubServer.Reply create(StubServer.Req r) {
		String content = r.p("content", "");
		JsonObject c = state.find("communities", "communityId", r.i("communityId", 0));
		if (content.isEmpty()) {
			return fail(AccountApi.BAD_REQUEST, "话题内容不能为空");
		}
		if (c == null) {
			return fail(NOT_FOUND, "请选择发布类别");
		}
		JsonArray pics = new JsonArray();
		for (String p : r.p("picUrls", "").split(",")) {
			if (!p.trim().isEmpty()) {
				pics.add(p.trim());
			}
		}
		JsonObject t = new JsonObject();
		t.addProperty("topicId", state.nextId("topics", "topicId"));
		t.addProperty("baseId", State.baseId(r.account));
		t.addProperty("communityId", State.intOf(c, "communityId"));
		t.addProperty("content", content);
		t.add("picUrls", pics);
		t.addProperty("address", r.p("address", ""));
		t.addProperty("createdAt", State.now());
		state.list("topics").add(t);
		c.addProperty("topicsNum", State.intOf(c, "topicsNum") + 1);
		MoneyApi.credit(state, r.account, "communityPoint", "发表圈子话题");
		return ok(new JsonPrimitive(State.intOf(t, "topicId")));
	}

	private static void removeMarks(JsonArray list, String key, int value) {
		for (Iterator<JsonElement> it = list.iterator(); it.hasNext();) {
			if (State.intOf(it.next().getAsJsonObject(), key) == value) {
				it.remove();
			}
		}
	}

	/** type 1: one's own topic (with its replies and marks), type 2: one's own reply. */
	private StubServer.Reply delete(StubServer.Req r) {
		int me = State.baseId(r.account);
		int type = r.i("type", 0);
		int id = r.i("id", 0);
		if (type == 1) {
			JsonObject t = topic(id);
			if (t == null) {
				return fail(NOT_FOUND, "话题不存在或已删除");
			}
			if (State.intOf(t, "baseId") != me) {
				return fail(NOT_ALLOWED, "只能删除自己的话题");
			}
			state.list("topics").remove(t);
			for (String list : new String[]{"topicReplies", "topicAdmires", "topicFavorites", "shares"}) {
				removeMarks(state.list(list), "topicId", id);
			}
			JsonObject c = state.find("communities", "communityId", State.str(t, "communityId"));
			if (c != null) {
				c.addProperty("topicsNum", Math.max(0, State.intOf(c, "topicsNum") - 1));
			}
			return new StubServer.Reply(StubServer.OK, "删除成功", null);
		}
		if (type == 2) {
			JsonObject reply = state.find("topicReplies", "replyId", id);
			if (reply == null) {
				return fail(NOT_FOUND, "评论不存在或已删除");
			}
			if (State.intOf(reply, "baseId") != me) {
				return fail(NOT_ALLOWED, "只能删除自己的评论");
			}
			state.list("topicReplies").remove(reply);
			return new StubServer.Reply(StubServer.OK, "删除成功", null);
		}
		return fail(AccountApi.BAD_REQUEST, "类型不正确");
	}

	/** action 1 marks the topic for the user, 0 takes the mark away; marking twice or unmarking an unmarked one fails. */
	private StubServer.Reply mark(StubServer.Req r, String list, String twice, String none) {
		int me = State.baseId(r.account);
		int topicId = r.i("topicId", 0);
		if (topic(topicId) == null) {
			return fail(NOT_FOUND, "话题不存在或已删除");
		}
		boolean marked = marks(state.list(list), topicId, me);
		int action = r.i("action", -1);
		if (action == 1) {
			if (marked) {
				return fail(NOT_ALLOWED, twice);
			}
			JsonObject m = new JsonObject();
			m.addProperty("topicId", topicId);
			m.addProperty("baseId", me);
			m.addProperty("createdAt", State.now());
			state.list(list).add(m);
		} else if (action == 0) {
			if (!marked) {
				return fail(NOT_ALLOWED, none);
			}
			for (Iterator<JsonElement> it = state.list(list).iterator(); it.hasNext();) {
				JsonObject m = it.next().getAsJsonObject();
				if (State.intOf(m, "topicId") == topicId && State.intOf(m, "baseId") == me) {
					it.remove();
				}
			}
		} else {
			return fail(AccountApi.BAD_REQUEST, "操作不正确");
		}
		return ok(new JsonPrimitive(count(state.list(list), topicId)));
	}

	private StubServer.Reply admire(StubServer.Req r) {
		return mark(r, "topicAdmires", "已经赞过了", "还没有赞过");
	}

	private StubServer.Reply favorite(StubServer.Req r) {
		return mark(r, "topicFavorites", "已经收藏过了", "还没有收藏");
	}

	/** A topic's replies, newest first; 11001 when it has none. */
	private StubServer.Reply replyList(StubServer.Req r) {
		int topicId = r.i("topicId", 0);
		if (topic(topicId) == null) {
			return fail(NOT_FOUND, "话题不存在或已删除");
		}
		List<JsonObject> replies = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("topicReplies")) {
			if (State.intOf(e.getAsJsonObject(), "topicId") == topicId) {
				replies.add(e.getAsJsonObject());
			}
		}
		Collections.sort(replies, (a, b) -> {
			int byTime = State.str(b, "createdAt").compareTo(State.str(a, "createdAt"));
			return byTime != 0 ? byTime : State.intOf(b, "replyId") - State.intOf(a, "replyId");
		});
		JsonArray all = new JsonArray();
		for (JsonObject reply : replies) {
			JsonObject u = user(State.intOf(reply, "baseId"));
			JsonObject o = reply.deepCopy();
			o.addProperty("nickname", State.str(u, "nickname"));
			o.addProperty("photo", State.str(u, "photo"));
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "replyList");
	}

	private StubServer.Reply replyCreate(StubServer.Req r) {
		int topicId = r.i("topicId", 0);
		String content = r.p("content", "");
		if (topic(topicId) == null) {
			return fail(NOT_FOUND, "话题不存在或已删除");
		}
		if (content.isEmpty()) {
			return fail(AccountApi.BAD_REQUEST, "评论内容不能为空");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("replyId", state.nextId("topicReplies", "replyId"));
		reply.addProperty("topicId", topicId);
		reply.addProperty("baseId", State.baseId(r.account));
		reply.addProperty("content", content);
		reply.addProperty("createdAt", State.now());
		state.list("topicReplies").add(reply);
		return ok(new JsonPrimitive(State.intOf(reply, "replyId")));
	}

	/** action 1 follows, 0 unfollows; the result is the new state: "0" none, "1" following, "2" following each other. */
	private StubServer.Reply followUser(StubServer.Req r) {
		int me = State.baseId(r.account);
		int other = r.i("baseId", 0);
		if (user(other) == null) {
			return fail(NOT_FOUND, "用户不存在");
		}
		if (other == me) {
			return fail(NOT_ALLOWED, "不能关注自己");
		}
		int action = r.i("action", -1);
		if (action == 1) {
			if (!follows(me, other)) {
				JsonObject f = new JsonObject();
				f.addProperty("baseId", me);
				f.addProperty("followBaseId", other);
				state.list("follows").add(f);
			}
		} else if (action == 0) {
			for (Iterator<JsonElement> it = state.list("follows").iterator(); it.hasNext();) {
				JsonObject f = it.next().getAsJsonObject();
				if (State.intOf(f, "baseId") == me && State.intOf(f, "followBaseId") == other) {
					it.remove();
				}
			}
		} else {
			return fail(AccountApi.BAD_REQUEST, "操作不正确");
		}
		return ok(new JsonPrimitive(String.valueOf(followState(me, other))));
	}

	/** type 1: the users I follow, 2: the users following me; each with my follow state towards them. */
	private StubServer.Reply fansList(StubServer.Req r) {
		int me = State.baseId(r.account);
		boolean fans = r.i("type", 1) == 2;
		JsonArray all = new JsonArray();
		for (JsonElement e : state.list("follows")) {
			JsonObject f = e.getAsJsonObject();
			int from = State.intOf(f, "baseId");
			int to = State.intOf(f, "followBaseId");
			if ((fans ? to : from) != me) {
				continue;
			}
			int other = fans ? from : to;
			JsonObject u = user(other);
			JsonObject o = new JsonObject();
			o.addProperty("baseId", other);
			o.addProperty("nickname", State.str(u, "nickname"));
			o.addProperty("photo", State.str(u, "photo"));
			o.addProperty("isFollowed", followState(me, other));
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	/** type 1: circles whose name holds the key; type 2: topics whose text holds it. Each search counts for the hot words. */
	private StubServer.Reply search(StubServer.Req r) {
		int me = State.baseId(r.account);
		int type = r.i("type", 2);
		String key = r.p("searchKey", "");
		if (key.isEmpty()) {
			return fail(AccountApi.BAD_REQUEST, "请输入搜索内容");
		}
		if (r.i("page", 1) == 1) {
			countSearch(type, key);
		}
		if (type == 1) {
			JsonArray all = new JsonArray();
			for (JsonElement e : state.list("communities")) {
				if (State.str(e.getAsJsonObject(), "communityName").contains(key)) {
					all.add(e.deepCopy());
				}
			}
			return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "communityList");
		}
		return StubServer.page(rows(topics(t -> State.str(t, "content").contains(key)), me),
				r.i("page", 1), r.i("pageSize", 10), "topicList");
	}

	private void countSearch(int type, String key) {
		for (JsonElement e : state.list("searchKeywords")) {
			JsonObject k = e.getAsJsonObject();
			if (State.intOf(k, "type") == type && key.equals(State.str(k, "keyword"))) {
				k.addProperty("count", State.intOf(k, "count") + 1);
				return;
			}
		}
		JsonObject k = new JsonObject();
		k.addProperty("type", type);
		k.addProperty("keyword", key);
		k.addProperty("count", 1);
		state.list("searchKeywords").add(k);
	}

	/** The most searched words (type 1 circles, 2 topics); for topics each #tag# used in a topic counts too. */
	private StubServer.Reply hotKeyword(StubServer.Req r) {
		int type = r.i("type", 2);
		Map<String, Integer> score = new LinkedHashMap<String, Integer>();
		for (JsonElement e : state.list("searchKeywords")) {
			JsonObject k = e.getAsJsonObject();
			if (State.intOf(k, "type") == type) {
				score.merge(State.str(k, "keyword"), State.intOf(k, "count"), Integer::sum);
			}
		}
		if (type == 2) {
			for (JsonElement e : state.list("topics")) {
				Matcher m = TAG.matcher(State.str(e.getAsJsonObject(), "content"));
				while (m.find()) {
					score.merge(m.group().substring(1, m.group().length() - 1), 1, Integer::sum);
				}
			}
		}
		List<String> words = new ArrayList<String>(score.keySet());
		Collections.sort(words, (a, b) -> score.get(b) - score.get(a));
		JsonArray out = new JsonArray();
		for (int i = 0; i < words.size() && i < r.i("count", 8); i++) {
			out.add(words.get(i));
		}
		return ok(out);
	}

	/** A share reported by a share dialog, kept in "shares": sourceId with shareType (4 = circle topic, counted on the topic); it earns the points of the share tasks (1 邀请好友, the others 分享资讯). */
	private StubServer.Reply shareSuccess(StubServer.Req r) {
		int shareType = r.i("shareType", 0);
		int thirdpartyType = r.i("thirdpartyType", 0);
		if (thirdpartyType < 1 || thirdpartyType > 4) {
			return fail(AccountApi.BAD_REQUEST, "分享平台不正确");
		}
		JsonObject s = new JsonObject();
		s.addProperty("baseId", State.baseId(r.account));
		s.addProperty("sourceId", r.p("sourceId", ""));
		s.addProperty("shareType", shareType);
		s.addProperty("thirdpartyType", thirdpartyType);
		s.addProperty("createdAt", State.now());
		if (shareType == 4) {
			int topicId = r.i("sourceId", 0);
			if (topic(topicId) == null) {
				return fail(NOT_FOUND, "话题不存在或已删除");
			}
			s.addProperty("topicId", topicId);
		}
		state.list("shares").add(s);
		MoneyApi.credit(state, r.account, "sharePoint", shareType == 1 ? "邀请好友" : "分享资讯");
		return ok();
	}
}
