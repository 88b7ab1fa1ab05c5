/*
 * Stands in for the push-message and help-article endpoints of the app's mall back end, served by
 * the stand-in server (MallServer): each user's messages by category with a read flag (a new user
 * starts with the catalogue's notices, unread), the categories with their unread counts, the unread
 * total, and the help articles. Opening a message's H5 page (Site, users/msgdetail) reads it.
 */
package mallserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Messages {

    static final class Message {
        final int id;
        final int target;
        final String title;
        final String content;
        final String created;
        boolean read;

        Message(int id, int target, String title, String content, String created) {
            this.id = id;
            this.target = target;
            this.title = title;
            this.content = content;
            this.created = created;
        }
    }

    private final MallServer server;
    /** Each user's messages, oldest first. */
    private final Map<MallUser, List<Message>> messages = new HashMap<>();
    private final Map<Integer, Message> byId = new HashMap<>();

    Messages(MallServer server) {
        this.server = server;
        server.endpoint("user/pushMessage/categoryList", this::categoryList);
        server.endpoint("user/pushMessage/list", this::list);
        server.endpoint("user/pushMessage/check", this::check);
        server.endpoint("cmsArticle/helpList", this::helpList);
    }

    // ---- for tests ----

    /** Sends the user a new message in the category, as the back office would; answers its id. */
    public int push(String mobile, int target, String title, String content) {
        synchronized (server) {
            String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return add(of(server.user(mobile)), target, title, content, created).id;
        }
    }

    /** How many of the user's messages in the category are unread. */
    public int unread(String mobile, int target) {
        synchronized (server) {
            int count = 0;
            for (Message m : of(server.user(mobile))) {
                if (m.target == target && !m.read) {
                    count++;
                }
            }
            return count;
        }
    }

    // ---- for the H5 page ----

    /** The message with this id, now read, or null. */
    Message read(int id) {
        Message message = byId.get(id);
        if (message != null) {
            message.read = true;
        }
        return message;
    }

    // ---- endpoints ----

    /** The MessageCenter records: each category with its newest message's title and unread count. */
    private Object categoryList(Call call) {
        List<Message> mine = of(server.loggedIn(call));
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Catalog.MessageCategory category : server.catalog.messageCategories) {
            String newest = null;
            int unread = 0;
            for (Message m : mine) {
                if (m.target == category.id) {
                    newest = m.title;
                    unread += m.read ? 0 : 1;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("categoryId", category.id);
            item.put("categoryName", category.name);
            item.put("categoryImg", category.image);
            item.put("description", newest);
            item.put("noReadNum", unread);
            categories.add(item);
        }
        return categories;
    }

    /** One page of the category's Notice records, newest first. */
    private Object list(Call call) {
        List<Message> mine = of(server.loggedIn(call));
        int target = call.number("target");
        List<Map<String, Object>> notices = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Message m = mine.get(i);
            if (m.target == target) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", m.id);
                item.put("title", m.title);
                item.put("content", m.content);
                item.put("created", m.created);
                notices.add(item);
            }
        }
        return page(call, notices);
    }

    /** The number of unread messages. */
    private Object check(Call call) {
        int unread = 0;
        for (Message m : of(server.loggedIn(call))) {
            unread += m.read ? 0 : 1;
        }
        return unread;
    }

    /** One page of the HelpCenter records. */
    private Object helpList(Call call) {
        List<Map<String, Object>> helps = new ArrayList<>();
        for (Catalog.Help help : server.catalog.helps) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", help.id);
            item.put("name", help.name);
            helps.add(item);
        }
        return page(call, helps);
    }

    /** The ResultList record of the asked page (1-based) of rows items. */
    static Object page(Call call, List<?> items) {
        int page = call.number("page");
        int rows = call.number("rows");
        if (page < 1 || rows < 1) {
            throw Call.fail(MallServer.FAILED, "分页参数错误");
        }
        int from = (int) Math.min((long) (page - 1) * rows, items.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", new ArrayList<>(items.subList(from, Math.min(from + rows, items.size()))));
        return result;
    }

    /** The user's messages; a user seen for the first time gets the catalogue's notices. */
    List<Message> of(MallUser user) {
        List<Message> mine = messages.get(user);
        if (mine == null) {
            mine = new ArrayList<>();
            messages.put(user, mine);
            for (Catalog.Notice notice : server.catalog.notices) {
                add(mine, notice.target, notice.title, notice.content, notice.created);
            }
        }
        return mine;
    }

    private Message add(List<Message> mine, int target, String title, String content, String created) {
        Message message = new Message(byId.size() + 1, target, title, content, created);
        mine.add(message);
        byId.put(message.id, message);
        return message;
    }
}
