/*
 * Stands in for the mall back end's app records and web content, served by the stand-in server
 * (MallServer): the version record (version/info) and its APK download, share records
 * (share/info), the H5 pages the app opens under /h5/ and the images the data names under /static/.
 */
package mallserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Site {

    private final MallServer server;

    Site(MallServer server) {
        this.server = server;
        server.endpoint("version/info", this::versionInfo);
        server.endpoint("share/info", this::shareInfo);
    }

    /** The ApkVersionInfo record; the app offers the update when version is above its own. */
    private Object versionInfo(Call call) {
        call.number("apkVersion");
        if (call.number("type") != 1) {
            throw Call.fail(MallServer.FAILED, "不支持的客户端类型");
        }
        Catalog.Version version = server.version();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("version", version.version);
        info.put("force", version.force);
        info.put("url", server.baseUrl() + apkPath(version));
        info.put("content", version.content);
        return info;
    }

    /** The Share records of the asked type, their url absolute. */
    private Object shareInfo(Call call) {
        int type = call.number("type");
        List<Map<String, Object>> shares = new ArrayList<>();
        for (Catalog.Share share : server.catalog.shares) {
            if (share.type == type) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("url", server.baseUrl() + share.url);
                item.put("title", share.title);
                item.put("description", share.description);
                item.put("thumb", share.thumb);
                shares.add(item);
            }
        }
        return shares;
    }

    private static String apkPath(Catalog.Version version) {
        return "static/apk/zazx-" + version.version + ".apk";
    }

    // ---- /h5/ ----

    void page(Call call) throws IOException {
        String page = call.path.substring("h5/".length());
        String title = server.catalog.pages.get(page);
        String body = null;
        if (title != null) {
            body = "<h1>" + html(title) + "</h1>" + shareLinks(page);
        } else if (page.equals("users/msgdetail")) {
            Messages.Message notice = server.messages.read(id(call));
            if (notice != null) {
                title = notice.title;
                body = "<h1>" + html(title) + "</h1><p>" + html(notice.created) + "</p><p>" + html(notice.content) + "</p>";
            }
        } else if (page.equals("users/helpdetail")) {
            Catalog.Help help = server.catalog.help(id(call));
            if (help != null) {
                title = help.name;
                body = "<h1>" + html(title) + "</h1><p>" + html(help.content) + "</p>";
            }
        } else if (page.equals("goods/detail")) {
            Catalog.Goods goods = server.catalog.goods(id(call));
            if (goods != null) {
                title = goods.name;
                body = "<h1>" + html(title) + "</h1><img src=\"" + server.baseUrl() + "static/" + goods.smallPic + "\">"
                        + "<p>" + html(goods.description) + "</p><p>" + price(goods) + "</p>"
                        + "<div>" + goods.introduction.replace("src=\"img/", "src=\"" + server.baseUrl() + "static/img/") + "</div>";
            }
        }
        if (body == null) {
            call.send(404, "text/html;charset=utf-8", html("页面不存在", "<h1>页面不存在</h1>"));
        } else {
            call.send(200, "text/html;charset=utf-8", html(title, body));
        }
    }

    /** A link per share record of this page, calling the app's shareFriend(type). */
    private String shareLinks(String page) {
        StringBuilder links = new StringBuilder();
        for (Catalog.Share share : server.catalog.shares) {
            if (share.url.equals("h5/" + page)) {
                links.append("<p><a href=\"javascript:Android.shareFriend(").append(share.type).append(")\">")
                        .append(html(share.title)).append("</a></p>");
            }
        }
        return links.toString();
    }

    /** Lowest SKU price, e.g. "¥39.9 起" or "30.0 艾券 起". */
    private static String price(Catalog.Goods goods) {
        Catalog.Sku lowest = goods.skus.get(0);
        for (Catalog.Sku sku : goods.skus) {
            if (sku.price + sku.exchangePoint < lowest.price + lowest.exchangePoint) {
                lowest = sku;
            }
        }
        String cash = lowest.price > 0 ? "¥" + lowest.price : "";
        String points = lowest.exchangePoint > 0 ? lowest.exchangePoint + " 艾券" : "";
        return html(cash + (cash.isEmpty() || points.isEmpty() ? "" : " + ") + points + " 起");
    }

    private static int id(Call call) {
        try {
            return Integer.parseInt(call.query.get("id"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- /static/ ----

    void file(Call call) throws IOException {
        String path = call.path.substring("static/".length());
        Catalog.Version version = server.version();
        if (call.path.equals(apkPath(version))) {
            call.send(200, "application/vnd.android.package-archive", apk(version));
        } else if (server.catalog.images.contains(path)) {
            call.send(200, "image/png", png(path));
        } else if (server.profiles.file(path) != null) {
            call.send(200, "image/jpeg", server.profiles.file(path));
        } else {
            call.send(404, "text/plain", new byte[0]);
        }
    }

    /** A zip in the APK's place, holding the version record it was made for. */
    private static byte[] apk(Catalog.Version version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("version=" + version.version + "\nforce=" + version.force + "\ncontent=" + version.content + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 16x16 PNG in one colour drawn from the path, so each image differs. */
    static byte[] png(String path) {
        int size = 16;
        int rgb = path.hashCode();
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        int length = deflater.deflate(buffer);
        deflater.end();
        byte[] idat = new byte[length];
        System.arraycopy(buffer, 0, idat, 0, length);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
