/*
 * Stands in for the delivery address and area endpoints of the app's mall back end, served by the
 * stand-in server (MallServer): each user's addresses, exactly one of them the default, and the
 * province, city and district levels from the catalogue.
 */
package mallserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Addresses {

    /** The Address record as the app reads it. */
    public static final class Address {
        public int id;
        public String name;
        public String mobile;
        public String province;
        public String city;
        public String district;
        public String address;
        public String zip;
        /** 1 for the user's default address, else 0. */
        public int isDefault;
    }

    private final MallServer server;
    /** By user id, in the order saved. */
    private final Map<Integer, List<Address>> addresses = new HashMap<>();
    private int lastId;

    Addresses(MallServer server) {
        this.server = server;
        server.endpoint("user/address/list", this::list);
        server.endpoint("user/address/save", this::save);
        server.endpoint("address/update", this::update);
        server.endpoint("address/setDefault", this::setDefault);
        server.endpoint("address/delete", this::delete);
        server.endpoint("area/list", this::areas);
    }

    /** The addresses of the user with this mobile, as the server holds them (for tests). */
    public List<Address> of(String mobile) {
        synchronized (server) {
            return new ArrayList<>(of(server.user(mobile)));
        }
    }

    private List<Address> of(MallUser user) {
        return addresses.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private Object list(Call call) {
        return of(server.loggedIn(call));
    }

    /** The first address of a user is the default whatever the flag says. */
    private Object save(Call call) {
        List<Address> list = of(server.loggedIn(call));
        Address address = new Address();
        fill(address, call);
        address.id = ++lastId;
        list.add(address);
        settle(list, address.isDefault == 1 ? address : null);
        return address;
    }

    /** Keeps the default: a flag of 0 on the default address does not leave the user without one. */
    private Object update(Call call) {
        List<Address> list = of(server.loggedIn(call));
        Address address = find(list, call.number("id"));
        boolean wasDefault = address.isDefault == 1;
        fill(address, call);
        settle(list, wasDefault || address.isDefault == 1 ? address : null);
        return null;
    }

    private Object setDefault(Call call) {
        List<Address> list = of(server.loggedIn(call));
        settle(list, find(list, call.number("id")));
        return null;
    }

    /** When the default goes, the earliest remaining address becomes the default. */
    private Object delete(Call call) {
        List<Address> list = of(server.loggedIn(call));
        list.remove(find(list, call.number("id")));
        settle(list, null);
        return null;
    }

    /** The areas whose parent is parentId ("0" for the provinces). */
    private Object areas(Call call) {
        String parentId = call.need("parentId");
        List<Map<String, String>> areas = new ArrayList<>();
        for (Catalog.Area area : server.catalog.areas) {
            if (area.parentId.equals(parentId)) {
                Map<String, String> item = new HashMap<>();
                item.put("areaCode", area.areaCode);
                item.put("name", area.name);
                areas.add(item);
            }
        }
        return areas;
    }

    /** Checks every field before changing the record. */
    private static void fill(Address address, Call call) {
        String name = call.need("name").trim();
        String mobile = call.need("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw Call.fail(MallServer.FAILED, "请输入正确的手机号");
        }
        String province = call.need("province");
        String city = call.need("city");
        String district = call.need("district");
        String detail = call.need("address").trim();
        int isDefault = call.number("isDefault");
        if (isDefault != 0 && isDefault != 1) {
            throw Call.fail(MallServer.FAILED, "参数错误: isDefault");
        }
        String zip = call.field("zip");
        address.name = name;
        address.mobile = mobile;
        address.province = province;
        address.city = city;
        address.district = district;
        address.address = detail;
        address.zip = zip == null ? "" : zip.trim();
        address.isDefault = isDefault;
    }

    private static Address find(List<Address> list, int id) {
        for (Address address : list) {
            if (address.id == id) {
                return address;
            }
        }
        throw Call.fail(MallServer.FAILED, "地址不存在");
    }

    /** Makes chosen the only default; with none chosen keeps the one there is, else the first. */
    private static void settle(List<Address> list, Address chosen) {
        if (chosen == null) {
            for (Address address : list) {
                if (address.isDefault == 1) {
                    chosen = address;
                    break;
                }
            }
        }
        if (chosen == null && !list.isEmpty()) {
            chosen = list.get(0);
        }
        for (Address address : list) {
            address.isDefault = address == chosen ? 1 : 0;
        }
    }
}
