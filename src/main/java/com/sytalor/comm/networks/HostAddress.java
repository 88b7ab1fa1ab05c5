/*
 * Holds the two server environments, each with an API, static-download, H5 and WeChat base URL
 * plus a lookup key. Every URL getter passes through server(), which may replace the host with a
 * base read from a system property. getHostAddress maps a key string to one of the constants.
 */
package com.sytalor.comm.networks;

public enum HostAddress {
    /**
     * 正式服
     */
    ONLINE("https://app.mall.example/", "https://static.mall.example/","https://h5.mall.example/","https://weixin.mall.example/","ONLINE"),

    /**
     * 测试服
     */
    TEST("https://app.mall-test.example/", "https://static.mall-test.example/","https://h5.mall-test.example/","https://weixin.mall-test.example/","TEST");

    private String address;
    private String downAddress;
    private String h5Address;
    private String weiXinAddress;
    private String key;

    HostAddress(String address, String downAddress,String h5Address,String weiXinAddress, String key) {
        this.address = address;
        this.downAddress = downAddress;
        this.h5Address = h5Address;
        this.weiXinAddress = weiXinAddress;
        this.key = key;
    }

    public String getAddress() {
        // The API base gets no suffix, so when the property is set it equals the property value
        // exactly.
        return server(address, "");
    }

    public String getKey() {
        return key;
    }

    public String getDownAddress() {
        return server(downAddress, "static/");
    }

    public String getH5Address() {
        return server(h5Address, "h5/");
    }

    public String getWeiXinAddress() {
        return server(weiXinAddress, "weixin/");
    }

    /**
     * The system property zazx.server, when set, points every base at that one server (the
     * stand-in mall server in stubs/), each base under its own path; without it the hosts above stand.
     */
    private static String server(String host, String path) {
        String server = System.getProperty("zazx.server");
        // Plain concatenation adds no separator: a property value of "X/" gives "X/h5/" from
        // getH5Address, so the value must end with its own slash.
        return server == null ? host : server + path;
    }

    /**
     * A null, empty or unmatched key falls back to ONLINE; matching uses String.equals, so it is
     * case-sensitive.
     */
    public static HostAddress getHostAddress(String key) {
        if (key == null || "".equals(key)) {
            return ONLINE;
        }
        for (HostAddress hostAddress : HostAddress.values()) {
            if (key.equals(hostAddress.getKey())) {
                return hostAddress;
            }
        }
        return ONLINE;

    }
}
