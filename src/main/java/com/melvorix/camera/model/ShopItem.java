/*
 * Holds a fixed catalogue of shop entries, each with a link path, a display name and an icon image
 * address. The list is built once on the first request and cached in a static field. Callers read
 * the public fields directly, and id is set neither by the constructor nor by the list builder, so
 * it stays null for every built-in entry.
 */
package com.melvorix.camera.model;

import java.util.ArrayList;
import java.util.List;

public class ShopItem {
    /**
     * App-scheme link string that carries an item id as a query parameter; it is stored exactly as
     * given.
     */
    public String path;
    public String name;
    public String icon;
    /**
     * Never assigned in this class, so it is null unless a caller sets it.
     */
    public String id;

    /**
     * Shared by all callers; it stays null until getAllItem runs for the first time.
     */
    private static List<ShopItem> shopItems;

    public ShopItem(String path, String name, String icon) {
        this.path = path;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Builds the nine entries on the first call and returns the same mutable list on every call. A
     * caller that adds or removes items therefore changes what all later callers see.
     */
    public static List<ShopItem> getAllItem() {
        if (shopItems == null) {
            shopItems = new ArrayList<>();
            // Entries keep the order in which they are added, so this item is at index 0. Names
            // are written as Unicode escapes and are stored unchanged.
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=19212569294",
                    "\u6613\u7f8e\u56fe",
                    "https://g-search1.alicdn.com/img/bao/uploaded/i4/imgextra/i4/45159054/O1CN01vSkE7j2Gkmc5nyfFM_!!0-saturn_solar.jpg_460x460Q90.jpg_.webp"));
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=530427860394",
                    "\u76ca\u597d\u65d7\u8230\u5e97",
                    "https://g-search1.alicdn.com/img/bao/uploaded/i4/i1/854149508/O1CN01rqdLpG2K6iRAXzVxw_!!0-item_pic.jpg_460x460Q90.jpg_.webp"));
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=12273882488",
                    "\u4e1c\u8baf\u65d7\u8230\u5e97",
                    "https://g-search3.alicdn.com/img/bao/uploaded/i4/i3/709098752/O1CN01cvP3RG2EWT0ooCLvQ_!!0-item_pic.jpg_460x460Q90.jpg_.webp"));
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=563863977119",
                    "\u5999\u8bed\u6a59",
                    "https://g-search3.alicdn.com/img/bao/uploaded/i4/i3/3319679299/O1CN016RFp2w2IYzfMyXEfC_!!3319679299.jpg_460x460Q90.jpg_.webp"));
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=592305074723",
                    "\u65f6\u95f4\u8f74\u65d7\u8230\u5e97",
                    "https://g-search2.alicdn.com/img/bao/uploaded/i4/i4/1859047390/O1CN01zwUkHn24SfXut4V06_!!0-item_pic.jpg_460x460Q90.jpg_.webp"));
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=560896803262",
                    "\u5361\u5b9c\u65d7\u8230\u5e97",
                    "https://gdp.alicdn.com/imgextra/i4/2030359032/O1CN01EoUBPE2GahkVeEEDb_!!2030359032.jpg"));
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=627429829142",
                    "\u67ef\u8fbe\u65f6\u5149\u5e97",
                    "https://g-search3.alicdn.com/img/bao/uploaded/i4/i3/2204982220332/O1CN01ZniCsf1EK67NlFNac_!!2204982220332.jpg_460x460Q90.jpg_.webp"));
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=628774151147",
                    "\u6c49\u5370\u5b98\u65b9\u65d7\u8230\u5e97",
                    "https://img.alicdn.com/imgextra/i2/113530335/O1CN01bNOAew1ELTKhtj5bI_!!0-saturn_solar.jpg_220x220.jpg"));
            shopItems.add(new ShopItem("taobao://h5.m.taobao.com/awp/core/detail.htm?id=622420848546",
                    "\u9b41\u6444\u65d7\u8230\u5e97",
                    "https://img.alicdn.com/imgextra/i1/128709444/O1CN01lGZmD62JdP3cGPbs7_!!0-saturn_solar.jpg_220x220.jpg"));
        }
        return shopItems;
    }
}
