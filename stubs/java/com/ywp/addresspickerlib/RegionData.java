// Stand-in for AddressPickerView (com.ywp.addresspickerlib), written for this project from its callers; not the library's code.
// The one region table of the stand-ins: the citypickerview stand-in (com.lljjcoder) reads it too.
package com.ywp.addresspickerlib;

/**
 * A small table of provinces, their cities and districts, with the administrative codes and,
 * for districts, the postal code. A handful of regions, enough to pick an address.
 */
public final class RegionData {

    /** A province, city or district. */
    public static final class Region {
        public final String name;
        public final String code;
        /** The postal code; districts only. */
        public final String zip;
        public final Region[] children;

        Region(String name, String code, String zip, Region... children) {
            this.name = name;
            this.code = code;
            this.zip = zip;
            this.children = children;
        }
    }

    public static final Region[] PROVINCES = {
            area("北京市", "110000",
                    area("北京市", "110100",
                            district("东城区", "110101", "100010"),
                            district("西城区", "110102", "100032"),
                            district("朝阳区", "110105", "100020"))),
            area("上海市", "310000",
                    area("上海市", "310100",
                            district("黄浦区", "310101", "200001"),
                            district("徐汇区", "310104", "200030"),
                            district("浦东新区", "310115", "200120"))),
            area("广东省", "440000",
                    area("广州市", "440100",
                            district("越秀区", "440104", "510030"),
                            district("海珠区", "440105", "510220"),
                            district("天河区", "440106", "510630")),
                    area("深圳市", "440300",
                            district("福田区", "440304", "518033"),
                            district("南山区", "440305", "518052"),
                            district("宝安区", "440306", "518101"))),
            area("江苏省", "320000",
                    area("南京市", "320100",
                            district("玄武区", "320102", "210018"),
                            district("秦淮区", "320104", "210001"),
                            district("鼓楼区", "320106", "210009")),
                    area("无锡市", "320200",
                            district("惠山区", "320206", "214174"),
                            district("滨湖区", "320211", "214123"),
                            district("梁溪区", "320213", "214002"))),
            area("浙江省", "330000",
                    area("杭州市", "330100",
                            district("上城区", "330102", "310002"),
                            district("拱墅区", "330105", "310011"),
                            district("西湖区", "330106", "310013")),
                    area("宁波市", "330200",
                            district("海曙区", "330203", "315000"),
                            district("江北区", "330205", "315020"),
                            district("鄞州区", "330212", "315100"))),
    };

    private RegionData() {
    }

    private static Region area(String name, String code, Region... children) {
        return new Region(name, code, "", children);
    }

    private static Region district(String name, String code, String zip) {
        return new Region(name, code, zip);
    }
}
