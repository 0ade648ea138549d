// Stand-in for AddressPickerView (com.ywp.addresspickerlib), written for this project from its callers; not the library's code.
// The one region table of the stand-ins: the citypickerview stand-in (com.lljjcoder), the geocoder
// stand-in (com.amap.api.services) and the location stand-in (com.amap.api.location) read it too.
package com.ywp.addresspickerlib;

/**
 * A small table of provinces, their cities and districts, with the administrative codes and,
 * for districts, the postal code and the centre. A handful of regions, enough to pick an address.
 */
public final class RegionData {

    /** A province, city or district. */
    public static final class Region {
        public final String name;
        public final String code;
        /** The postal code; districts only. */
        public final String zip;
        public final Region[] children;
        /** The centre in degrees; districts only. */
        public final double latitude;
        public final double longitude;

        Region(String name, String code, String zip, double latitude, double longitude, Region... children) {
            this.name = name;
            this.code = code;
            this.zip = zip;
            this.latitude = latitude;
            this.longitude = longitude;
            this.children = children;
        }
    }

    public static final Region[] PROVINCES = {
            area("北京市", "110000",
                    area("北京市", "110100",
                            district("东城区", "110101", "100010", 39.9288, 116.4160),
                            district("西城区", "110102", "100032", 39.9123, 116.3660),
                            district("朝阳区", "110105", "100020", 39.9215, 116.4434))),
            area("上海市", "310000",
                    area("上海市", "310100",
                            district("黄浦区", "310101", "200001", 31.2317, 121.4846),
                            district("徐汇区", "310104", "200030", 31.1885, 121.4365),
                            district("浦东新区", "310115", "200120", 31.2210, 121.5447))),
            area("广东省", "440000",
                    area("广州市", "440100",
                            district("越秀区", "440104", "510030", 23.1290, 113.2668),
                            district("海珠区", "440105", "510220", 23.0838, 113.3173),
                            district("天河区", "440106", "510630", 23.1246, 113.3612)),
                    area("深圳市", "440300",
                            district("福田区", "440304", "518033", 22.5410, 114.0550),
                            district("南山区", "440305", "518052", 22.5333, 113.9304),
                            district("宝安区", "440306", "518101", 22.5553, 113.8838))),
            area("江苏省", "320000",
                    area("南京市", "320100",
                            district("玄武区", "320102", "210018", 32.0487, 118.7977),
                            district("秦淮区", "320104", "210001", 32.0339, 118.7981),
                            district("鼓楼区", "320106", "210009", 32.0663, 118.7699)),
                    area("无锡市", "320200",
                            district("惠山区", "320206", "214174", 31.6810, 120.2984),
                            district("滨湖区", "320211", "214123", 31.5275, 120.2839),
                            district("梁溪区", "320213", "214002", 31.5665, 120.2966))),
            area("浙江省", "330000",
                    area("杭州市", "330100",
                            district("上城区", "330102", "310002", 30.2429, 120.1692),
                            district("拱墅区", "330105", "310011", 30.3198, 120.1420),
                            district("西湖区", "330106", "310013", 30.2595, 120.1300)),
                    area("宁波市", "330200",
                            district("海曙区", "330203", "315000", 29.8596, 121.5509),
                            district("江北区", "330205", "315020", 29.8867, 121.5552),
                            district("鄞州区", "330212", "315100", 29.8170, 121.5470))),
    };

    private RegionData() {
    }

    private static Region area(String name, String code, Region... children) {
        return new Region(name, code, "", 0, 0, children);
    }

    private static Region district(String name, String code, String zip, double latitude, double longitude) {
        return new Region(name, code, zip, latitude, longitude);
    }
}
